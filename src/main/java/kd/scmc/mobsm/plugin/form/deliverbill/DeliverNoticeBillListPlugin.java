/*
 * Sets up the mobile delivery notice list. It merges core filter settings into the parent's
 * initial filter data, summarizes rows by material, and labels the date range filter with a notice
 * date prompt.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import java.util.EventObject;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.scmc.mobsm.plugin.form.tpl.MobSmBillListTplPlugin;

/**
 * 手机端发货通知单列表插件
 */
public class DeliverNoticeBillListPlugin extends MobSmBillListTplPlugin  
	implements IDeliverNoticePagePlugin
{
	/**
	 * 调用基类重载方法获取过滤面板初始参数信息
	 */
	@Override
	protected Map<String, Object> getInitFilterInfo() 
	{
		Map<String, Object> filterInfo = super.getInitFilterInfo();
		Map<String, Object> initCoreFilterInfo = getInitCoreFilterInfo();
		// putAll lets core filter values replace parent values that share the same key.
		filterInfo.putAll(initCoreFilterInfo);
		return filterInfo;
	}
	
	@Override
	public void setModelValue() {
		super.setModelValue();
		summaryFields(new String[] { "material" });
	}
	
	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		String message = ResManager.loadKDString("通知日期", "DeliverNoticeBillListPlugin_0", "scmc-mobsm-form");
		setFilterKeyPrompt("daterangefield", message);
	}
}
