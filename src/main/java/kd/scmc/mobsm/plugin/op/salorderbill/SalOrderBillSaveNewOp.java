package kd.scmc.mobsm.plugin.op.salorderbill;

import kd.scmc.mobsm.plugin.op.SmBillTplSaveOp;

/**
 * 销售订单 新增页面保存操作类
 **/
public class SalOrderBillSaveNewOp extends SmBillTplSaveOp {

}
