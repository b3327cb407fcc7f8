/*
 * Maps each menu icon on the menu panel to a permission check on the bill entity behind it.
 * CheckPermissionCalculator then returns one result per icon for the region's organization in the
 * sm app. Icons that share an entity always get the same result.
 */
package kd.scmc.mobsm.common.design.hompage.region;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.scmc.msmob.common.design.homepage.CheckPermissionCalculator;
import kd.scmc.msmob.common.design.homepage.region.CheckPermissionMultipleRegion;
import kd.scmc.msmob.pojo.ControlPermInfo;
import kd.scmc.msmob.pojo.PermItemInfo;

/**
 * 单据菜单区域，首页与更多页共用
 *
 */
public class MobsmMenuRegion extends CheckPermissionMultipleRegion {

    /**
     * 查询权限项
     */
    private static final String QUERY_PERM_ITEM = "47150e89000000ac";

    public MobsmMenuRegion(IFormView view) {
        super("menuflex", "mainflex", "mobsm_commonapp", view);
    }

    public Map<String, Boolean> checkPermission() {
        Long orgId = getOrgId();
        return CheckPermissionCalculator.checkPermission(orgId, "sm", getControlPermItems());
    }

    /**
     * 菜单图标与单据实体的查询权限对应关系，返回结果的key即控件标识
     */
    public List<ControlPermInfo> getControlPermItems() {
        // Seven entries over three entities: sm_salorder backs two icons, sm_delivernotice two and
        // sm_returnapply three. A new menu icon needs its own entry here, keyed by its control
        // key, or it gets no result.
        return Arrays.asList(
            menuPermItem("icon_saleorder", "sm_salorder"),
            menuPermItem("newsalorder", "sm_salorder"),
            menuPermItem("icon_delivernotice", "sm_delivernotice"),
            menuPermItem("icon_delivernoticebotp", "sm_delivernotice"),
            menuPermItem("icon_returnapply", "sm_returnapply"),
            menuPermItem("salotoreturnbotp", "sm_returnapply"),
            menuPermItem("returntosaloutbotp", "sm_returnapply"));
    }

    /**
     * 构造单个菜单的权限信息
     */
    private ControlPermInfo menuPermItem(String controlKey, String entityKey) {
        // Each entry names one entity with the single QUERY_PERM_ITEM, under the fixed type code
        // "03".
        return new ControlPermInfo(controlKey, "03", Collections.singletonList(new PermItemInfo(entityKey, Collections.singletonList(QUERY_PERM_ITEM))));
    }
}
