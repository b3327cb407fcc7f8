// Stand-in for the mobile template library: turns QFilters into the list's filter conditions.
package kd.scmc.msmob.common.utils;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.scmc.msmob.pojo.FilterCondition;

public final class ConverterUtils {

    private ConverterUtils() {
    }

    /** Each filter and each part and-ed to it as one condition; parts or-ed to a filter stay with its condition. */
    public static List<FilterCondition> getFilterConditionList(List<QFilter> filters) {
        List<FilterCondition> conditions = new ArrayList<>();
        for (QFilter filter : filters) {
            FilterCondition condition = new FilterCondition(filter.getProperty(), filter.getCP(), filter.getValue());
            condition.getOrs().addAll(getFilterConditionList(filter.getOrs()));
            conditions.add(condition);
            conditions.addAll(getFilterConditionList(filter.getAnds()));
        }
        return conditions;
    }
}
