/*
 * Exercises the mobile delivery notice pages against one stored notice, 3001, with two rows. The
 * view page opens the edit page through btnedit; the edit page recomputes amounts and submits. The
 * row edit and row view pages open as children of the edit page and read and write its rows by
 * rowIndex, so parent totals follow child edits. open and amount are public and static because the
 * sales order test reuses them.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.mvc.form.MobileFormView;
import standin.Pages;
import standin.Store;

/**
 * 发货通知单查看、编辑及分录页面测试
 */
public class DeliverNoticeBillPagesTest {

    @Before
    public void setUp() {
        Store.clear();
        Pages.reset();
        // Row 31's material carries a model number and row 32's has an empty masterid, which the
        // entry view test relies on. Warehouse 401 belongs to org 1, like the bill, and 403 to org
        // 2.
        Store.loadJson("{\"bd_customer\": [{\"id\": 102, \"name\": \"B\"}],"
                + "\"bd_warehouse\": [{\"id\": 401, \"org\": {\"id\": 1, \"number\": \"E01\"}},"
                + " {\"id\": 403, \"org\": {\"id\": 2, \"number\": \"W01\"}}],"
                + "\"sm_delivernotice\": [{\"id\": 3001, \"billno\": \"DN1\", \"org\": {\"id\": 1, \"number\": \"E01\"},"
                + " \"billstatus\": \"A\", \"exchangerate\": 2, \"billentry\": ["
                + "{\"id\": 31, \"material\": {\"id\": 201, \"masterid\": {\"modelnum\": \"SB-10\"}}, \"qty\": 2, \"priceandtax\": 10},"
                + "{\"id\": 32, \"material\": {\"id\": 202, \"masterid\": {}}, \"qty\": 1, \"priceandtax\": 5}]}]}");
    }

    public static MobileFormView open(String formId, String params, MobileFormView parent) {
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId(formId);
        // params is JSON object text that becomes all the custom parameters at once; parent is set
        // when one page opens another.
        parameter.setCustomParams(JSON.parseObject(params));
        return Pages.open(parameter, parent);
    }

    public static String amount(MobileFormView view, String key) {
        // toPlainString keeps amounts out of scientific notation, so they compare as plain text
        // such as 35.
        return view.getModel().getDataEntity().getBigDecimal(key).toPlainString();
    }

    @Test
    public void viewOpensEditWhereChangesRecomputeAndSubmitStores() {
        MobileFormView viewPage = open("mobsm_delivernotice_view", "{\"pkId\": 3001}", null);
        assertEquals("DN1", viewPage.getModel().getValue("billno"));
        ((Control) viewPage.getControl("btnedit")).click();
        MobileFormView edit = Pages.current();
        assertEquals("mobsm_delivernotice_edit", edit.getFormId());
        assertFalse(edit.getControl("billno").isEnabled());

        // Row 0 at qty 3 and price 10 gives 30; adding row 1's 1 × 5 makes 35.
        edit.getModel().setValue("qty", 3L, 0);
        assertEquals("35", amount(edit, "totalallamount"));
        assertEquals("30", edit.getModel().getEntryEntity("entryentity").get(0).getBigDecimal("amountandtax").toPlainString());
        // The exchange rate applies to the total: 35 × 3 = 105.
        edit.getModel().setValue("exchangerate", 3L);
        assertEquals("105", amount(edit, "curtotalallamount"));
        edit.getModel().setValue("customer", 102L);
        assertEquals("B", edit.getModel().getDataEntity().getString("customer.name"));
        // Deleting row 1 drops its 5, so the total becomes 30.
        edit.getModel().deleteEntryRow("entryentity", 1);
        assertEquals("30", amount(edit, "totalallamount"));

        // Submit writes back to the same record 3001 with status B, one row left, and 30 × 3 = 90.
        assertTrue(Pages.operate(edit, "submit").isSuccess());
        DynamicObject stored = Store.get("sm_delivernotice", 3001L);
        assertEquals("B", stored.getString("billstatus"));
        assertEquals(1, stored.getDynamicObjectCollection("billentry").size());
        assertEquals("90", stored.getBigDecimal("curtotalallamount").toPlainString());
    }

    @Test
    public void entryEditShowsRowListsOrgWarehousesAndRecomputesParent() {
        MobileFormView edit = open("mobsm_delivernotice_edit", "{\"pkId\": 3001}", null);
        // rowIndex 1 with edit as parent maps the child page to stored row 32.
        MobileFormView entry = open("mobsm_deliver_entry_edit", "{\"rowIndex\": 1}", edit);
        assertEquals(32L, entry.getModel().getValue("mobentryid"));

        // The warehouse lookup lists only warehouses of the bill's org 1.
        List<DynamicObject> warehouses = Pages.f7(entry, "warehouse");
        assertEquals(1, warehouses.size());
        assertEquals(401L, warehouses.get(0).getPkValue());

        // The child writes qty into parent row 1, and the parent total becomes 2 × 10 + 4 × 5 =
        // 40.
        entry.getModel().setValue("qty", 4L);
        assertEquals(4L, edit.getModel().getValue("qty", 1));
        assertEquals("40", amount(edit, "totalallamount"));

        // Once the parent has no org, the warehouse lookup gives null.
        edit.getModel().setValue("org", null);
        assertNull(Pages.f7(entry, "warehouse"));
    }

    @Test
    public void entryViewShowsModelOnlyWithModelNumberAndMovesRows() {
        MobileFormView edit = open("mobsm_delivernotice_edit", "{\"pkId\": 3001}", null);
        // The model field is visible only for a material with a model number. next moves to row 32
        // and hides the field. At the last row, next leaves rowIndex at 1, and previous returns to
        // row 31.
        MobileFormView entry = open("mobsm_deliver_entry_view", "{\"rowIndex\": 0}", edit);
        assertTrue(entry.getControl("model").isVisible());
        ((Control) entry.getControl("next")).click();
        assertFalse(entry.getControl("model").isVisible());
        assertEquals(32L, entry.getModel().getValue("mobentryid"));
        ((Control) entry.getControl("next")).click();
        assertEquals(1, entry.getFormShowParameter().getCustomParam("rowIndex"));
        ((Control) entry.getControl("previous")).click();
        assertEquals(31L, entry.getModel().getValue("mobentryid"));
    }
}
