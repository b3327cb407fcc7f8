package kd.scmc.mobsm.plugin.op.returnapply;

import kd.scmc.msmob.plugin.tpl.optpl.BillTplSubmitOp;

public class ReturnApplyBillSubmitOp extends BillTplSubmitOp {

}
