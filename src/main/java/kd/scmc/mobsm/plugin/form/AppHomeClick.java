/*
 * Connects the sales home page's menu icons and shortcuts to the mobile pages they open.
 * addMenuItemClickListener registers click listeners for seventeen control keys. menuItemClick
 * then maps the clicked control's key to a form id, and the switch has a case for each of those
 * seventeen keys. Each page opens with the organization picked on the home page, and nothing opens
 * when no organization is selected.
 */
package kd.scmc.mobsm.plugin.form;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.scmc.mobsm.common.utils.FormUtils;
import kd.scmc.mobsm.common.utils.PageUtils;

public class AppHomeClick {

    /**
     * Every key registered here has a matching case in menuItemClick, so a new entry needs a case
     * there too.
     */
    public static void addMenuItemClickListener(AbstractMobBillPlugIn plugIn) {
        FormUtils.addClickListener(plugIn, "icon_saleorder", "icon_delivernotice", "icon_returnapply",
                "customervalue", "newcustomeranal", "custsalnews", "custorderdelrate", "salcollrank", "salperfrank",
                "prodsalpropanal", "salorgrevanal", "icon_delivernoticebotp", "newsalorder","salout_list",
            "delivertosaloutbotp","salotoreturnbotp","returntosaloutbotp");
    }

    /**
     * Must be called with a click event whose source is a Control, because the source is cast to
     * Control to read its key.
     */
    public static void menuItemClick(AbstractMobBillPlugIn plugIn, EventObject e) {
        IFormView view = plugIn.getView();
        IDataModel model = plugIn.getView().getModel();
        Control control = (Control) e.getSource();
        String opKey = control.getKey();
        DynamicObject org = (DynamicObject) model.getValue("org");
        // With no organization selected, the method returns before any page opens.
        if (org == null) {
            return;
        }
        Long orgId = org.getLong("id");
        // The map is sized for a few entries, since at most three are added, in the salout_list
        // case.
        Map<String, Object> customParams = new HashMap<>(3);
        // Every target page gets the organization id under "org", except the sales outbound list,
        // which changes the keys below.
        customParams.put("org", orgId);

        switch (opKey) {
            case "icon_saleorder":// 销售订单列表
                PageUtils.openFormPage(view, "mobsm_salorder_list", customParams, null);
                break;
            case "icon_delivernotice": // 发货通知单列表
                PageUtils.openFormPage(view, "mobsm_delivernotice_list", customParams, null);
                break;
            case "icon_delivernoticebotp": // 下推发货通知
                PageUtils.openFormPage(view, "mobsm_delivernoticebotp", customParams, null);
                break;
            case "icon_returnapply": // 退货申请单列表
                PageUtils.openFormPage(view, "mobsm_returnapply_list", customParams, null);
                break;
            case "custorderdelrate": // 客户订单及时率
                PageUtils.openFormPage(view, "mobsm_custdeltimelyrate", customParams, null);
                break;
            case "newcustomeranal": // 新客户分析
                PageUtils.openFormPage(view, "mobsm_newcustomeranal", customParams, null);
                break;
            case "custsalnews": // 客户销售动态
                PageUtils.openFormPage(view, "mobsm_custsalnews", customParams, null);
                break;
            case "salorgrevanal": // 销售组织分析
                PageUtils.openFormPage(view, "mobsm_salorgrevanal", customParams, null);
                break;
            case "prodsalpropanal": // 产品销售占比分析
                PageUtils.openFormPage(view, "mobsm_prodsalpropanal", customParams, null);
                break;
            case "customervalue": // 客户价值分析
                PageUtils.openFormPage(view, "mobsm_customeranalysis", customParams, null);
                break;
            case "salcollrank": //销售收款排行
                PageUtils.openFormPage(view, "mobsm_salcollrank", customParams, null);
                break;
            case "salperfrank": //销售业绩排名
                PageUtils.openFormPage(view, "mobsm_salperfrank", customParams, null);
                break;
            case "newsalorder": //销售订单新增
                PageUtils.openFormPage(view, "mobsm_salorder_edit", customParams, null);
                break;
            case "salout_list": // 销售出库单单据列表
                // The sales outbound list takes the organization number as "orgBillNo" and the id
                // as "orgid". "org" is removed, so for org 1001 numbered "S01" it receives
                // {orgBillNo=S01, orgid=1001}.
                String orgNo = org.getString("number");
                customParams.put("orgBillNo", orgNo);
                customParams.put("orgid", orgId);
                customParams.remove("org");
                PageUtils.openFormPage(view, "mobim_saloutbilllist", customParams, null);
                break;
            case "delivertosaloutbotp": // 发货通知下推-销售出库单
                PageUtils.openFormPage(view, "mobim_delivertosaloutbotp", customParams, null);
                break;
            case "salotoreturnbotp": // 销售订单下推-销售退货通知
                PageUtils.openFormPage(view, "mobsm_salorderbotpreturn", customParams, null);
                break;
            case "returntosaloutbotp": // 退货申请下推-销售出库通知
                PageUtils.openFormPage(view, "mobsm_returnapplybotp", customParams, null);
                break;
            // Keys with no case here open no page.
            default:
                break;
        }
    }
}
