// Stand-in for the host platform: queries over the stand-in store, giving data sets and primary keys.
package kd.bos.servicehelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import standin.Store;

public class QueryServiceHelper {

    /**
     * The selected values of the matching rows. Select items: {@code path}, {@code path as alias},
     * {@code a * b as alias}; a reference gives its pk; an entry's {@code entry.field} gives one row per entry row. orderBy names one field, ascending.
     */
    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields,
                                       QFilter[] filters, String orderBy) {
        List<Row> rows = new ArrayList<>();
        for (DynamicObject found : find(entityName, filters, orderBy)) {
            for (DynamicObject object : entryRows(found, selectFields)) {
                Map<String, Object> values = new LinkedHashMap<>();
                for (String item : selectFields.split(",")) {
                    String[] parts = item.trim().split("\\s+as\\s+");
                    String expression = parts[0].trim();
                    String name = parts.length > 1 ? parts[1].trim() : expression;
                    values.put(name, evaluate(object, expression));
                }
                rows.add(new Row(values));
            }
        }
        return new DataSet(rows);
    }

    /** The bill itself, or, when a select item reads an entry ({@code entry.field}), one bill per entry row holding that row. */
    private static List<DynamicObject> entryRows(DynamicObject bill, String selectFields) {
        for (String item : selectFields.split(",")) {
            String entryKey = item.trim().split("\\.")[0];
            if (bill.get(entryKey) instanceof DynamicObjectCollection) {
                List<DynamicObject> rows = new ArrayList<>();
                for (DynamicObject entryRow : bill.getDynamicObjectCollection(entryKey)) {
                    DynamicObject row = new DynamicObject(bill.getEntityName());
                    row.getValues().putAll(bill.getValues());
                    row.set(entryKey, entryRow);
                    rows.add(row);
                }
                return rows;
            }
        }
        return Collections.singletonList(bill);
    }

    /** The pks of the matching rows, at most limit of them (-1: all). */
    public static List<Object> queryPrimaryKeys(String entityName, QFilter[] filters, String orderBy, int limit) {
        List<Object> pks = new ArrayList<>();
        for (DynamicObject object : find(entityName, filters, orderBy)) {
            if (limit >= 0 && pks.size() == limit) {
                break;
            }
            pks.add(object.getPkValue());
        }
        return pks;
    }

    @SuppressWarnings("unchecked")
    private static List<DynamicObject> find(String entityName, QFilter[] filters, String orderBy) {
        List<DynamicObject> found = Store.find(entityName, filters);
        if (orderBy != null) {
            String field = orderBy.trim();
            // orderBy is read as a single field name, always sorted ascending with nulls first.
            // The platform also accepts several comma-separated fields and a desc suffix, which
            // this stub does not parse.
            found.sort(Comparator.comparing(object -> (Comparable<Object>) valueOf(object, field),
                    Comparator.nullsFirst(Comparator.<Comparable<Object>>naturalOrder())));
        }
        return found;
    }

    private static Object evaluate(DynamicObject object, String expression) {
        if (!expression.contains("*")) {
            return valueOf(object, expression);
        }
        String[] factors = expression.split("\\*");
        Object left = valueOf(object, factors[0].trim());
        Object right = valueOf(object, factors[1].trim());
        if (left == null || right == null) {
            return null;
        }
        return new BigDecimal(left.toString()).multiply(new BigDecimal(right.toString()));
    }

    private static Object valueOf(DynamicObject object, String path) {
        Object value = object.get(path);
        return value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
    }
}
