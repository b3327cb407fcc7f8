// Stand-in for the mobile template library: the submit operation of a mobile bill page; stores the page's bill in status B.
package kd.scmc.msmob.plugin.tpl.optpl;

import kd.bos.dataentity.entity.DynamicObject;

public class BillTplSubmitOp extends BillTplSaveOp {

    @Override
    protected void beforeStore(DynamicObject pcBill) {
        pcBill.set("billstatus", "B");
    }
}
