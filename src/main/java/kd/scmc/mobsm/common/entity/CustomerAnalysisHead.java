/*
 * Header of a customer analysis: its id, plan id, current date as a string, user and sales
 * organization ids, average day, time and amount, average R, F and M values, and a unit price. It
 * is a mutable bean whose accessors only read and assign fields, and unlike the entry class it
 * does not implement Serializable.
 */
package kd.scmc.mobsm.common.entity;

import java.math.BigDecimal;

public class CustomerAnalysisHead {

    /**
     * Ids are boxed Long, so an unset header reports null rather than 0, and unboxing one in
     * arithmetic before it is set throws NullPointerException.
     */
    private Long id;
    private Long planId;
    /**
     * currentDate is a plain String; no parsing or format check happens here, so its format is
     * whatever the caller stored.
     */
    private String currentDate;
    private Long userId;
    private Long saleOrgId;
    private Integer avgDay;
    private Integer avgTime;
    /**
     * avgAmount and unitPrice are BigDecimal while the other averages are Integer, so only these
     * two keep exact decimal fractions.
     */
    private BigDecimal avgAmount;
    private Integer avgrVal;
    private Integer avgfVal;
    private Integer avgmVal;
    private BigDecimal unitPrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSaleOrgId() {
        return saleOrgId;
    }

    public void setSaleOrgId(Long saleOrgId) {
        this.saleOrgId = saleOrgId;
    }

    public Integer getAvgDay() {
        return avgDay;
    }

    public void setAvgDay(Integer avgDay) {
        this.avgDay = avgDay;
    }

    public Integer getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(Integer avgTime) {
        this.avgTime = avgTime;
    }

    public BigDecimal getAvgAmount() {
        return avgAmount;
    }

    public void setAvgAmount(BigDecimal avgAmount) {
        this.avgAmount = avgAmount;
    }

    public Integer getAvgrVal() {
        return avgrVal;
    }

    public void setAvgrVal(Integer avgrVal) {
        this.avgrVal = avgrVal;
    }

    public Integer getAvgfVal() {
        return avgfVal;
    }

    public void setAvgfVal(Integer avgfVal) {
        this.avgfVal = avgfVal;
    }

    public Integer getAvgmVal() {
        return avgmVal;
    }

    public void setAvgmVal(Integer avgmVal) {
        this.avgmVal = avgmVal;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }
}
