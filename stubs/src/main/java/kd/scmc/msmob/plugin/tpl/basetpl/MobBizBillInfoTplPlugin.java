// Stand-in for the mobile template library: the view page of a mobile bill; shows the stored PC bill of param pkId, btnedit opens the edit page.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Control;
import kd.scmc.msmob.common.utils.MobBillMapping;
import standin.PageModel;
import standin.Store;

public class MobBizBillInfoTplPlugin extends AbstractMobBillPlugIn {

    /** The edit page that btnedit opens; none by default. */
    public String getEditFormId() {
        return null;
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        if (getEditFormId() != null) {
            addClickListeners("btnedit");
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        Object pkId = getView().getFormShowParameter().getCustomParam("pkId");
        if (pkId != null) {
            ((PageModel) getModel()).bind(MobBillMapping.toMobile(Store.get(MobBillCalc.pcEntity(getView()), pkId)));
        }
    }

    @Override
    public void click(EventObject evt) {
        if ("btnedit".equals(((Control) evt.getSource()).getKey())) {
            MobileFormShowParameter parameter = new MobileFormShowParameter();
            parameter.setFormId(getEditFormId());
            parameter.setCustomParam("pkId", getModel().getValue("mobid"));
            getView().showForm(parameter);
        }
    }
}
