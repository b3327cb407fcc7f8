// Stand-in for the mobile template library: the condition a conversion rule demands of source bills, as a QFilter.
package kd.scmc.msmob.common.utils;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.botp.ConvertRuleElement;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.botp.ConvertMetaServiceHelper;

public final class BotpFilterUtils {

    private BotpFilterUtils() {
    }

    /** The condition of the rule of that id between the two bill types, or null when it has none. */
    public static QFilter getConvertRuleFilters(String srcEntityKey, String targetEntityKey,
            List<ListSelectedRow> selectedRows, String ruleId) {
        for (ConvertRuleElement rule : ConvertMetaServiceHelper.loadRules(srcEntityKey, targetEntityKey)) {
            DynamicObject condition = rule.getCondition();
            if (rule.getId().equals(ruleId) && condition != null) {
                return new QFilter(condition.getString("field"), condition.getString("cp"), condition.get("value"));
            }
        }
        return null;
    }
}
