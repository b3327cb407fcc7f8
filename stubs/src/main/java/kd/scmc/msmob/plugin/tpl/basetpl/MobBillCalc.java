// Stand-in for the mobile template library: a bill page's data as the PC bill that change handlers recalculate, and their result written back.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.scmc.msmob.common.utils.MobBillMapping;
import standin.Forms;

final class MobBillCalc {

    private MobBillCalc() {
    }

    /** The PC entity of a mobile bill page (its form's pcEntity). */
    static String pcEntity(IFormView view) {
        return Forms.get(view.getFormId()).getString("pcEntity");
    }

    /** A mobile row's key in the PC bill: its stored PC id, or its own page id while it is not stored. */
    static Object rowKey(DynamicObject mobRow) {
        Object pcId = mobRow.get("mobentryid");
        return pcId == null ? mobRow.getPkValue() : pcId;
    }

    /** The page's bill as a PC bill whose every row has a key. */
    static DynamicObject toPc(IFormView view) {
        IDataModel model = view.getModel();
        DynamicObject pcBill = MobBillMapping.toPc(model.getDataEntity(), pcEntity(view));
        DynamicObjectCollection mobRows = model.getEntryEntity(MobBillMapping.MOB_ENTRY);
        DynamicObjectCollection pcRows = pcBill.getDynamicObjectCollection(MobBillMapping.PC_ENTRY);
        for (int i = 0; i < pcRows.size(); i++) {
            pcRows.get(i).set("id", rowKey(mobRows.get(i)));
        }
        return pcBill;
    }

    /** A mobile row as a PC row. */
    static DynamicObject toPcRow(DynamicObject mobRow) {
        DynamicObject pcRow = new DynamicObject();
        pcRow.getValues().putAll(mobRow.getValues());
        pcRow.getValues().remove("mobentryid");
        pcRow.set("id", rowKey(mobRow));
        return pcRow;
    }

    /** Writes a recalculated PC bill back into the page in init mode: header values, and rows by key (rows it lacks go). */
    static void writeBack(IFormView view, DynamicObject pcBill) {
        IDataModel model = view.getModel();
        model.beginInit();
        for (Map.Entry<String, Object> value : pcBill.getValues().entrySet()) {
            if (!"id".equals(value.getKey()) && !MobBillMapping.PC_ENTRY.equals(value.getKey())) {
                model.setValue(value.getKey(), value.getValue());
            }
        }
        Map<Object, DynamicObject> pcRows = new HashMap<>();
        for (DynamicObject pcRow : pcBill.getDynamicObjectCollection(MobBillMapping.PC_ENTRY)) {
            pcRows.put(String.valueOf(pcRow.getPkValue()), pcRow);
        }
        DynamicObjectCollection mobRows = model.getEntryEntity(MobBillMapping.MOB_ENTRY);
        for (int i = mobRows.size() - 1; i >= 0; i--) {
            DynamicObject pcRow = pcRows.get(String.valueOf(rowKey(mobRows.get(i))));
            if (pcRow == null) {
                model.deleteEntryRow(MobBillMapping.MOB_ENTRY, i);
                continue;
            }
            for (Map.Entry<String, Object> value : pcRow.getValues().entrySet()) {
                if (!"id".equals(value.getKey())) {
                    mobRows.get(i).set(value.getKey(), value.getValue());
                }
            }
        }
        model.endInit();
        view.updateView();
    }
}
