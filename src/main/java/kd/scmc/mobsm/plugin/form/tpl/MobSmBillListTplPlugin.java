package kd.scmc.mobsm.plugin.form.tpl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MobileFormShowParameter;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.mobsm.common.utils.DateUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBillListTplPlugin;
import kd.scmc.msmob.pojo.FilterCondition;

public class MobSmBillListTplPlugin extends MobBillListTplPlugin {

    /**
     * 初始化筛选条件，待办进入时设置默认日期范围
     * @return 卡片列表初始筛选条件
     */
    protected Map<String, Object> getInitCoreFilterInfo() {
        Map<String, Object>  filterInfo = new HashMap<String, Object>(16);

        FormShowParameter showParameter = this.getView().getFormShowParameter();
        Map<String, Object> customParams = showParameter.getCustomParams();
        Object todoDate = customParams.get("todoDate");
        if (todoDate != null) {
            setToDoBizDateRange();
            this.getModel().setValue("combofield", "B");
        }
        return filterInfo;
    }

    private void setToDoBizDateRange() {
        IDataModel model = this.getModel();
        // Both bounds come from this single Date instance. The end is the end of the current day,
        // and the start is what DateUtils.getStartTimeOfPastThreeMonths returns for that moment.
        Date currDate = new Date();
        Date endDateTime = DateUtils.getDayEndTime(currDate);
        Date startDateTime = DateUtils.getStartTimeOfPastThreeMonths(currDate);
        // Both range fields are overwritten on each call, which replaces any range already in the
        // model.
        model.setValue("daterangefield_startdate", startDateTime);
        model.setValue("daterangefield_enddate", endDateTime);
    }

    @Override
    public List<FilterCondition> getFilters() {
        // The parent's list is changed in place and then returned, so it must accept additions;
        // the org condition ends up after the parent's conditions.
        List<FilterCondition> filters = super.getFilters();
        addFilters(filters);
        return filters;
    }

    private void addFilters(List<FilterCondition> qFilters) {
        // The cast needs a mobile show parameter; any other FormShowParameter type throws
        // ClassCastException.
        MobileFormShowParameter showParameter = (MobileFormShowParameter) this.getView().getFormShowParameter();
        Map<String, Object> customParams = showParameter.getCustomParams();

        Object orgParam = customParams.get("org");
        if (orgParam != null) {
            // The value goes through toString and Long.valueOf, so both the string "100" and the
            // Long 100 give org.id = 100; a non-numeric value throws NumberFormatException.
            FilterCondition condition = new FilterCondition("org.id", "=", Long.valueOf(orgParam.toString()));
            qFilters.add(condition);
        }
    }

    /**
     * 默认排序枚举
     */
    @Override
    protected Map<String, BillSortType> getSortMap() {
        // If the parent map already has bizdate or createtime, put replaces that sort type with
        // DESC.
        Map<String, BillSortType> sortMap = super.getSortMap();
        sortMap.put("bizdate", BillSortType.DESC);//单据日期倒序
        sortMap.put("createtime", BillSortType.DESC);//创建时间倒序
        return sortMap;
    }
}
