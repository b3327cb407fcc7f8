// Stand-in for the host platform: a conversion rule, read from a `botp_rule` row of the store.
package kd.bos.entity.botp;

import kd.bos.dataentity.entity.DynamicObject;

public class ConvertRuleElement {

    private final DynamicObject rule;

    public ConvertRuleElement(DynamicObject rule) {
        this.rule = rule;
    }

    public String getId() {
        return rule.getString("id");
    }

    public boolean isEnabled() {
        return rule.getBoolean("enabled");
    }

    /** What the rule demands of source bills: {field, cp, value}, or null. */
    public DynamicObject getCondition() {
        return rule.getDynamicObject("condition");
    }
}
