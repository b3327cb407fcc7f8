// Stand-in for the host platform: the filter columns of a mobile list being set up.
package kd.bos.form.events;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.filter.FilterColumn;

public class MobFilterSortInitArgs {

    private final Map<String, FilterColumn> filterColumns = new LinkedHashMap<>();

    public FilterColumn getFilterColumn(String key) {
        return filterColumns.computeIfAbsent(key, k -> new FilterColumn());
    }

    public Map<String, FilterColumn> getFilterColumns() {
        return filterColumns;
    }
}
