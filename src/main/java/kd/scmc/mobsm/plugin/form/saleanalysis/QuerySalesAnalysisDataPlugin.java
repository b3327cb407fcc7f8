package kd.scmc.mobsm.plugin.form.saleanalysis;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 销售分析数据查询
 */
public class QuerySalesAnalysisDataPlugin {

    /**
     * 按查询标识查询已审核（且不在变更中）的销售订单汇总数据
     *
     * @param algoKey  算法标识
     * @param filter   组织、日期等过滤条件
     * @param queryKey 查询标识，salperfrank：按业务员、币别汇总的销售业绩
     * @return DataSet
     */
    public static DataSet query(String algoKey, QFilter filter, String queryKey) {
        // These conditions are joined onto the filter object the caller passed in.
        filter.and(new QFilter("billstatus", "=", "C"));
        filter.and(new QFilter("changestatus", "!=", "B"));
        // A null queryKey makes the switch throw NullPointerException. Any key other than
        // salperfrank raises KDBizException naming the key.
        switch (queryKey) {
            case "salperfrank":
                DataSet salOrder = QueryServiceHelper.queryDataSet(algoKey, "sm_salorder",
                        "operator,operator.operatorname as operatorname,currency,curtotalallamount",
                        new QFilter[] {filter}, null);
                // Gives one row per salesperson, name and currency, with curtotalallamount summed,
                // so amounts in different currencies stay in separate rows.
                return salOrder.groupBy(new String[] {"operator", "operatorname", "currency"})
                        .sum("curtotalallamount").finish();
            default:
                throw new KDBizException(String.format(ResManager.loadKDString("不支持的查询标识：%s", "QuerySalesAnalysisDataPlugin_0", "scmc-mobsm-form"), queryKey));
        }
    }
}
