/*
 * Home page region for the afterbusinessflex panel inside mainflex of the mobsm_commonapp form,
 * whose whole access rests on one permission check.
 */
package kd.scmc.mobsm.common.design.hompage.region;

import kd.bos.form.IFormView;
import kd.scmc.mobsm.business.helper.PermissionHelper;
import kd.scmc.msmob.common.design.homepage.region.CheckPermissionMultipleRegion;

/**
 * 数据分析区域
 *
 */
public class MobsmDatAnalysisRegion extends CheckPermissionMultipleRegion {

    public MobsmDatAnalysisRegion(IFormView view) {
        super("afterbusinessflex", "mainflex", "mobsm_commonapp", view);
    }

    /**
     * 校验数据分析区域权限：当前组织下销售订单的查询权限
     *
     * @return 是否有权限
     */
    public boolean singleCheckPermission() {
        // Checks a single permission item on sm_salorder in the sm app for the region's
        // organization.
        return PermissionHelper.checkPermission(getOrgId(), "sm", "sm_salorder", "47150e89000000ac");
    }
}
