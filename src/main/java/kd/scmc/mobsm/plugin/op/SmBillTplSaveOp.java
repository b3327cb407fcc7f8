/*
 * Save operation that adds nothing to BillTplSaveOp and inherits its behaviour.
 */
package kd.scmc.mobsm.plugin.op;

import kd.scmc.msmob.plugin.tpl.optpl.BillTplSaveOp;

public class SmBillTplSaveOp extends BillTplSaveOp {

}
