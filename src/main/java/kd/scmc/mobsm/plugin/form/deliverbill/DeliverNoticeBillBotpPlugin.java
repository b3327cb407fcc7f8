/*
 * Customizes the source-bill list used when pushing from a delivery notice on mobile. The date
 * range starts empty, an org passed by the caller narrows the bills, results are sorted newest
 * first, and the target is the delivery notice edit form. Amounts are shown either as per-row
 * totals or as a per-material summary, depending on the entry box flag.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import java.util.List;
import java.util.Map;

import kd.bos.form.MobileFormShowParameter;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.plugin.tpl.basetpl.botp.BotpSrcBillPlugin;
import kd.scmc.msmob.pojo.FilterCondition;

public class DeliverNoticeBillBotpPlugin extends BotpSrcBillPlugin {

	/**
	 * 清空默认的日期范围.
	 */
	@Override
	public void setDefaultDate() {
		super.setDefaultDate();

		// This runs after super, so the parent's default range is replaced by an empty one.
		getModel().setValue("daterangefield_startdate", null);
		getModel().setValue("daterangefield_enddate", null);
	}
	
	/** 
	 * 返回源单的过滤条件列表
	 * @return 父类过滤条件，传入组织时追加组织过滤
	 */
	@Override
	public List<FilterCondition> getFilters() {
		List<FilterCondition> filters = super.getFilters();
		MobileFormShowParameter param = (MobileFormShowParameter) getView().getFormShowParameter();
		Object orgId = param.getCustomParam("org");
		// Without an org parameter, only the parent's filters apply.
		if (orgId != null) {
			FilterCondition condition = new FilterCondition("org", "=", orgId);
			filters.add(condition);
		}
		
		return filters;
	}
	
	@Override
	public Map<String, BillSortType> getSortMap() {
		Map<String, BillSortType> sortMap = super.getSortMap();
		
		// Bill date and creation time are added as descending sort keys alongside any keys the
		// parent supplies.
		sortMap.put("bizdate", BillSortType.DESC);
		sortMap.put("createtime",BillSortType.DESC);
		
		return sortMap;
	}
	
	@Override
	public void setModelValue() {
		super.setModelValue();
		// 显示分录时更新行价税合计，否则按物料汇总
		boolean showEntryBox = (boolean) getModel().getValue("showentrybox");
		// When entries are shown, each row's total is copied; otherwise rows are summed per
		// material.
		if (showEntryBox) {
			updateTotalAllAmount();
		} else {
			summaryFields(new String[] { "material" });
		}
	}
	
	/**
	 * 更新每行的价税合计
	 */
	private void updateTotalAllAmount() {
		// Values are copied in init mode, and the whole entry grid is refreshed once at the end.
		getModel().beginInit();
		int entryRowCount = getModel().getEntryRowCount(getEntryEntity());
		for (int i = 0; i < entryRowCount; i++) {
			Object amountAndTax = getModel().getValue("billentryamountandtax", i);
			getModel().setValue("totalallamount", amountAndTax, i);
		}
		getModel().endInit();
		getView().updateView("entryentity");
	}

	@Override
	public String getTargetMobFormKey() {
		return "mobsm_delivernotice_edit";
	}
}
