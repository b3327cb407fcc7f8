// Stand-in for the mobile template library: a list of source bills to push; opens the pushed bill after `push`.
package kd.scmc.msmob.plugin.tpl.basetpl.botp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBillListTplPlugin;
import kd.scmc.msmob.pojo.DataSourceConfig;
import standin.Forms;

public class BotpSrcBillPlugin extends MobBillListTplPlugin {

    @Override
    public void afterCreateNewData(EventObject e) {
        getModel().beginInit();
        setDefaultDate();
        getModel().endInit();
        super.afterCreateNewData(e);
    }

    /** The date range: from the start of the day three months back to the end of today. */
    public void setDefaultDate() {
        Date today = DateUtils.truncate(new Date(), Calendar.DATE);
        getModel().setValue("daterangefield_startdate", DateUtils.addMonths(today, -3));
        getModel().setValue("daterangefield_enddate", DateUtils.addSeconds(DateUtils.addDays(today, 1), -1));
    }

    /** The mobile form that shows a pushed bill; none by default. */
    public String getTargetMobFormKey() {
        return null;
    }

    protected DataSourceConfig getTargetDataSourceConfig() {
        return new DataSourceConfig(Forms.get(getTargetMobFormKey()).getString("pcEntity"));
    }

    protected String getMainEntryKeyOfTarget() {
        return "billentry";
    }

    /** After a successful push: the target form with the new bill, or, without one, the new bill numbers. */
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs e) {
        OperationResult result = e.getOperationResult();
        if (!"push".equals(e.getOperateKey()) || !result.isSuccess()) {
            return;
        }
        if (getTargetMobFormKey() == null) {
            List<String> billNos = new ArrayList<>(result.getBillNos().values());
            getView().showMessage("下推成功，生成单据：" + String.join(", ", billNos));
            return;
        }
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId(getTargetMobFormKey());
        parameter.setCustomParam("pkId", result.getSuccessPkIds().get(0));
        parameter.setCustomParam("isPush", true);
        getView().showForm(parameter);
    }
}
