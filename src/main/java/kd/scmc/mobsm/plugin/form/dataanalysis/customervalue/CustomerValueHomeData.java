/*
 * Counts customers by RFM label for one sales organization in three lookups: the current plan,
 * then that plan's newest analysis for the organization, then the labels on that analysis's entry
 * rows. The counts stay in the public custLabelNumMap, which the caller reads after getRfmSumData
 * returns true. Each call replaces that map.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @description: 首页客户价值分析数据：当前RFM方案下最新一次分析结果的客户标签数量
 */
public class CustomerValueHomeData {

    // RFM方案与客户价值分析结果实体
    private static final String RFM_PLAN_ENTITY = "mobsm_rfmbasicsetting";
    private static final String CUST_ANALYSIS_ENTITY = "mobsm_customeranalysis";

    /**
     * 客户标签数量集合，key为客户标签，value为客户数量；每次调用getRfmSumData重新生成
     */
    public Map<String, Integer> custLabelNumMap = new HashMap<>(8);

    /**
     * 获取销售组织当前方案最新一次分析结果的客户标签数量
     *
     * @param orgId 销售组织id
     * @return 是否查到分析数据
     */
    public boolean getRfmSumData(Long orgId) {
        // Replacing the map first means an early return leaves it empty instead of holding the
        // previous organization's counts.
        custLabelNumMap = new HashMap<>(8);
        Long planId = getCurrentPlanId(orgId);
        if (planId == null) {
            return false;
        }
        Long analysisId = getNewestAnalysisId(planId, orgId);
        if (analysisId == null) {
            return false;
        }
        // 按分录的客户标签计数
        DataSet labels = QueryServiceHelper.queryDataSet(this.getClass().getName(), CUST_ANALYSIS_ENTITY,
            "entryentity.rfmlabel as rfmlabel", new QFilter("id", "=", analysisId).toArray(), null);
        while (labels.hasNext()) {
            String label = labels.next().getString("rfmlabel");
            if (label != null) {
                // Each entry row adds one to its label, so two rows labelled 新客户 give 新客户=2. Rows
                // with a null label are skipped, and if every row is skipped the method returns
                // false.
                custLabelNumMap.merge(label, 1, Integer::sum);
            }
        }
        return !custLabelNumMap.isEmpty();
    }

    /**
     * 获取当前方案：已提交或已审核，销售组织为该组织的方案，没有时取适用全部销售组织的方案
     */
    private Long getCurrentPlanId(Long orgId) {
        // Only statuses B and C qualify. A plan for this organization is preferred over one that
        // applies to all sales organizations.
        QFilter orgFilter = new QFilter("billstatus", "in", new String[] {"B", "C"});
        orgFilter.and("saleorg", "=", orgId);
        Long planId = getFirstId(RFM_PLAN_ENTITY, orgFilter);
        if (planId != null) {
            return planId;
        }
        QFilter allOrgFilter = new QFilter("billstatus", "in", new String[] {"B", "C"});
        allOrgFilter.and("isallsaleorg", "=", Boolean.TRUE);
        return getFirstId(RFM_PLAN_ENTITY, allOrgFilter);
    }

    private Long getFirstId(String entityKey, QFilter filter) {
        DataSet dataSet = QueryServiceHelper.queryDataSet(this.getClass().getName(), entityKey, "id", filter.toArray(), null);
        // No sort order is given, so when several plans match, the first row returned is used. An
        // empty result gives null.
        return dataSet.hasNext() ? dataSet.next().getLong("id") : null;
    }

    /**
     * 获取方案与组织对应的最新一次（分析日期最大）分析结果
     */
    private Long getNewestAnalysisId(Long planId, Long orgId) {
        QFilter filter = new QFilter("planid", "=", planId);
        filter.and("saleorg", "=", orgId);
        DataSet dataSet = QueryServiceHelper.queryDataSet(this.getClass().getName(), CUST_ANALYSIS_ENTITY,
            "id,currentdate", filter.toArray(), null);
        Long newestId = null;
        Date newestDate = null;
        while (dataSet.hasNext()) {
            Row row = dataSet.next();
            Date currentDate = (Date) row.get("currentdate");
            // The first row is always taken. A later row replaces it only if its date is non-null
            // and either the kept date is null or the new date is later. For example, rows (41,
            // null), (42, Jan 1) and (43, the Dec 1 before) end on 42. Equal dates keep the
            // earlier row.
            if (newestId == null || currentDate != null && (newestDate == null || currentDate.after(newestDate))) {
                newestId = row.getLong("id");
                newestDate = currentDate;
            }
        }
        return newestId;
    }
}
