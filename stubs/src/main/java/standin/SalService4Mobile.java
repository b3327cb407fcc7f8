// Stand-in for the sales app's mobile service (app sm): applies changes to a PC sales bill and recomputes its amounts.
package standin;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public final class SalService4Mobile {

    /** Basedata entity of each reference field the mobile pages change. */
    private static final Map<String, String> REF_ENTITIES = new HashMap<>();

    static {
        REF_ENTITIES.put("org", "bos_org");
        REF_ENTITIES.put("customer", "bd_customer");
        REF_ENTITIES.put("currency", "bd_currency");
        REF_ENTITIES.put("material", "bd_material");
        REF_ENTITIES.put("warehouse", "bd_warehouse");
    }

    private SalService4Mobile() {
    }

    /**
     * Applies each change ({field, entryId, value, entryKey}): a header field, or "entry.field" on the entry
     * row whose id is entryId. A pk given for a known reference field is replaced by the stored row.
     */
    public static DynamicObject propChanged4Mob(DynamicObject bill, List<Map<String, Object>> changes) {
        for (Map<String, Object> change : changes) {
            String field = (String) change.get("field");
            Object value = change.get("value");
            DynamicObject target = bill;
            int dot = field.indexOf('.');
            if (dot >= 0) {
                target = entryRow(bill.getDynamicObjectCollection(field.substring(0, dot)), change.get("entryId"));
                field = field.substring(dot + 1);
            }
            if (value != null && !(value instanceof DynamicObject) && REF_ENTITIES.containsKey(field)) {
                value = Store.get(REF_ENTITIES.get(field), value);
            }
            target.set(field, value);
        }
        recompute(bill);
        return bill;
    }

    /** The rows are already in the bill; only the amounts are recomputed. */
    public static DynamicObject addRow4Mob(DynamicObject bill, String entryKey, List<Long> entryIds) {
        recompute(bill);
        return bill;
    }

    /** Removes the entry rows of those ids and recomputes the amounts. */
    public static DynamicObject deleteRow4Mob(DynamicObject bill, String entryKey, List<Long> entryIds) {
        bill.getDynamicObjectCollection(entryKey).removeIf(row -> entryIds.contains(row.getLong("id")));
        recompute(bill);
        return bill;
    }

    private static DynamicObject entryRow(DynamicObjectCollection rows, Object entryId) {
        for (DynamicObject row : rows) {
            if (String.valueOf(row.getPkValue()).equals(String.valueOf(entryId))) {
                return row;
            }
        }
        throw new IllegalArgumentException("no entry row " + entryId);
    }

    /** amountandtax = qty * priceandtax per row, totalallamount = their sum, curtotalallamount = total * rate. */
    private static void recompute(DynamicObject bill) {
        BigDecimal total = BigDecimal.ZERO;
        for (DynamicObject row : bill.getDynamicObjectCollection("billentry")) {
            BigDecimal amount = orZero(row.getBigDecimal("qty")).multiply(orZero(row.getBigDecimal("priceandtax")));
            row.set("amountandtax", amount);
            total = total.add(amount);
        }
        BigDecimal rate = bill.getBigDecimal("exchangerate");
        bill.set("totalallamount", total);
        bill.set("curtotalallamount", total.multiply(rate == null ? BigDecimal.ONE : rate));
    }

    private static BigDecimal orZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
