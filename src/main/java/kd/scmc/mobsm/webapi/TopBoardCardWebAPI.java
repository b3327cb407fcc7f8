/*
 * Web API that builds a top board card for the current user's permitted organizations over
 * "startDate" and "endDate", given as yyyy-MM-dd. It sums audited sm_salorder amounts, excluding
 * orders with zero exchangerate or changestatus "B", after grouping them by org name and currency.
 * The results are a sales total and a receipt total, each shortened by getMagnitude. It then
 * counts bd_customer records created in the range. The sales total becomes the card's main value,
 * and the receipts and the customer count its two list entries. A failure result is returned when
 * the user has no permitted org or a date does not parse.
 */
package kd.scmc.mobsm.webapi;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.kuep.capp.sdk.TopBoardCardProxy;
import kd.scmc.mobsm.business.helper.PermissionHelper;
import kd.scmc.mobsm.common.utils.DateUtils;

public class TopBoardCardWebAPI implements IBillWebApiPlugin {

    private Log LOG = LogFactory.getLog(TopBoardCardWebAPI.class);

    /**
     * Thresholds for getMagnitude: 10^4 starts the 万 unit and 10^8 the 亿 unit.
     */
    private final static BigDecimal TEN_THOUSAND = new BigDecimal("10000");
    private final static BigDecimal HUNDRED_MILLION = new BigDecimal("100000000");

    public ApiResult doCustomService(Map<String, Object> params) {
        TopBoardCardProxy topBoardCardProxy = new TopBoardCardProxy();

        // 获取用户有权限的组织
        List<Long> orgIds = PermissionHelper.getUserAllHasPermOrgs();
        // Logs the permitted org id list before the empty check, so the log also shows calls that
        // are rejected.
        LOG.info("顶部数据看板:执行方法【doCustomService】参数【{}】", orgIds);
        // Returning here keeps both queries from running with an empty "in" list.
        if(orgIds.isEmpty()){
            return ApiResult.fail(ResManager.loadKDString("用户无有权组织。", "TopBoardCardWebAPI_0", "scmc-mobsm-form"));
        }
        Date startDate, endDate;
        // A new formatter is made on each call. A parsed date-only value falls at midnight, so
        // endDate is the start of its day. Only ParseException is turned into the failure result
        // here.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            startDate = sdf.parse((String) params.get("startDate"));
            endDate = sdf.parse((String) params.get("endDate"));
        } catch (ParseException e) {
            return ApiResult.fail(ResManager.loadKDString("日期参数格式异常。", "TopBoardCardWebAPI_1", "scmc-mobsm-form"));
        }

        // Yields one row per org-name and currency group, each holding the summed
        // curtotalallamount and receiptallamount.
        DataSet saleAmountData = query(orgIds, startDate, endDate);
        // 查询销售订单金额汇总
        Map<String, BigDecimal> amountColl = new HashMap<String, BigDecimal>(2);
        amountColl.put("totalamount", BigDecimal.ZERO); // 销售业绩
        amountColl.put("receiptamount", BigDecimal.ZERO); // 累计回款
        // Every grouped row (each permitted organization and currency) adds to the totals; with
        // no matching orders both amounts stay zero.
        while (saleAmountData.hasNext()) {
            Row row = saleAmountData.next();
            // 汇总金额为零时统一取 BigDecimal.ZERO
            BigDecimal curTotalAllAmount = row.getBigDecimal("curtotalallamount").compareTo(BigDecimal.ZERO) == 0 ?
                    BigDecimal.ZERO : row.getBigDecimal("curtotalallamount");

            // As with the total above, a sum equal to zero at any scale, such as 0.00, is replaced
            // by BigDecimal.ZERO, so the accumulated total keeps scale 0 in that case.
            BigDecimal receiptAllAmount = row.getBigDecimal("receiptallamount").compareTo(BigDecimal.ZERO) == 0 ?
                    BigDecimal.ZERO : row.getBigDecimal("receiptallamount");
            // Sums from different currency groups are added as they are. Only the receipt side has
            // already been multiplied by exchangerate in the select list.
            amountColl.put("totalamount", amountColl.get("totalamount").add(curTotalAllAmount));
            amountColl.put("receiptamount", amountColl.get("receiptamount").add(receiptAllAmount));
        }
        // The grouped DataSet is closed once all rows have been read.
        saleAmountData.close();

        // The sales total is the card's headline value, shown with a 万 or 亿 unit once it reaches
        // 10000.
        topBoardCardProxy.setMainData(ResManager.loadKDString("销售业绩", "TopBoardCardWebAPI_2", "scmc-mobsm-form"),
                getMagnitude(amountColl.get("totalamount")), "#ffffff", "#ffffff");

        topBoardCardProxy.addDataList(ResManager.loadKDString("回款", "TopBoardCardWebAPI_3", "scmc-mobsm-form"),
                getMagnitude(amountColl.get("receiptamount")), "#ffffff", "#ffffff");
        //查询新增客户数
        int newCustomer = getNewCustomer(orgIds, startDate, endDate);
        // The customer count is shown as a plain integer without magnitude formatting.
        topBoardCardProxy.addDataList(ResManager.loadKDString("新增客户", "TopBoardCardWebAPI_4", "scmc-mobsm-form"),
                String.valueOf(newCustomer), "#ffffff", "#ffffff");
        // The card built from the main value and both list entries is returned as the success
        // payload.
        return ApiResult.success(topBoardCardProxy.getTopBoardCard());
    }

    /**
     * 销售订单基础查询
     * @param orgIds  组织id
     * @param startDate 单据日期开始
     * @param endDate 单据日期结束
     */
    private DataSet query(List<Long> orgIds, Date startDate, Date endDate) {
        // Both bizdate bounds are inclusive. Because endDate is midnight, an order on the end day
        // is matched only if its bizdate has no time part.
        QFilter qFilter = new QFilter("org", "in", orgIds);
        qFilter.and(new QFilter("bizdate", ">=", startDate));
        qFilter.and(new QFilter("bizdate", "<=", endDate));
        qFilter.and(new QFilter("exchangerate", "!=", BigDecimal.ZERO));//汇率不为0
        qFilter.and(new QFilter("billstatus", "=", "C"));//单据状态=已审核
        qFilter.and(new QFilter("changestatus", "!=", "B"));//变更状态!=变更中

        // Query without ordering; the caller only sums the grouped rows, so row order has no
        // effect.
        DataSet saleOrder = QueryServiceHelper.queryDataSet(this.getClass().getName(),
                "sm_salorder", getSaleAmountField(), new QFilter[] { qFilter }, null);

        //分组查询函数
        return saleOrder.groupBy(new String[] { "orgname", "currency" })
                .sum("curtotalallamount").sum("receiptallamount").finish();
    }


    /**
     * receiptallamount is computed in the query as receiptamount * exchangerate, so a receipt of
     * 500 at rate 7 counts as 3500. curtotalallamount is taken as stored.
     */
    private String getSaleAmountField() {
        List<String> selectFields = new ArrayList<>();
        selectFields.add("org.name as orgname");
        selectFields.add("currency");
        selectFields.add("curtotalallamount");
        selectFields.add("receiptamount * exchangerate as receiptallamount");
        return String.join(",", selectFields);
    }

    private int getNewCustomer(List<Long> orgIds, Date startDate, Date endDate) {
        // Only the "enddate" entry of the returned map is used. The lower bound stays the midnight
        // startDate.
        Map<String, Date> startAndEndDate = DateUtils.getStartAndEndDate(endDate);
        Date custEndDate = startAndEndDate.get("enddate"); // 新增客户增加时分秒
        QFilter qFilter = new QFilter("createorg", "in", orgIds);
        // A customer counts only when its status is "C", enable is "1" and its createorg is one of
        // the permitted orgs.
        qFilter.and(new QFilter("status", "=", "C")); // 查询数据状态
        qFilter.and(new QFilter("enable", "=", "1")); // 查询使用状态
        qFilter.and(new QFilter("createtime", ">=", startDate));
        qFilter.and(new QFilter("createtime", "<=", custEndDate));
        DataSet newCustomer = QueryServiceHelper.queryDataSet(this.getClass().getName(),
                "bd_customer", "id,number,name", new QFilter[] { qFilter }, null);
        // 新增客户数
        int count  = newCustomer.count("id", false);
        // The DataSet is closed after counting, before the count is returned.
        newCustomer.close();
        return count;
    }

    /**
     * 计数器数量量级处理
     */
    private String getMagnitude(BigDecimal amount) {
        // Below 10000 the amount is shown as a plain number with trailing zeros removed, for
        // example 1234.50 as "1234.5". Negative amounts also take this path.
        String magnitudeAmount = amount.stripTrailingZeros().toPlainString();
        //一万及以上且小于一亿，则将数量除以1万
        if (amount.compareTo(TEN_THOUSAND) >= 0 && amount.compareTo(HUNDRED_MILLION) < 0) {
            // 保留小数转化 并转换以万为单位的字符串
            magnitudeAmount = String.format("%s万",amount.divide(TEN_THOUSAND,2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString());
            //一亿及以上，则将数量除以1亿
        } else if (amount.compareTo(HUNDRED_MILLION) >= 0) {
            // 保留小数转化 并转换以亿为单位的字符串
            magnitudeAmount = String.format("%s亿", amount.divide(HUNDRED_MILLION,2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString());
        }
        // Worked cases: 123456 divides to 12.35 with HALF_UP and shows as "12.35万". 250000000
        // gives 2.50, shown as "2.5亿".
        return magnitudeAmount;
    }
}
