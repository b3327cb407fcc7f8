// Stand-in for the mobile template library: the app home page; picks the org, checks permissions and builds the page.
package kd.scmc.msmob.plugin.tpl.basetpl.home;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.scmc.msmob.common.design.homepage.handle.HomePageBuilder;
import kd.scmc.msmob.pojo.CardData;
import standin.Store;

public abstract class AbstractMobAppHomeBaseTplPlugin extends AbstractMobBillPlugIn {

    public abstract void setAgEndBusinessDate();

    public abstract void initEntityPermItem();

    /** Control key to visibility for the org. */
    public abstract Map<String, Boolean> checkPermission(Long org);

    public abstract void setToDoBusinessCard(Long orgId);

    public abstract void refreshData();

    public abstract String getShowBillKey();

    protected abstract HomePageBuilder getHomePageBuilder();

    @Override
    public void afterCreateNewData(EventObject e) {
        Long org = initOrg(this);
        setAgEndBusinessDate();
        initEntityPermItem();
        checkPermission(org).forEach((key, visible) -> getView().setVisible(visible, key));
        buildHomePage(org);
    }

    /** Puts param org, else the user's first permitted org, into the page's org field; gives its pk. */
    static Long initOrg(AbstractMobBillPlugIn plugin) {
        Object org = plugin.getView().getFormShowParameter().getCustomParam("org");
        if (org == null) {
            List<Long> orgs = PermissionServiceHelper.getUserHasPermOrgs(UserServiceHelper.getCurrentUserId(), false).getHasPermOrgs();
            org = orgs.isEmpty() ? null : orgs.get(0);
        }
        plugin.getModel().beginInit();
        plugin.getModel().setValue("org", org);
        plugin.getModel().endInit();
        DynamicObject value = (DynamicObject) plugin.getModel().getValue("org");
        return value == null ? null : (Long) value.getPkValue();
    }

    public void buildHomePage(Long org) {
        getHomePageBuilder().build(getCardData(org));
        setToDoBusinessCard(org);
    }

    /** The current user's saved cards of this home page in the org, or null when there are none. */
    public CardData getCardData(Long org) {
        QFilter filter = new QFilter("user", "=", UserServiceHelper.getCurrentUserId());
        filter.and("org", "=", org).and("homepage", "=", getShowBillKey());
        List<DynamicObject> rows = Store.find("msmob_homecard", filter.toArray());
        return rows.isEmpty() ? null : new CardData(Arrays.asList(rows.get(0).getString("cards").split(",")));
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        if ("org".equals(e.getProperty().getName())) {
            DynamicObject value = (DynamicObject) e.getChangeSet()[0].getNewValue();
            Long org = value == null ? null : (Long) value.getPkValue();
            checkPermission(org).forEach((key, visible) -> getView().setVisible(visible, key));
            buildHomePage(org);
        }
    }

    @Override
    public void pullRefresh(EventObject e) {
        refreshData();
    }
}
