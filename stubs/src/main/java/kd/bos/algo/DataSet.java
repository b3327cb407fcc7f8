// Stand-in for the host platform: a query result, a list of rows read once from the front.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class DataSet {

    private final List<Row> rows;
    private int next;

    public DataSet(List<Row> rows) {
        this.rows = rows;
    }

    public boolean hasNext() {
        return next < rows.size();
    }

    public Row next() {
        return rows.get(next++);
    }

    /** Releases the rows. */
    public void close() {
        rows.clear();
    }

    /** The rows with duplicates left out, in first-seen order. */
    public DataSet distinct() {
        return new DataSet(new ArrayList<>(new LinkedHashSet<>(rows)));
    }

    /** The number of rows with a value in the field, or of its different values. */
    public int count(String field, boolean distinct) {
        List<Object> values = new ArrayList<>();
        for (Row row : rows) {
            if (row.get(field) != null) {
                values.add(row.get(field));
            }
        }
        if (distinct) {
            return new HashSet<>(values).size();
        }
        return values.size();
    }

    public GroupbyDataSet groupBy(String[] groupFields) {
        return new GroupbyDataSet(rows, groupFields);
    }
}
