/*
 * Save operation that adds nothing to BillTplSaveOp and inherits its behaviour.
 */
package kd.scmc.mobsm.plugin.op.deliverbill;

import kd.scmc.msmob.plugin.tpl.optpl.BillTplSaveOp;

public class DeliverBillSaveOp extends BillTplSaveOp {

}
