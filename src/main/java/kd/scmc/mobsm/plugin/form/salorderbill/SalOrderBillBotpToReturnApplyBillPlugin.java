/*
 * Lists sales orders as sources to push into a return apply form, with no default date limit and
 * newest bills first. Filters combine the base filters, an optional org passed by the caller and a
 * rule-based filter that keeps only bills a botp rule can push to the target. After loading, the
 * entry cards show either per-entry amounts or totals summarised by material.
 */
package kd.scmc.mobsm.plugin.form.salorderbill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.orm.query.QFilter;
import kd.scmc.mobsm.business.helper.BotpFilterHelper;
import kd.scmc.msmob.common.consts.FilterConstructor;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.common.utils.ConverterUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.botp.BotpSrcBillPlugin;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.FilterCondition;
import kd.scmc.msmob.service.mservice.mobdata.IMobDataService;

public class SalOrderBillBotpToReturnApplyBillPlugin extends BotpSrcBillPlugin {


    @Override
    public void setDefaultDate() {
        // The base defaults are applied first and then both range ends are cleared, so the list
        // starts without a date limit.
        super.setDefaultDate();

        this.getModel().setValue("daterangefield_startdate",null);
        this.getModel().setValue("daterangefield_enddate",null);
    }

    @Override
    public List<FilterCondition> getFilters() {
        List<FilterCondition> filters = super.getFilters();
        MobileFormShowParameter param= (MobileFormShowParameter)getView().getFormShowParameter();

        // filter by the org passed in by the caller
        Object orgId = param.getCustomParam("org");
        if (orgId != null) {
            // The org custom parameter goes through toString into Long.valueOf, so it must hold a
            // numeric id.
            FilterCondition condition = new FilterCondition("org", "=", Long.valueOf(orgId.toString()));
            filters.add(condition);
        }

        return filters;
    }

    @Override
    public Map<String, BillSortType> getSortMap() {

        Map<String, BillSortType> sortMap = super.getSortMap();

        // Adds a descending sort on bizdate and then createtime to whatever sort the base class
        // supplies.
        sortMap.put("bizdate", BillSortType.DESC);
        sortMap.put("createtime", BillSortType.DESC);
        return sortMap;
    }

    @Override
    public void setModelValue() {
        super.setModelValue();
        // When showentrybox is true, each row shows amountandtax and hides totalallamount.
        // Otherwise rows are first summarised by material and then show totalallamount instead.
        boolean showEntryBox = (boolean) getModel().getValue("showentrybox");
        if (showEntryBox) {
            CardEntry cardEntry = this.getView().getControl("entryentity");
            int entryRowCount = this.getModel().getEntryRowCount(getEntryEntity());
            for (int i = 0; i < entryRowCount; i++) {
                cardEntry.setChildVisible(Boolean.FALSE, i, new String[]{"totalallamount"});
                cardEntry.setChildVisible(Boolean.TRUE, i, new String[]{"amountandtax"});
            }
        } else {
            summaryFields(new String[]{"material"});
            CardEntry cardEntry = this.getView().getControl("entryentity");
            int entryRowCount = this.getModel().getEntryRowCount(getEntryEntity());
            for (int i = 0; i < entryRowCount; i++) {
                cardEntry.setChildVisible(Boolean.TRUE, i, new String[]{"totalallamount"});
                cardEntry.setChildVisible(Boolean.FALSE, i, new String[]{"amountandtax"});
            }
        }
    }

    public String getTargetMobFormKey() {
        return "mobsm_returnapply_edit";
    }

    public void updateData() {
        // The push filter is built from the bills already loaded, or read fresh, before the
        // reload. The new data is then set into the model and the whole view is refreshed.
        List<FilterCondition> filters = getFilters();

        List<FilterCondition> pushFilterConditions = getPushListFilterConditions();

        filters.addAll(pushFilterConditions);

        FilterConstructor filterConstructor = super.getFilterConstructor(new FilterConstructor());

        filterConstructor.setFilters(filters);
        IMobDataService mobDataService = getMobDataService();

        curData = mobDataService.loadData(getFormKey(), filterConstructor, getDataSourceConfig());
        setModelValue();

        this.getView().updateView();
    }

    private List<FilterCondition> getPushListFilterConditions() {
        // Reuses the current bills when present and otherwise reads them. With no bills at all, an
        // empty list is returned, so no push filter is added.
        curData = (this.curData != null && this.curData.length != 0) ? this.curData : readData();
        if (curData == null || curData.length == 0) {
            return new ArrayList<>(10);
        }

        DataSourceConfig targetDataSourceConfig = getTargetDataSourceConfig();
        String targetEntityKey = targetDataSourceConfig.getPcEntityKey();
        String mainEntryKeyOfTarget = getMainEntryKeyOfTarget();

        // keep only the bills that a botp rule can push to the target
        QFilter pushFilter = BotpFilterHelper.getAvailableRuleFilters(this.curData, getPcEntityKey(), targetEntityKey, mainEntryKeyOfTarget);

        return ConverterUtils.getFilterConditionList(Collections.singletonList(pushFilter));
    }
}
