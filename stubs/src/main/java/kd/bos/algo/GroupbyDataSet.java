// Stand-in for the host platform: groups the rows of a query result and sums fields per group.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupbyDataSet {

    private final List<Row> rows;
    private final String[] groupFields;
    private final List<String> sumFields = new ArrayList<>();

    public GroupbyDataSet(List<Row> rows, String[] groupFields) {
        this.rows = rows;
        this.groupFields = groupFields;
    }

    public GroupbyDataSet sum(String field) {
        sumFields.add(field);
        return this;
    }

    /** One row per group, in first-seen order, with the group fields and the sums (BigDecimal). */
    public DataSet finish() {
        Map<List<Object>, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Row row : rows) {
            List<Object> key = new ArrayList<>();
            for (String field : groupFields) {
                key.add(row.get(field));
            }
            Map<String, Object> group = groups.get(key);
            if (group == null) {
                group = new LinkedHashMap<>();
                for (String field : groupFields) {
                    group.put(field, row.get(field));
                }
                for (String field : sumFields) {
                    group.put(field, BigDecimal.ZERO);
                }
                groups.put(key, group);
            }
            for (String field : sumFields) {
                BigDecimal value = row.getBigDecimal(field);
                if (value != null) {
                    group.put(field, ((BigDecimal) group.get(field)).add(value));
                }
            }
        }
        List<Row> result = new ArrayList<>();
        for (Map<String, Object> group : groups.values()) {
            result.add(new Row(group));
        }
        return new DataSet(result);
    }
}
