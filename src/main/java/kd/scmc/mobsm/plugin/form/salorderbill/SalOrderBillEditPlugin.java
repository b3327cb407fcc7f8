/*
 * Sales order edit page plugin. It registers handlers for property changes, added rows and deleted
 * rows with the parent push-target plugin, and reports the forms used for entry editing and for
 * viewing the bill.
 */
package kd.scmc.mobsm.plugin.form.salorderbill;

import kd.scmc.mobsm.business.helper.SalesAddRowHandler;
import kd.scmc.mobsm.business.helper.SalesChangedHandler;
import kd.scmc.mobsm.business.helper.SalesDeleteHandler;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

/**
 * 手机端销售订单新增插件
 */
public class SalOrderBillEditPlugin extends MobPushTargetBillInfoPlugin 
		implements ISalOrderPagePlugin, IMobBillEditable
{

	/**
	 * 构造时注册属性变化、新增行、删除行的处理器，由销售服务重算金额
	 */
	public SalOrderBillEditPlugin()
	{
		registerPropertyChangedHandler(new SalesChangedHandler());
		registerEntryRowAddedHandler(new SalesAddRowHandler());
		registerEntryRowDeletedHandler(new SalesDeleteHandler());
	}

	/**
	 * 分录编辑页面标识
	 */
	@Override
	public String getEntryFormKey() {
		// Passes null to getEntryEditFormKey and returns its result unchanged.
		return getEntryEditFormKey(null);
	}

	/**
	 * 单据查看页面标识
	 */
	@Override
	public String getViewFormId() {
		return getBillViewFormKey();
	}
}
