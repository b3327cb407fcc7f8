/*
 * Works out which source bills may be pushed to a target bill type. It loads the conversion rules
 * between the two types and keeps the enabled ones. It asks BotpFilterUtils for each rule's filter
 * against the selected bills or entry rows, then ORs the results into one QFilter. getSelectedRows
 * turns the bill array into the selected-row list that every rule filter is built from.
 */
package kd.scmc.mobsm.business.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.botp.ConvertRuleElement;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.botp.ConvertMetaServiceHelper;
import kd.scmc.msmob.common.consts.SCMCBaseBillMobConst;
import kd.scmc.msmob.common.utils.BotpFilterUtils;

/**
 * BOTP过滤条件工具类
 *
 */
public class BotpFilterHelper {

    /**
     * 加载转单规则根据过滤条件
     * @param pcEntityArr 数据
     * @param srcEntityKey 源单标识
     * @param targetEntityKey 目标单标识
     * @param targetMainEntryKey 目标单主分录标识
     * @return QFilter QFilter
     */
    public static QFilter getAvailableRuleFilters(DynamicObject[] pcEntityArr, String srcEntityKey,
                                                  String targetEntityKey, String targetMainEntryKey) {
        // Missing entity keys or no bills skip rule loading and return the same comparison as the
        // fallback used when a rule has no condition.
        if (StringUtils.isEmpty(srcEntityKey) || StringUtils.isEmpty(targetEntityKey) || pcEntityArr == null
                || pcEntityArr.length == 0) {
            return new QFilter("1", "=", SCMCBaseBillMobConst.IDENT_EQ_VAL);
        }

        List<ConvertRuleElement> convertRuleElements = ConvertMetaServiceHelper.loadRules(srcEntityKey, targetEntityKey);
        // The selection is built once and reused for every rule.
        List<ListSelectedRow> selectedRows = getSelectedRows(pcEntityArr, targetMainEntryKey);
        List<String> availableRuleIds = new ArrayList<>(10);

        for (ConvertRuleElement rule : convertRuleElements) {
            // Disabled rules are dropped here, so they never widen the filter.
            if (!rule.isEnabled())
                continue;
            String ruleId = rule.getId();
            availableRuleIds.add(ruleId);
        }

        QFilter qFilter = null;
        // No enabled rule gives the opposite comparison ("!=") to the fallback, so nothing
        // matches.
        if (availableRuleIds.isEmpty())
            qFilter = new QFilter("1", "!=", SCMCBaseBillMobConst.IDENT_EQ_VAL);
        else {
            for (String ruleId : availableRuleIds) {
                QFilter filter = BotpFilterUtils.getConvertRuleFilters(srcEntityKey, targetEntityKey, selectedRows,
                        ruleId);
                // A bill that any one rule accepts can be pushed, so the rule filters are ORed; a
                // rule with no condition (a null filter) accepts every bill.
                if (filter == null) {
                    qFilter = null;
                    break;
                }
                // The first rule's filter starts the chain; each later one is ORed onto it.
                qFilter = qFilter == null ? filter : qFilter.or(filter);
            }
            // If a rule has no condition, fall back to the filter that does not narrow the result.
            if (qFilter == null)
                qFilter = new QFilter("1", "=", SCMCBaseBillMobConst.IDENT_EQ_VAL);
        }
        return qFilter;
    }

    /**
     * 获取SelectRows
     * @param pcEntityArr pcEntityArr
     * @param targetMainEntryKey targetMainEntryKey
     * @return List
     */
    private static List<ListSelectedRow> getSelectedRows(
            DynamicObject[] pcEntityArr,
            String targetMainEntryKey
    ) {
        // Without an entry key, each bill becomes one row with only its id. With a key, each row
        // of that entry collection becomes a row carrying the bill id, entry key and entry id. Two
        // bills with three and one entry rows give four rows; a bill with no entry rows adds none.
        List<ListSelectedRow> selectedRows = new ArrayList<>(10);
        for (DynamicObject srcBill : pcEntityArr) {
            long billId = srcBill.getLong("id");
            if (StringUtils.isEmpty(targetMainEntryKey)) {
                ListSelectedRow row = new ListSelectedRow();
                row.setPrimaryKeyValue(billId);
                selectedRows.add(row);
            } else {
                DynamicObjectCollection entryRowColl = srcBill.getDynamicObjectCollection(targetMainEntryKey);
                for (DynamicObject entryRow : entryRowColl) {
                    Long billEntryId = entryRow.getLong("id");
                    ListSelectedRow row = new ListSelectedRow();
                    row.setPrimaryKeyValue(billId);
                    row.setEntryEntityKey(targetMainEntryKey);
                    row.setEntryPrimaryKeyValue(billEntryId);
                    selectedRows.add(row);
                }
            }
        }
        return selectedRows;
    }
}
