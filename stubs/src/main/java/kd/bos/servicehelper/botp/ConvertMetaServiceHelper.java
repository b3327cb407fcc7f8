// Stand-in for the host platform: the conversion rules between two bill types, from the store's `botp_rule` rows.
package kd.bos.servicehelper.botp;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.botp.ConvertRuleElement;
import kd.bos.orm.query.QFilter;
import standin.Store;

public class ConvertMetaServiceHelper {

    public static List<ConvertRuleElement> loadRules(String sourceEntityNumber, String targetEntityNumber) {
        QFilter filter = new QFilter("source", "=", sourceEntityNumber).and("target", "=", targetEntityNumber);
        List<ConvertRuleElement> rules = new ArrayList<>();
        for (DynamicObject rule : Store.find("botp_rule", filter.toArray())) {
            rules.add(new ConvertRuleElement(rule));
        }
        return rules;
    }
}
