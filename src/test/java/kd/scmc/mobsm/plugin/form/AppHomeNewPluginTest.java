/*
 * Drives the sales home page and the more page through Pages, with data loaded into Store before
 * each test. User 1 has permission on sm_salorder and sm_delivernotice in org 1, and on
 * sm_salorder only in org 2; every bill belongs to org 1. The tests check to-do counts, hidden
 * areas and icons, RFM label counts, and which page a click opens with which parameters.
 */
package kd.scmc.mobsm.plugin.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.mvc.form.MobileFormView;
import standin.Pages;
import standin.Store;

/**
 * 首页与更多页测试
 */
public class AppHomeNewPluginTest {

    @Before
    public void setUp() {
        // Today's date keeps the to-do bills recent whenever the test runs, while bill 14 from
        // 2000 stays old.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Store.clear();
        Pages.reset();
        // Plan 31 is status C for org 1 and plan 32 is status A, so only plan 31 can be current.
        // Analysis 42 is newer than 41 and carries two 新客户 labels.
        Store.loadJson("{\"bos_user\": [{\"id\": 1, \"allorgs\": false}],"
                + "\"perm\": [" + perm(1, "sm_salorder") + "," + perm(1, "sm_delivernotice") + "," + perm(2, "sm_salorder") + "],"
                + "\"bos_org\": [{\"id\": 1, \"number\": \"E01\"}, {\"id\": 2, \"number\": \"W01\"}],"
                + "\"sm_salorder\": [" + bill(11, "B", today) + "," + bill(12, "B", today) + "," + bill(13, "A", today) + ","
                + bill(14, "B", "2000-01-01") + "],"
                + "\"sm_delivernotice\": [" + bill(21, "B", today) + "],"
                + "\"mobsm_rfmbasicsetting\": [{\"id\": 31, \"billstatus\": \"C\", \"saleorg\": {\"id\": 1}},"
                + "{\"id\": 32, \"billstatus\": \"A\", \"isallsaleorg\": true}],"
                + "\"mobsm_customeranalysis\": [" + analysis(41, "2026-01-01", "流失客户") + ","
                + analysis(42, "2026-02-01", "新客户", "新客户") + "]}");
    }

    private static String perm(int org, String entity) {
        return "{\"user\": 1, \"org\": " + org + ", \"app\": \"sm\", \"entity\": \"" + entity + "\", \"item\": \"47150e89000000ac\"}";
    }

    private static String bill(int id, String status, String bizDate) {
        return "{\"id\": " + id + ", \"org\": {\"id\": 1}, \"billstatus\": \"" + status + "\", \"bizdate\": \"" + bizDate + "\"}";
    }

    private static String analysis(int id, String date, String... labels) {
        // Each label becomes one entry row: String.join closes one row and opens the next, so two
        // labels give two rows.
        return "{\"id\": " + id + ", \"planid\": {\"id\": 31}, \"saleorg\": {\"id\": 1}, \"currentdate\": \"" + date
                + "\", \"entryentity\": [{\"rfmlabel\": \"" + String.join("\"}, {\"rfmlabel\": \"", labels) + "\"}]}";
    }

    private static MobileFormView open(String formId, Object org) {
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId(formId);
        if (org != null) {
            parameter.setCustomParams(Collections.singletonMap("org", org));
        }
        return Pages.open(parameter, null);
    }

    private static String text(MobileFormView view, String key) {
        return ((Label) view.getControl(key)).getText();
    }

    private static boolean visible(MobileFormView view, String key) {
        return ((Control) view.getControl(key)).isVisible();
    }

    @Test
    public void homePageShowsToDoCountsChartAndOpensToDoList() {
        MobileFormView home = open("mobsm_commonapp", 1);
        // Bills 11 and 12 count; 13 is status A and 14 is too old.
        assertEquals("2", text(home, "submitsaleordercount"));
        assertEquals("1", text(home, "submitdelivernoticecount"));
        // There is no permission row for sm_returnapply, so its to-do area and menu icon are
        // hidden.
        assertFalse(visible(home, "submitreturnapplyflex"));
        assertFalse(visible(home, "icon_returnapply"));
        // Analysis 42 gives two new customers and no lost ones.
        assertEquals("2", text(home, "newnum"));
        assertEquals("0", text(home, "losenum"));
        assertTrue(home.getMessages().isEmpty());

        ((Control) home.getControl("submitsaleorderflex")).click();
        assertEquals("mobsm_salorder_list", Pages.current().getFormId());
        assertEquals(1, Pages.current().getFormShowParameter().getCustomParam("org"));
        assertEquals("todoDate", Pages.current().getFormShowParameter().getCustomParam("todoDate"));
    }

    @Test
    public void otherOrgWithoutAnalysisShowsMessageAndRefreshRebuilds() {
        MobileFormView home = open("mobsm_commonapp", 1);
        // Org 2 has no bills, no delivery notice permission and no plan of its own, and plan 32 is
        // neither B nor C, so the analysis area reports empty data.
        home.getModel().setValue("org", 2L);
        assertEquals("0", text(home, "submitsaleordercount"));
        assertFalse(visible(home, "submitdelivernoticeflex"));
        assertEquals("0", text(home, "newnum"));
        assertEquals("[当前方案与所选销售组织对应的数据为空。]", home.getMessages().toString());

        // Refreshing with org 2 still selected adds a second message.
        home.getPlugins().get(0).pullRefresh(null);
        assertEquals(2, home.getMessages().size());
        assertEquals("Success: 刷新成功", home.getRefreshResult());
    }

    @Test
    public void noOrgHidesAnalysisArea() {
        // With no permission rows and no org parameter, both the analysis area and the sales order
        // to-do area are hidden.
        Store.rows("perm").clear();
        MobileFormView home = open("mobsm_commonapp", null);
        assertFalse(visible(home, "afterbusinessflex"));
        assertFalse(visible(home, "submitsaleorderflex"));
    }

    @Test
    public void morePageHidesMenusWithoutPermissionAndOpensSalOutList() {
        // In org 2 only sm_salorder is permitted, so its icon shows and the delivery notice icon
        // does not.
        MobileFormView more = open("mobsm_commonmore", 2);
        assertTrue(visible(more, "icon_saleorder"));
        assertFalse(visible(more, "icon_delivernotice"));

        ((Control) more.getControl("salout_list")).click();
        assertEquals("mobim_saloutbilllist", Pages.current().getFormId());
        // The sales outbound list receives the org number W01 and the org id 2.
        assertEquals("{\"orgBillNo\":\"W01\",\"orgid\":2}", Pages.current().getFormShowParameter().getCustomParams().toString());
    }
}
