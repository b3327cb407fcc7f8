// Stand-in for the mobile template library: the save operation of a mobile bill page; stores the page's bill as its form's PC bill.
package kd.scmc.msmob.plugin.tpl.optpl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.BeginOperationTransactionArgs;
import kd.scmc.msmob.common.utils.MobBillMapping;
import standin.Forms;
import standin.Store;

public class BillTplSaveOp extends AbstractOperationServicePlugIn {

    /** Stores the PC bill (a new one gets a bill number; the store gives new ids) and writes its ids, number and status back into the page. */
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        super.beginOperationTransaction(e);
        String pcEntity = Forms.get(getView().getFormId()).getString("pcEntity");
        DynamicObject mobBill = getView().getModel().getDataEntity();
        DynamicObject pcBill = MobBillMapping.toPc(mobBill, pcEntity);
        if (StringUtils.isEmpty(pcBill.getString("billno"))) {
            pcBill.set("billno", Store.newBillNo(pcEntity));
        }
        beforeStore(pcBill);
        DynamicObject stored = Store.save(pcEntity, pcBill);
        MobBillMapping.writeBackIds(stored, mobBill);
        mobBill.set("billno", stored.get("billno"));
        mobBill.set("billstatus", stored.get("billstatus"));
        getOperationResult().getSuccessPkIds().add(stored.getPkValue());
    }

    /** Last change to the PC bill before it is stored; none on save. */
    protected void beforeStore(DynamicObject pcBill) {
    }
}
