// Stand-in for the mobile template library: a region of a home page whose controls show by permission.
package kd.scmc.msmob.common.design.homepage.region;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.metadata.form.ContainerAp;
import kd.scmc.msmob.common.design.homepage.CheckPermissionCalculator;
import kd.scmc.msmob.pojo.CardData;
import kd.scmc.msmob.pojo.ControlPermInfo;

public class CheckPermissionMultipleRegion {

    private final IFormView view;

    /** The region's container key, its parent's key, the home page form (the stand-in keeps none of them) and the page. */
    public CheckPermissionMultipleRegion(String id, String parentId, String homePageId, IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    /** The pk of the page's org, or null when none is chosen. */
    public Long getOrgId() {
        DynamicObject org = (DynamicObject) view.getModel().getValue("org");
        return org == null ? null : (Long) org.getPkValue();
    }

    /** Control key to whether the user may see it in the page's org; subclasses name their app. */
    public Map<String, Boolean> checkPermission() {
        return CheckPermissionCalculator.checkPermission(getOrgId(), null, getControlPermItems());
    }

    public List<ControlPermInfo> getControlPermItems() {
        return new ArrayList<>();
    }

    /** Shows each control of the region as checkPermission() says. */
    public void buildControl(ContainerAp<?> homePageContainer, CardData setting, IFormView view) {
        checkPermission().forEach((key, visible) -> view.setVisible(visible, key));
    }
}
