package kd.scmc.mobsm.business.helper;

import java.math.BigDecimal;

/**
 * 金额相关工具
 *
 */
public class AmountHelper {

    /**
     * 获取金额四舍五入保留两位小数的数据
     * @param amount 金额
     * @return BigDecimal
     */
    public static BigDecimal getStripDecimalAmount(BigDecimal amount) {

        // Rounds half up to exactly two places, so 12.345 becomes 12.35 and 12.344 becomes 12.34;
        // a null amount throws NullPointerException.
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
