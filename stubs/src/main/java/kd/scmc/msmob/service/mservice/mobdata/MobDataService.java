// Stand-in for the mobile template library: loads a list's PC bills from the stand-in store, filtered and sorted.
package kd.scmc.msmob.service.mservice.mobdata;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.scmc.msmob.common.consts.FilterConstructor;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.FilterCondition;
import standin.Store;

public class MobDataService implements IMobDataService {

    @Override
    public DynamicObject[] loadData(String formKey, FilterConstructor filterConstructor, DataSourceConfig dataSourceConfig) {
        List<QFilter> filters = new ArrayList<>();
        for (FilterCondition condition : filterConstructor.getFilters()) {
            filters.add(toFilter(condition));
        }
        List<DynamicObject> bills = Store.find(dataSourceConfig.getPcEntityKey(), filters.toArray(new QFilter[0]));
        Comparator<DynamicObject> order = (a, b) -> 0;
        for (Map.Entry<String, BillSortType> sort : filterConstructor.getSortMap().entrySet()) {
            order = order.thenComparing(bill -> bill.get(sort.getKey()), nullsLast(sort.getValue()));
        }
        bills.sort(order);
        return bills.toArray(new DynamicObject[0]);
    }

    private static QFilter toFilter(FilterCondition condition) {
        QFilter filter = new QFilter(condition.getField(), condition.getCp(), condition.getValue());
        for (FilterCondition or : condition.getOrs()) {
            filter.or(toFilter(or));
        }
        return filter;
    }

    /** Values in the direction, empty values last either way. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Object> nullsLast(BillSortType direction) {
        Comparator<Comparable> natural = Comparator.naturalOrder();
        Comparator<Comparable> sorted = direction == BillSortType.DESC ? natural.reversed() : natural;
        return (Comparator) Comparator.nullsLast(sorted);
    }
}
