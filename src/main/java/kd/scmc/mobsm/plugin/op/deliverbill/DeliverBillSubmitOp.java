/*
 * Submit operation that adds nothing to BillTplSubmitOp and inherits its behaviour.
 */
package kd.scmc.mobsm.plugin.op.deliverbill;

import kd.scmc.msmob.plugin.tpl.optpl.BillTplSubmitOp;

public class DeliverBillSubmitOp extends BillTplSubmitOp {

}
