// Stand-in for the mobile template library: the filters and sort order a list loads its bills with.
package kd.scmc.msmob.common.consts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.pojo.FilterCondition;

public class FilterConstructor {

    private List<FilterCondition> filters = new ArrayList<>();
    private Map<String, BillSortType> sortMap = new LinkedHashMap<>();

    public List<FilterCondition> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterCondition> filters) {
        this.filters = filters;
    }

    /** Field to direction, applied in map order. */
    public Map<String, BillSortType> getSortMap() {
        return sortMap;
    }

    public void setSortMap(Map<String, BillSortType> sortMap) {
        this.sortMap = sortMap;
    }
}
