// Stand-in for the host platform's data store: entity name to stored rows, loaded from a JSON file.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public final class Store {

    private static final Map<String, List<DynamicObject>> ENTITIES = new LinkedHashMap<>();
    private static long lastId;

    private Store() {
    }

    /** Empties the store. */
    public static void clear() {
        ENTITIES.clear();
        lastId = 0L;
    }

    /** Adds the rows of a JSON file of {"entity": [rows]}. */
    public static void load(String file) throws IOException {
        loadJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    public static void loadJson(String json) {
        JSONObject data = JSON.parseObject(json, Feature.OrderedField);
        for (Map.Entry<String, Object> entity : data.entrySet()) {
            for (Object row : (JSONArray) entity.getValue()) {
                rows(entity.getKey()).add(toObject(entity.getKey(), (JSONObject) row));
            }
        }
    }

    private static DynamicObject toObject(String entityName, JSONObject json) {
        DynamicObject object = new DynamicObject(entityName);
        for (Map.Entry<String, Object> field : json.entrySet()) {
            object.set(field.getKey(), toValue(field.getValue()));
        }
        if (object.getPkValue() instanceof Long) {
            lastId = Math.max(lastId, (Long) object.getPkValue());
        }
        return object;
    }

    private static Object toValue(Object value) {
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof JSONObject) {
            return toObject(null, (JSONObject) value);
        }
        if (value instanceof JSONArray) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            for (Object row : (JSONArray) value) {
                rows.add(toObject(null, (JSONObject) row));
            }
            return rows;
        }
        if (value instanceof String) {
            String text = (String) value;
            String pattern = text.matches("\\d{4}-\\d{2}-\\d{2}") ? "yyyy-MM-dd"
                    : text.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") ? "yyyy-MM-dd HH:mm:ss" : null;
            if (pattern != null) {
                try {
                    return new SimpleDateFormat(pattern).parse(text);
                } catch (ParseException e) {
                    throw new IllegalArgumentException(text, e);
                }
            }
        }
        return value;
    }

    /** The stored rows of an entity, created empty when absent. */
    public static List<DynamicObject> rows(String entityName) {
        return ENTITIES.computeIfAbsent(entityName, key -> new ArrayList<>());
    }

    /** The stored rows of an entity that meet all the filters, in stored order. */
    public static List<DynamicObject> find(String entityName, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject row : rows(entityName)) {
            if (QFilter.test(filters, row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The stored row with that primary key, or null. */
    public static DynamicObject get(String entityName, Object pk) {
        for (DynamicObject row : rows(entityName)) {
            if (String.valueOf(row.getPkValue()).equals(String.valueOf(pk))) {
                return row;
            }
        }
        return null;
    }

    public static long newId() {
        return ++lastId;
    }

    /** A new bill number of an entity. */
    public static String newBillNo(String entityName) {
        return entityName.toUpperCase() + "-" + newId();
    }

    /** Stores a copy of the bill, replacing the row of the same pk; a bill or entry row without id gets one. */
    public static DynamicObject save(String entityName, DynamicObject bill) {
        if (bill.getPkValue() == null || bill.getLong("id") == 0L) {
            bill.set("id", newId());
        }
        for (Object value : bill.getValues().values()) {
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    if (row.getPkValue() == null || row.getLong("id") == 0L) {
                        row.set("id", newId());
                    }
                }
            }
        }
        List<DynamicObject> rows = rows(entityName);
        DynamicObject old = get(entityName, bill.getPkValue());
        DynamicObject stored = copy(bill, entityName);
        if (old == null) {
            rows.add(stored);
        } else {
            rows.set(rows.indexOf(old), stored);
        }
        return stored;
    }

    /** A deep copy of the entity's own values and entries; references are shared. */
    public static DynamicObject copy(DynamicObject source, String entityName) {
        DynamicObject copy = new DynamicObject(entityName);
        for (Map.Entry<String, Object> field : source.getValues().entrySet()) {
            Object value = field.getValue();
            if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = new DynamicObjectCollection();
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    rows.add(copy(row, null));
                }
                value = rows;
            }
            copy.set(field.getKey(), value);
        }
        return copy;
    }
}
