// Stand-in for the mobile template library: one condition (field, compare type, value) on the bills a list loads.
package kd.scmc.msmob.pojo;

import java.util.ArrayList;
import java.util.List;

public class FilterCondition {

    private final String field;
    private final String cp;
    private final Object value;
    /** Conditions of which any one may hold instead of this one. */
    private final List<FilterCondition> ors = new ArrayList<>();

    public FilterCondition(String field, String cp, Object value) {
        this.field = field;
        this.cp = cp;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getCp() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    public List<FilterCondition> getOrs() {
        return ors;
    }

    @Override
    public String toString() {
        return field + " " + cp + " " + value;
    }
}
