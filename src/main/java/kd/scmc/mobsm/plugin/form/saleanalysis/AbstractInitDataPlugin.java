/*
 * Base for sales analysis pages. On new data it fills the org and date-range fields, then runs the
 * subclass calculation once. Later edits of any of those three fields call the subclass's
 * changeData.
 */
package kd.scmc.mobsm.plugin.form.saleanalysis;

import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.scmc.mobsm.business.helper.PermissionHelper;
import kd.scmc.mobsm.common.utils.DateUtils;

/**
 * 销售分析页面初始化插件：设置默认销售组织和日期范围（本月一日至今天结束），并在条件变化时重新计算
 */
public abstract class AbstractInitDataPlugin extends AbstractMobFormPlugin {

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // 默认组织取传入参数，未传入时取用户第一个有权限的销售组织
        Object orgPk = this.getView().getFormShowParameter().getCustomParam("org");
        // When no org is passed, the first permitted sales org is used. With none at all, null is
        // set and also passed on to the calculation.
        if (orgPk == null) {
            List<Object> saleOrgs = PermissionHelper.getAllHasPermSaleOrgs();
            orgPk = saleOrgs.isEmpty() ? null : saleOrgs.get(0);
        }
        // 日期范围：本月一日零点至今天结束
        Date endDate = DateUtils.getDayEndTime(new Date());
        Calendar calendar = Calendar.getInstance();
        // Only the day is set here; the current time of day stays until getStartAndEndDate zeroes
        // it. On 2026-03-17 10:05 this gives 2026-03-01 00:00:00.000.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date startDate = DateUtils.getStartAndEndDate(calendar.getTime()).get("startdate");

        IDataModel model = this.getModel();
        model.beginInit();
        model.setValue("org", orgPk);
        model.setValue("daterange_startdate", startDate);
        model.setValue("daterange_enddate", endDate);
        model.endInit();

        // The calculation is called directly with the values just set, not left to
        // propertyChanged.
        assignmentOfCalculationResults(orgPk, startDate, endDate);
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String propName = e.getProperty().getName();
        if ("org".equals(propName) || "daterange_startdate".equals(propName) || "daterange_enddate".equals(propName)) {
            changeData();
        }
    }

    /**
     * 按组织和日期范围计算并赋值
     */
    public abstract void assignmentOfCalculationResults(Object orgId, Date startDate, Date endDate);

    /**
     * 组织或日期变化后重新计算
     */
    public abstract void changeData();
}
