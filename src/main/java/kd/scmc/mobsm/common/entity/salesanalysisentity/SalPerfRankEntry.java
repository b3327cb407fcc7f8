/*
 * Plain mutable holder for one ranking row: a salesperson id and display name, a sales amount and
 * the id of the currency that amount is in. Every field starts as null, and no setter checks its
 * value.
 */
package kd.scmc.mobsm.common.entity.salesanalysisentity;

import java.math.BigDecimal;

/**
 * 销售业绩排名行数据
 */
public class SalPerfRankEntry {
    // 业务员
    private Long operator;
    // 业务员名称
    private String operatorName;
    // 销售金额
    private BigDecimal amount;
    // 币别
    private Long currency;

    public Long getOperator() {
        return operator;
    }

    public void setOperator(Long operator) {
        this.operator = operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * The amount is stored as given, with no rounding or change of scale.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Long getCurrency() {
        return currency;
    }

    public void setCurrency(Long currency) {
        this.currency = currency;
    }
}
