/*
 * Serializable row of a customer RFM analysis: entry id, id, customer number and name; for R a
 * value, label, date string and day count; for F a value, label and count; for M a value, label
 * and amount; plus a combined rfmVal and rfmLabel. Accessors read and assign fields directly with
 * no validation.
 */
package kd.scmc.mobsm.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every field is a String, Integer or BigDecimal, all Serializable, so default Java serialization
 * covers the whole object.
 */
public class CustomerAnalysisEntry implements Serializable {
    private String entryId;
    private String id;
    private String customerNumber;
    private String customerName;
    private Integer rVal;
    private String rLabel;
    private String rDate;
    private Integer rDay;
    private Integer fVal;
    private String fLabel;
    private Integer fTime;
    private Integer mVal;
    private String mLabel;
    private BigDecimal mAmount;
    /**
     * rfmVal is a BigDecimal while rVal, fVal and mVal are Integer, so the combined value can hold
     * a fraction the parts cannot.
     */
    private BigDecimal rfmVal;
    private String rfmLabel;

    /**
     * rDay is an Integer and reads null until set, but the setter takes a primitive int, so
     * passing a null Integer to it throws NullPointerException during unboxing.
     */
    public Integer getrDay() {
        return rDay;
    }

    public void setrDay(int rDay) {
        this.rDay = rDay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public Integer getrVal() {
        return rVal;
    }

    public void setrVal(Integer rVal) {
        this.rVal = rVal;
    }

    public String getrLabel() {
        return rLabel;
    }

    public void setrLabel(String rLabel) {
        this.rLabel = rLabel;
    }

    public String getrDate() {
        return rDate;
    }

    public void setrDate(String rDate) {
        this.rDate = rDate;
    }

    public Integer getfVal() {
        return fVal;
    }

    public void setfVal(Integer fVal) {
        this.fVal = fVal;
    }

    public String getfLabel() {
        return fLabel;
    }

    public void setfLabel(String fLabel) {
        this.fLabel = fLabel;
    }

    public Integer getfTime() {
        return fTime;
    }

    public void setfTime(Integer fTime) {
        this.fTime = fTime;
    }

    public Integer getmVal() {
        return mVal;
    }

    public void setmVal(Integer mVal) {
        this.mVal = mVal;
    }

    public String getmLabel() {
        return mLabel;
    }

    public void setmLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public BigDecimal getmAmount() {
        return mAmount;
    }

    public void setmAmount(BigDecimal mAmount) {
        this.mAmount = mAmount;
    }

    public BigDecimal getRfmVal() {
        return rfmVal;
    }

    public void setRfmVal(BigDecimal rfmVal) {
        this.rfmVal = rfmVal;
    }

    public String getRfmLabel() {
        return rfmLabel;
    }

    public void setRfmLabel(String rfmLabel) {
        this.rfmLabel = rfmLabel;
    }

    @Override
    public String toString() {
        return "CustomerAnalysisEntry{" +
                "customerNumber='" + customerNumber + '\'' +
                ", customerName='" + customerName + '\'' +
                ", rVal=" + rVal +
                ", fVal=" + fVal +
                ", mVal=" + mVal +
                ", mAmount=" + mAmount +
                '}';
    }
}
