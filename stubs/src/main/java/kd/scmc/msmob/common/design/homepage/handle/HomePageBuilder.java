// Stand-in for the mobile template library: builds a home page region by region.
package kd.scmc.msmob.common.design.homepage.handle;

import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.metadata.form.ContainerAp;
import kd.scmc.msmob.common.design.homepage.region.CheckPermissionMultipleRegion;
import kd.scmc.msmob.pojo.CardData;

public abstract class HomePageBuilder {

    private final IFormView view;

    public HomePageBuilder(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    /** The regions of the page, built in this order. */
    protected abstract List<CheckPermissionMultipleRegion> getRegions();

    public void build(CardData cardData) {
        for (CheckPermissionMultipleRegion region : getRegions()) {
            region.buildControl(new ContainerAp<>(), cardData, view);
        }
    }
}
