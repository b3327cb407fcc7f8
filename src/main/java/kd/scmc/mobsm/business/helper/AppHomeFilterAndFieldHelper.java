/*
 * Builds the query pieces for a home-page sales figure: one combined filter for a single sales
 * organization and an inclusive business-date range, and a comma-joined select list of
 * organization name, currency, total amount and a received amount converted by the exchange rate.
 */
package kd.scmc.mobsm.business.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.orm.query.QFilter;

/**
 * 首页使用销售订单查询构造器和Select构造器
 *
 */
public class AppHomeFilterAndFieldHelper {

    /**
     * 构造过滤条件参数
     * 
     * @param curSaleOrgId
     *            当前销售组织
     * @param startDate
     *            开始日期
     * @param endDate
     *            结束日期
     * @return QFilter[]
     */
    public static QFilter[] qFilter(Long curSaleOrgId, Date startDate, Date endDate) {
        QFilter qFilter = new QFilter("org", "=", curSaleOrgId);
        qFilter.and(new QFilter("bizdate", ">=", startDate));
        qFilter.and(new QFilter("bizdate", "<=", endDate));
        // Rows with a zero exchange rate are excluded, so the converted received amount below
        // never comes from a zero rate.
        qFilter.and(new QFilter("exchangerate", "!=", BigDecimal.ZERO));
        qFilter.and(new QFilter("billstatus", "=", "C"));
        qFilter.and(new QFilter("changestatus", "!=", "B"));
        // All conditions are ANDed into one filter and returned as a one-element array.
        return new QFilter[] {qFilter};
    }

    /**
     * 构造select字段
     * 
     * @return String
     */
    public static String getSaleAmountField() {
        List<String> selectFields = new ArrayList<>();
        selectFields.add("org.name as orgname");
        selectFields.add("currency");
        selectFields.add("curtotalallamount");
        selectFields.add("receiptamount * exchangerate as receiptallamount");

        return String.join(",", selectFields);
    }

}
