package kd.scmc.mobsm.plugin.form.salorderbill;

import kd.bos.form.events.MobFilterSortInitArgs;
import kd.bos.list.plugin.AbstractMobListPlugin;

@Deprecated
public class SalOrderListPlugin extends AbstractMobListPlugin {
    private static final String TODO_DATE = "todoDate";

    public void mobFilterSortInit(MobFilterSortInitArgs args) {
        Object billstatus = getView().getFormShowParameter().getCustomParam("billstatus");
        if (null != billstatus) {
            args.getFilterColumn("billstatus").setDefaultValue("B");
        }
        Object todoDate = getView().getFormShowParameter().getCustomParam(TODO_DATE);
        if (null != todoDate) {
            args.getFilterColumn("bizdate").setDefaultValue("24");
            args.getFilterColumn("billstatus").setDefaultValue("B");
        }
    }
}
