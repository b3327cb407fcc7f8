/*
 * Push operation with source key sm_salorder and target key sm_delivernotice, both handed to
 * BotpPushTplOp through overrides. The rows to push come only from the ticked lines of the first
 * data entity's "entryentity" collection. Each ticked line becomes one selected row: the bill id
 * is taken from mobid, and the entry id from billentryid under entry key "billentry".
 */
package kd.scmc.mobsm.plugin.op.deliverbill;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.scmc.msmob.plugin.tpl.optpl.botp.BotpPushTplOp;

public class DeliverNoticeBillBotpPushOp extends BotpPushTplOp {
    public List<ListSelectedRow> getSelectedRows(DynamicObject[] dataEntities) {
        // Only dataEntities[0] is read; an empty array throws ArrayIndexOutOfBoundsException, and
        // any further entities are ignored.
        DynamicObjectCollection dynamicObjectCollection = dataEntities[0].getDynamicObjectCollection("entryentity");
        List<ListSelectedRow> selectedRows = new ArrayList<>(10);
        for (DynamicObject srcBill : dynamicObjectCollection) {
            // Lines without selectedbox set are skipped; with three lines and one ticked, the
            // result holds one row.
            if (!srcBill.getBoolean("selectedbox")) {
                continue;
            }
            long billId = srcBill.getLong("mobid");
            // billentryid is cast to a boxed Long, so a null value is passed on as null and a
            // value of another type throws ClassCastException.
            Long billEntryId = (Long) srcBill.get("billentryid");
            ListSelectedRow row = new ListSelectedRow();
            row.setPrimaryKeyValue(billId);
            row.setEntryEntityKey("billentry");
            row.setEntryPrimaryKeyValue(billEntryId);
            selectedRows.add(row);
        }
        return selectedRows;
    }

    public String getSrcEntityKey() {
        return "sm_salorder";
    }

    public String getTargetEntityKey() {
        return "sm_delivernotice";
    }
}
