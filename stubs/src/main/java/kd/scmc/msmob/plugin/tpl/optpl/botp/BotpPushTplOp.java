// Stand-in for the mobile template library: the push operation; the selected source rows become new stored target bills.
package kd.scmc.msmob.plugin.tpl.optpl.botp;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.BeginOperationTransactionArgs;
import standin.Store;

public abstract class BotpPushTplOp extends AbstractOperationServicePlugIn {

    /** The source bill rows to push. */
    public abstract List<ListSelectedRow> getSelectedRows(DynamicObject[] dataEntities);

    public abstract String getSrcEntityKey();

    public abstract String getTargetEntityKey();

    /** Per source bill one new target bill (status A) with the header values and the selected billentry rows. */
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        List<ListSelectedRow> selectedRows = getSelectedRows(e.getDataEntities());
        if (selectedRows.isEmpty()) {
            operationResult.addErrorMessage("请选择要下推的数据。");
            return;
        }
        Map<String, Set<String>> entryIdsOfBill = new LinkedHashMap<>();
        for (ListSelectedRow row : selectedRows) {
            entryIdsOfBill.computeIfAbsent(String.valueOf(row.getPrimaryKeyValue()), id -> new LinkedHashSet<>())
                    .add(String.valueOf(row.getEntryPrimaryKeyValue()));
        }
        for (Map.Entry<String, Set<String>> bill : entryIdsOfBill.entrySet()) {
            DynamicObject target = newTargetBill(Store.get(getSrcEntityKey(), bill.getKey()), bill.getValue());
            Store.save(getTargetEntityKey(), target);
            operationResult.getSuccessPkIds().add(target.getPkValue());
            operationResult.getBillNos().put(target.getPkValue(), target.getString("billno"));
        }
    }

    private DynamicObject newTargetBill(DynamicObject source, Set<String> entryIds) {
        DynamicObject target = Store.copy(source, getTargetEntityKey());
        target.set("id", null);
        target.set("billno", Store.newBillNo(getTargetEntityKey()));
        target.set("billstatus", "A");
        target.set("createtime", new Date());
        DynamicObjectCollection rows = target.getDynamicObjectCollection("billentry");
        rows.removeIf(row -> !entryIds.contains(String.valueOf(row.getPkValue())));
        BigDecimal total = BigDecimal.ZERO;
        for (DynamicObject row : rows) {
            row.set("srcbillid", source.getPkValue());
            row.set("srcbillentryid", row.getPkValue());
            row.set("id", null);
            total = total.add(row.getBigDecimal("amountandtax"));
        }
        BigDecimal rate = source.getBigDecimal("exchangerate") == null ? BigDecimal.ONE : source.getBigDecimal("exchangerate");
        target.set("totalallamount", total);
        target.set("curtotalallamount", total.multiply(rate));
        return target;
    }
}
