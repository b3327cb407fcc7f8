package kd.scmc.mobsm.plugin.op.salorderbill;

import kd.scmc.mobsm.plugin.op.SmBillTplSubmitOp;

/**
 * 销售订单 新增页面提交操作类
 **/
public class SalOrderBillSubmitNewOp extends SmBillTplSubmitOp {

}
