package kd.scmc.mobsm.plugin.op.returnapply;

import kd.scmc.msmob.plugin.tpl.optpl.BillTplSaveOp;

public class ReturnApplyBillSaveOp extends BillTplSaveOp {

}
