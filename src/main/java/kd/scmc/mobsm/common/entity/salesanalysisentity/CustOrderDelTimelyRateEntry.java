/*
 * Plain data holder for one customer row of an on-time delivery analysis, carrying the customer id
 * and name, the overdue and on-time order counts, and the delivery rate as a BigDecimal; it only
 * stores values through getters and setters.
 */
package kd.scmc.mobsm.common.entity.salesanalysisentity;

import java.math.BigDecimal;

/**
 * 行数据表
 */
public class  CustOrderDelTimelyRateEntry {
    // 客户
    private Long customer;
    // 客户名称
    private String customerName;
    // 逾期订单数
    private Integer expireOrderNum;
    // 准时订单数
    private Integer onTimeNum;
    // 及时交货率
    private BigDecimal deliverTimelyRate;

    public Long getCustomer() {
        return customer;
    }

    public void setCustomer(Long customer) {
        this.customer = customer;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getExpireOrderNum() {
        return expireOrderNum;
    }

    public void setExpireOrderNum(Integer expireOrderNum) {
        this.expireOrderNum = expireOrderNum;
    }

    public Integer getOnTimeNum() {
        return onTimeNum;
    }

    public void setOnTimeNum(Integer onTimeNum) {
        this.onTimeNum = onTimeNum;
    }

    /**
     * The rate is not derived from the two counts here; it holds whatever value the caller set,
     * and it is null until then.
     */
    public BigDecimal getDeliverTimelyRate() {
        return deliverTimelyRate;
    }

    public void setDeliverTimelyRate(BigDecimal deliverTimelyRate) {
        this.deliverTimelyRate = deliverTimelyRate;
    }
}
