/*
 * Deprecated mobile edit plugin that, after binding, reads the bill status and passes it with the
 * view to LabelAndToolVisibleUtils to set label and toolbar visibility.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.scmc.mobsm.common.utils.LabelAndToolVisibleUtils;

/**
 * 移动端发货通知单编辑插件（已废弃）
 * */
@Deprecated
public class DeliverNoticeEditPlugin extends AbstractMobBillPlugIn 
{

	/**
	 * 重载打开单据表单后的方法
	 */
	@Override
	public void afterBindData(EventObject e) 
	{
		super.afterBindData(e);
		// 设置标签
		String billStatus = this.getModel().getDataEntity().getString("billstatus");
		LabelAndToolVisibleUtils.setLabelAndToolVisible(this.getView(), billStatus);
	}
}
