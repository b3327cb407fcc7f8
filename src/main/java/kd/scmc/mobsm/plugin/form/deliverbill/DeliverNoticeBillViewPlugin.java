/*
 * Opens the delivery notice view, whose edit target is the edit form key from the shared
 * interface.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import kd.scmc.msmob.plugin.tpl.basetpl.MobBizBillInfoTplPlugin;

/**
 * 手机端发货通知单查看插件
 */
public class DeliverNoticeBillViewPlugin extends MobBizBillInfoTplPlugin 
		implements IDeliverNoticePagePlugin
{
	
	@Override
	public String getEditFormId() 
	{
		return getBillEditFormKey();
	}
}
