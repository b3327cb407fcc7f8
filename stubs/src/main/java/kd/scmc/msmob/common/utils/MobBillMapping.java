// Stand-in for the mobile template library: maps a stored PC bill to a mobile page's data and back, and to list rows.
package kd.scmc.msmob.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import standin.Store;

/**
 * A PC bill and a mobile page share field names. The PC {@code id} is the mobile {@code mobid}; the PC main entry
 * {@code billentry} is the mobile {@code entryentity}, a row's PC {@code id} its {@code mobentryid}.
 */
public final class MobBillMapping {

    public static final String PC_ENTRY = "billentry";
    public static final String MOB_ENTRY = "entryentity";

    private MobBillMapping() {
    }

    /** The mobile data of a PC bill. */
    public static DynamicObject toMobile(DynamicObject pcBill) {
        DynamicObject mobBill = new DynamicObject();
        copy(pcBill, mobBill, "id", PC_ENTRY);
        mobBill.set("mobid", pcBill.getPkValue());
        DynamicObjectCollection mobRows = mobBill.getDynamicObjectCollection(MOB_ENTRY);
        for (DynamicObject pcRow : pcBill.getDynamicObjectCollection(PC_ENTRY)) {
            DynamicObject mobRow = new DynamicObject();
            copy(pcRow, mobRow, "id");
            mobRow.set("id", Store.newId());
            mobRow.set("mobentryid", pcRow.getPkValue());
            mobRows.add(mobRow);
        }
        return mobBill;
    }

    /** The PC bill of a mobile page's data; a new bill or row has no id yet. */
    public static DynamicObject toPc(DynamicObject mobBill, String pcEntity) {
        DynamicObject pcBill = new DynamicObject(pcEntity);
        copy(mobBill, pcBill, "id", "mobid", MOB_ENTRY);
        pcBill.set("id", mobBill.get("mobid"));
        DynamicObjectCollection pcRows = pcBill.getDynamicObjectCollection(PC_ENTRY);
        for (DynamicObject mobRow : mobBill.getDynamicObjectCollection(MOB_ENTRY)) {
            DynamicObject pcRow = new DynamicObject();
            copy(mobRow, pcRow, "id", "mobentryid");
            pcRow.set("id", mobRow.get("mobentryid"));
            pcRows.add(pcRow);
        }
        return pcBill;
    }

    /** Writes the ids of a stored PC bill back into the mobile data, row by row. */
    public static void writeBackIds(DynamicObject pcBill, DynamicObject mobBill) {
        mobBill.set("mobid", pcBill.getPkValue());
        DynamicObjectCollection pcRows = pcBill.getDynamicObjectCollection(PC_ENTRY);
        DynamicObjectCollection mobRows = mobBill.getDynamicObjectCollection(MOB_ENTRY);
        for (int i = 0; i < mobRows.size() && i < pcRows.size(); i++) {
            mobRows.get(i).set("mobentryid", pcRows.get(i).getPkValue());
        }
    }

    /**
     * The list rows of a PC bill: one per PC entry row (one for a bill without rows), carrying the header values,
     * the row's values (also under the {@code billentry} prefix, as list fields of entry values are named),
     * {@code mobid} and {@code billentryid}.
     */
    public static List<DynamicObject> toListRows(DynamicObject pcBill) {
        List<DynamicObject> listRows = new ArrayList<>();
        List<DynamicObject> pcRows = new ArrayList<>(pcBill.getDynamicObjectCollection(PC_ENTRY));
        if (pcRows.isEmpty()) {
            pcRows.add(null);
        }
        for (DynamicObject pcRow : pcRows) {
            DynamicObject listRow = new DynamicObject();
            copy(pcBill, listRow, "id", PC_ENTRY);
            if (pcRow != null) {
                copy(pcRow, listRow, "id");
                for (Map.Entry<String, Object> value : pcRow.getValues().entrySet()) {
                    listRow.set(PC_ENTRY + value.getKey(), value.getValue());
                }
                listRow.set("billentryid", pcRow.getPkValue());
            }
            listRow.set("mobid", pcBill.getPkValue());
            listRows.add(listRow);
        }
        return listRows;
    }

    private static void copy(DynamicObject from, DynamicObject to, String... skipped) {
        List<String> skip = Arrays.asList(skipped);
        for (Map.Entry<String, Object> value : from.getValues().entrySet()) {
            if (!skip.contains(value.getKey())) {
                to.set(value.getKey(), value.getValue());
            }
        }
    }
}
