// Stand-in for the host platform: a query condition, and-ed or or-ed with others, that can test a data entity.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Conditions here are tested in memory against one entity, while the platform's QFilter builds a
 * query condition. Only =, !=, <>, >, >=, <, <= and in are handled. Any other compare type, such
 * as like or not in, throws IllegalArgumentException.
 */
public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();
    private final List<QFilter> ors = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        ors.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    public List<QFilter> getAnds() {
        return ands;
    }

    public List<QFilter> getOrs() {
        return ors;
    }

    /** Whether the entity meets this condition and every and-ed one, or else any or-ed one. */
    public boolean test(DynamicObject row) {
        for (QFilter filter : ors) {
            if (filter.test(row)) {
                return true;
            }
        }
        Object left = property.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(property) : row.get(property);
        if (!compare(left)) {
            return false;
        }
        for (QFilter filter : ands) {
            if (!filter.test(row)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the entity meets all the filters; null filters count as met. */
    public static boolean test(QFilter[] filters, DynamicObject row) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null && !filter.test(row)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean compare(Object left) {
        switch (cp.toLowerCase()) {
            case "=":
                return compareTo(left, value) == 0;
            case "!=":
            case "<>":
                return compareTo(left, value) != 0;
            case ">":
                return left != null && compareTo(left, value) > 0;
            case ">=":
                return left != null && compareTo(left, value) >= 0;
            case "<":
                return left != null && compareTo(left, value) < 0;
            case "<=":
                return left != null && compareTo(left, value) <= 0;
            case "in":
                Collection<?> options = value instanceof Collection ? (Collection<?>) value
                        : Arrays.asList(value == null ? new Object[0] : (Object[]) value);
                for (Object option : options) {
                    if (compareTo(left, option) == 0) {
                        return true;
                    }
                }
                return false;
            default:
                throw new IllegalArgumentException("unsupported compare type " + cp);
        }
    }

    private static int compareTo(Object left, Object right) {
        Object a = normalize(left);
        Object b = normalize(right);
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof BigDecimal && b instanceof String) {
            b = toNumber((String) b);
        } else if (b instanceof BigDecimal && a instanceof String) {
            a = toNumber((String) a);
        }
        if (a instanceof BigDecimal && b instanceof BigDecimal) {
            return ((BigDecimal) a).compareTo((BigDecimal) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static Object toNumber(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    private static Object normalize(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Date) {
            return BigDecimal.valueOf(((Date) value).getTime());
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        return value;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property + " " + cp + " " + value);
        for (QFilter filter : ands) {
            text.append(" AND ").append(filter);
        }
        for (QFilter filter : ors) {
            text.append(" OR ").append(filter);
        }
        return text.toString();
    }
}
