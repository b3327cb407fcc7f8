/*
 * Opens bill lists and push pages through Pages and checks which bills they list, in what order,
 * and what a push stores in Store and opens next.
 */
package kd.scmc.mobsm.plugin.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.mvc.form.MobileFormView;
import standin.Pages;
import standin.Store;

/** Jobs 9, 12, 13, 14: bill lists and pushes from them. */
public class BillListAndPushTest {

    @Before
    public void setUp() {
        Pages.reset();
        Store.clear();
        // Org 1 holds orders 1 (2 days, C), 2 (200 days, B) and 3 (10 days, B); notices 5 (5 days,
        // B), 6 (150 days, B) and 7 (1 day, A); and return apply 9 (4 days, C). Order 4 and notice
        // 8 belong to org 2.
        Store.loadJson("{\"sm_salorder\": [" + bill(1, 1, 2, "C", 11, 12) + "," + bill(2, 1, 200, "B", 21) + ","
                + bill(3, 1, 10, "B", 31) + "," + bill(4, 2, 1, "C", 41) + "], \"sm_delivernotice\": ["
                + bill(5, 1, 5, "B", 51, 52) + "," + bill(6, 1, 150, "B", 61) + "," + bill(7, 1, 1, "A", 71) + ","
                + bill(8, 2, 3, "B", 81) + "], \"sm_returnapply\": [" + bill(9, 1, 4, "C", 91, 92) + "]}");
    }

    /** A bill of the org, days old, with rows of those ids (odd ids material M1, even M2, amount = id). */
    private static String bill(long id, long org, int daysAgo, String status, long... rowIds) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -daysAgo);
        StringBuilder rows = new StringBuilder();
        for (long rowId : rowIds) {
            rows.append(rows.length() == 0 ? "" : ",").append(String.format(
                    "{\"id\":%d,\"material\":{\"id\":%d,\"name\":\"M%d\"},\"qty\":1,\"amountandtax\":%d}",
                    rowId, 2 - rowId % 2, 2 - rowId % 2, rowId));
        }
        // Every bill also gets billno B plus its id, exchange rate 1 and a fixed totalallamount of
        // 99, so the tests tell bills apart by id and entry amount.
        return String.format("{\"id\":%d,\"billno\":\"B%d\",\"org\":{\"id\":%d},\"bizdate\":\"%s\",\"billstatus\":\"%s\","
                + "\"exchangerate\":1,\"totalallamount\":99,\"billentry\":[%s]}", id, id, org,
                new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()), status, rows);
    }

    private static MobileFormView open(String formId, String param, Object value) {
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId(formId);
        // Every page opens for org 1. Callers that need no extra parameter pass the unused key x
        // with null.
        parameter.setCustomParam("org", 1);
        parameter.setCustomParam(param, value);
        return Pages.open(parameter, null);
    }

    private static List<Object> column(MobileFormView view, String key) {
        List<Object> values = new ArrayList<>();
        for (DynamicObject row : view.getModel().getEntryEntity("entryentity")) {
            values.add(row.get(key));
        }
        return values;
    }

    private static List<Object> ids(Object... ids) {
        List<Object> list = new ArrayList<>();
        for (Object id : ids) {
            // Integer literals are widened to Long so they equal the Long values read from the
            // model.
            list.add(((Number) id).longValue());
        }
        return list;
    }

    @Test
    public void deliverNoticeListShowsOrgBillsNewestFirstSummarised() {
        MobileFormView view = open("mobsm_delivernotice_list", "x", null);
        // Only org 1 notices are listed, newest first: 7 (1 day), 5 (5 days), then 6 (150 days).
        // Notice 7 is listed despite status A, and notice 8 of org 2 is not.
        assertEquals(ids(7, 5, 6), column(view, "mobid"));
        // Row 1 is notice 5, whose entries 51 and 52 have materials M1 and M2, joined with a comma
        // and a space.
        assertEquals("M1, M2", column(view, "material").get(1));
        assertEquals("通知日期", view.getControl("daterangefield").getProperties().get("prompt"));
    }

    @Test
    public void todoListsKeepStatusBOfLastThreeMonths() {
        assertEquals(ids(5), column(open("mobsm_delivernotice_list", "todoDate", "todoDate"), "mobid"));
        assertEquals(ids(3), column(open("mobsm_salorder_list", "todoDate", "todoDate"), "mobid"));
    }

    @Test
    public void pushCheckedOrderRowsToDeliverNotice() {
        MobileFormView view = open("mobsm_delivernoticebotp", "x", null);
        // All org 1 orders, status C and B alike, are listed newest first; order 4 of org 2 is
        // not.
        assertEquals(ids(1, 3, 2), column(view, "mobid"));
        view.getModel().setValue("showentrybox", true);
        // With entries shown, each row is one entry, kept in the same bill order, and its amount
        // equals its id: 11, 12, 31, 21.
        assertEquals(ids(11, 12, 31, 21), column(view, "totalallamount"));
        view.getModel().setValue("selectedbox", true, 1);
        OperationResult result = Pages.operate(view, "push");
        DynamicObject notice = Store.get("sm_delivernotice", result.getSuccessPkIds().get(0));
        // Checking row 1 selects only entry 12. The new notice is saved with status A and points
        // back to that entry.
        assertEquals("A", notice.getString("billstatus"));
        assertEquals(ids(12), ids(notice.getDynamicObjectCollection("billentry").get(0).get("srcbillentryid")));
        assertEquals("mobsm_delivernotice_edit", Pages.current().getFormId());
        assertEquals(true, Pages.current().getFormShowParameter().getCustomParam("isPush"));
    }

    @Test
    public void pushWithoutCheckedRowFails() {
        MobileFormView view = open("mobsm_delivernoticebotp", "x", null);
        // With nothing checked, the push fails with one message and the store still holds four
        // notices.
        assertFalse(Pages.operate(view, "push").isSuccess());
        assertEquals(1, view.getMessages().size());
        assertEquals(4, Store.rows("sm_delivernotice").size());
    }

    @Test
    public void returnApplyPushListKeepsOrdersOfEnabledRules() {
        Store.loadJson("{\"botp_rule\": [{\"id\":1,\"source\":\"sm_salorder\",\"target\":\"sm_returnapply\",\"enabled\":true,"
                + "\"condition\":{\"field\":\"billstatus\",\"cp\":\"=\",\"value\":\"C\"}}]}");
        MobileFormView view = open("mobsm_salorderbotpreturn", "x", null);
        // The only enabled rule accepts status C, so only order 1 is listed.
        assertEquals(ids(1), column(view, "mobid"));
        view.getModel().setValue("selectedbox", true, 0);
        Pages.operate(view, "push");
        assertEquals("mobsm_returnapply_edit", Pages.current().getFormId());
        // The push adds one return apply next to the existing bill 9.
        assertEquals(2, Store.rows("sm_returnapply").size());
        // a bill that any one enabled rule accepts is listed
        Store.loadJson("{\"botp_rule\": [{\"id\":2,\"source\":\"sm_salorder\",\"target\":\"sm_returnapply\",\"enabled\":true,"
                + "\"condition\":{\"field\":\"billstatus\",\"cp\":\"=\",\"value\":\"B\"}}]}");
        // Rule 1 is still loaded next to rule 2, and together they accept every org 1 order.
        assertEquals(ids(1, 3, 2), column(open("mobsm_salorderbotpreturn", "x", null), "mobid"));
    }

    @Test
    public void returnApplyPushListIsEmptyWithoutEnabledRule() {
        // A disabled rule counts the same as no rule: the list stays empty.
        assertTrue(column(open("mobsm_salorderbotpreturn", "x", null), "mobid").isEmpty());
        Store.loadJson("{\"botp_rule\": [{\"id\":1,\"source\":\"sm_salorder\",\"target\":\"sm_returnapply\","
                + "\"enabled\":false}]}");
        assertTrue(column(open("mobsm_salorderbotpreturn", "x", null), "mobid").isEmpty());
    }

    @Test
    public void returnApplyPushStoresOutboundBillAndShowsItsNumber() {
        MobileFormView view = open("mobsm_returnapplybotp", "x", null);
        view.getModel().setValue("showentrybox", true);
        // Return apply 9 is the only return apply in the store, so row 1 is its entry 92.
        view.getModel().setValue("selectedbox", true, 1);
        Object pk = Pages.operate(view, "push").getSuccessPkIds().get(0);
        DynamicObject outbound = Store.get("im_saloutbill", pk);
        // The push stores an im_saloutbill whose entry points back to entry 92, and the page
        // message quotes the new bill's number.
        assertEquals(ids(92), ids(outbound.getDynamicObjectCollection("billentry").get(0).get("srcbillentryid")));
        assertTrue(view.getMessages().get(0).contains(outbound.getString("billno")));
    }
}
