/*
 * Creates a new sales order on the mobile edit page for org 1 and checks how rows and the total
 * recompute. It then saves and submits the order and reads the stored record and the home page's
 * submitted-order count. A second test checks that rows created but not yet stored are kept apart
 * by index. open and amount are borrowed from DeliverNoticeBillPagesTest.
 */
package kd.scmc.mobsm.plugin.form.salorderbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Label;
import kd.bos.mvc.form.MobileFormView;
import kd.scmc.mobsm.plugin.form.deliverbill.DeliverNoticeBillPagesTest;
import standin.Pages;
import standin.Store;

/**
 * 手机端销售订单新增测试
 */
public class SalOrderBillEditPluginTest {

    @Before
    public void setUp() {
        Store.clear();
        Pages.reset();
        Store.loadJson("{\"bos_org\": [{\"id\": 1, \"name\": \"East\"}], \"bd_customer\": [{\"id\": 101, \"name\": \"A\"}],"
                + "\"bd_material\": [{\"id\": 201, \"name\": \"Bolt\"}], \"bos_user\": [{\"id\": 1}], \"perm\": [{\"user\": 1, \"org\": 1,"
                + " \"app\": \"sm\", \"entity\": \"sm_salorder\", \"item\": \"47150e89000000ac\"}]}");
    }

    @Test
    public void newOrderRecomputesRowsAndIsStoredThenSubmitted() {
        MobileFormView page = DeliverNoticeBillPagesTest.open("mobsm_salorder_edit", "{\"org\": 1}", null);
        IDataModel model = page.getModel();
        // The org passed as a parameter loads as a reference, so its name resolves, and the new
        // bill starts in status A.
        assertEquals("East", model.getDataEntity().getString("org.name"));
        assertEquals("A", model.getValue("billstatus"));
        model.setValue("customer", 101L);
        // With no rows the total is 0, not null.
        assertEquals("0", DeliverNoticeBillPagesTest.amount(page, "totalallamount"));

        model.createNewEntryRow("entryentity");
        model.setValue("material", 201L, 0);
        model.setValue("qty", 2L, 0);
        model.setValue("priceandtax", 5L, 0);
        model.createNewEntryRow("entryentity");
        // Row 1 has no material but still computes 1 × 7 = 7, so the total is 10 + 7 = 17, and
        // deleting row 0 leaves 7.
        model.setValue("qty", 1L, 1);
        model.setValue("priceandtax", 7L, 1);
        assertEquals("10", model.getEntryEntity("entryentity").get(0).getBigDecimal("amountandtax").toPlainString());
        assertEquals("17", DeliverNoticeBillPagesTest.amount(page, "totalallamount"));
        model.deleteEntryRow("entryentity", 0);
        assertEquals("7", DeliverNoticeBillPagesTest.amount(page, "totalallamount"));

        // Save stores the order and copies its id into mobid and its number into billno.
        Pages.operate(page, "save");
        DynamicObject stored = Store.rows("sm_salorder").get(0);
        assertEquals(stored.getPkValue(), model.getValue("mobid"));
        assertEquals("A", stored.getString("billstatus"));
        assertEquals(stored.getString("billno"), model.getValue("billno"));
        assertEquals("A", stored.getString("customer.name"));
        // Submit updates the same stored order rather than adding another: still one row, with
        // status B and total 7.
        Pages.operate(page, "submit");
        assertEquals(1, Store.rows("sm_salorder").size());
        assertEquals("B", Store.rows("sm_salorder").get(0).getString("billstatus"));
        assertEquals("7", Store.rows("sm_salorder").get(0).getBigDecimal("totalallamount").toPlainString());
        // 首页待办的销售订单数包含刚提交的订单
        MobileFormView home = DeliverNoticeBillPagesTest.open("mobsm_commonapp", "{\"org\": 1}", null);
        assertEquals("1", ((Label) home.getControl("submitsaleordercount")).getText());
    }

    @Test
    public void newRowWithoutStoredIdIsFoundByTheHandlers() {
        MobileFormView page = DeliverNoticeBillPagesTest.open("mobsm_salorder_edit", "{\"org\": 1}", null);
        // Both unsaved rows lack mobentryid, so setting qty on row 1 must touch only row 1 and
        // leave row 0 empty.
        page.getModel().createNewEntryRow("entryentity");
        page.getModel().createNewEntryRow("entryentity");
        page.getModel().setValue("qty", 3L, 1);
        assertNull(page.getModel().getValue("qty", 0));
        assertNull(page.getModel().getValue("mobentryid", 1));
    }
}
