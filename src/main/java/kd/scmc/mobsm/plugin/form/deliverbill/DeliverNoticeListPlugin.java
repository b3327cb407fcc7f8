/*
 * Deprecated mobile list plugin that sets default filter values from parameters passed to the
 * list.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import kd.bos.form.events.MobFilterSortInitArgs;
import kd.bos.list.plugin.AbstractMobListPlugin;

/**
 * 移动端发货通知列表界面插件
 */
@Deprecated
public class DeliverNoticeListPlugin extends AbstractMobListPlugin {	
	/**
	 * 待办日期参数
	 */
	private static final String TODO_DATE = "todoDate";
	
	@Override
	public void mobFilterSortInit(MobFilterSortInitArgs args) {
		//按传入参数设置默认过滤条件
		Object billstatus = this.getView().getFormShowParameter().getCustomParam("billstatus");
		// Only the presence of the parameter matters; its value is not read, and the default is
		// always B.
		if(billstatus != null){
			args.getFilterColumn("billstatus").setDefaultValue("B");
		}
		Object todoDate = this.getView().getFormShowParameter().getCustomParam(TODO_DATE);
		if(todoDate != null){
			args.getFilterColumn("bizdate").setDefaultValue("24");
			args.getFilterColumn("billstatus").setDefaultValue("B");
		}
	}
}
