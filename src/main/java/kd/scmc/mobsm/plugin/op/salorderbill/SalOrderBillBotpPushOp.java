/*
 * Push operation with source key sm_salorder and target key sm_returnapply, both handed to
 * BotpPushTplOp through overrides. From the first data entity's "entryentity" collection it keeps
 * only lines with selectedbox set. Each kept line becomes a selected row whose bill id is mobid
 * and whose entry id is billentryid under entry key "billentry".
 */
package kd.scmc.mobsm.plugin.op.salorderbill;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.scmc.msmob.plugin.tpl.optpl.botp.BotpPushTplOp;

public class SalOrderBillBotpPushOp extends BotpPushTplOp {
    public List<ListSelectedRow> getSelectedRows(DynamicObject[] dynamicObjects) {
        //源单销售订单，只下推明细中勾选的行
        DynamicObjectCollection dynamicObjectCollection = dynamicObjects[0].getDynamicObjectCollection("entryentity");
        // The list grows as needed; with no ticked lines it is returned empty. An empty
        // dynamicObjects array throws before this point.
        List<ListSelectedRow> selectedRows = new ArrayList<>(10);
        for (DynamicObject srcBill : dynamicObjectCollection) {
            if (!srcBill.getBoolean("selectedbox")) {
                continue;
            }
            long billId = srcBill.getLong("mobid");
            // billentryid is read as a boxed Long, so null passes through and a value of another
            // type throws ClassCastException.
            Long billEntryId = (Long) srcBill.get("billentryid");
            ListSelectedRow row = new ListSelectedRow();
            row.setPrimaryKeyValue(billId);
            // Every row uses the same entry key, "billentry", whichever source line it came from.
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
        return "sm_returnapply";
    }
}
