/*
 * Supplies the home page builder with the regions of the sales mobile home form HOME_PAGE_ID: a
 * to-do business region placed in mainflex, then a menu region. The view given to the constructor
 * goes to the parent and is read back through getView when the regions are made.
 */
package kd.scmc.mobsm.common.design.hompage.handle;

import java.util.Arrays;
import java.util.List;

import kd.bos.form.IFormView;
import kd.scmc.mobsm.common.design.hompage.region.MobsmMenuRegion;
import kd.scmc.mobsm.common.design.hompage.region.MobsmToDoBusinessRegion;
import kd.scmc.msmob.common.design.homepage.handle.HomePageBuilder;
import kd.scmc.msmob.common.design.homepage.region.CheckPermissionMultipleRegion;

/**
 * 销售管理移动端首页构建器
 *
 */
public class MobsmHomePageBuilder extends HomePageBuilder {

    /**
     * 首页表单标识
     */
    public static final String HOME_PAGE_ID = "mobsm_commonapp";

    public MobsmHomePageBuilder(IFormView view) {
        super(view);
    }

    /**
     * 首页区域：待办业务区域、菜单区域，按此顺序构建
     */
    @Override
    protected List<CheckPermissionMultipleRegion> getRegions() {
        // Each call builds new region objects bound to the current view. The to-do region gets its
        // flex keys and the home form id from here, while the menu region sets its own in its
        // constructor.
        return Arrays.asList(
            new MobsmToDoBusinessRegion("todobusinessflex", "mainflex", HOME_PAGE_ID, getView()),
            new MobsmMenuRegion(getView()));
    }
}
