// Stand-in for the mobile template library: the app's "more" page; picks the org and shows the menus by permission.
package kd.scmc.msmob.plugin.tpl.basetpl.home;

import java.util.EventObject;
import java.util.Map;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;

public abstract class AbstractMobMoreViewTplPlugin extends AbstractMobBillPlugIn {

    public abstract void initEntityPermItem();

    /** Control key to visibility for the org. */
    public abstract Map<String, Boolean> checkPermission(Long org);

    @Override
    public void afterCreateNewData(EventObject e) {
        Long org = AbstractMobAppHomeBaseTplPlugin.initOrg(this);
        initEntityPermItem();
        checkPermission(org).forEach((key, visible) -> getView().setVisible(visible, key));
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        if ("org".equals(e.getProperty().getName())) {
            DynamicObject value = (DynamicObject) e.getChangeSet()[0].getNewValue();
            checkPermission(value == null ? null : (Long) value.getPkValue())
                    .forEach((key, visible) -> getView().setVisible(visible, key));
        }
    }
}
