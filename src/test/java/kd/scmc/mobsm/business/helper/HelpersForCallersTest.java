/*
 * Tests amount rounding, the home page sales filter and amount fields, opening a list page, and
 * change detection on property values. Every test starts from six sales orders of org 1 (East) in
 * currency 1, each with amount 100 and receipt 10. The orders differ only in status, change
 * status, exchange rate and business date.
 */
package kd.scmc.mobsm.business.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.mobsm.common.utils.PageUtils;
import kd.scmc.mobsm.common.utils.PropertyValueUtils;
import standin.Pages;
import standin.Store;

public class HelpersForCallersTest {

    @Before
    public void setUp() {
        Store.clear();
        Pages.reset();
        // The JSON is written with single quotes, which replace turns into double quotes before
        // loading.
        Store.loadJson(("{'sm_salorder':[" + order(1, "C", "A", "1", "2026-03-01") + "," + order(2, "C", "A", "2", "2026-03-31")
                + "," + order(3, "B", "A", "1", "2026-03-02") + "," + order(4, "C", "B", "1", "2026-03-02") + ","
                + order(5, "C", "A", "0", "2026-03-02") + "," + order(6, "C", "A", "1", "2026-04-01") + "]}").replace('\'', '"'));
    }

    private static String order(int id, String status, String change, String rate, String date) {
        return "{'id':" + id + ",'org':{'id':1,'name':'East'},'currency':{'id':1},'billstatus':'" + status + "','changestatus':'"
                + change + "','exchangerate':" + rate + ",'bizdate':'" + date + "','curtotalallamount':100,'receiptamount':10}";
    }

    @Test
    public void amountRoundsHalfUpToTwoPlaces() {
        // assertEquals on BigDecimal also compares scale, so the result must have exactly two
        // places: 12.345 rounds up to 12.35 and 12.344 down to 12.34.
        assertEquals(new BigDecimal("12.35"), AmountHelper.getStripDecimalAmount(new BigDecimal("12.345")));
        assertEquals(new BigDecimal("12.34"), AmountHelper.getStripDecimalAmount(new BigDecimal("12.344")));
    }

    @Test
    public void homeFilterSumsAuditedOrdersWithConvertedReceipts() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        DataSet orders = QueryServiceHelper.queryDataSet("test", "sm_salorder", AppHomeFilterAndFieldHelper.getSaleAmountField(),
                AppHomeFilterAndFieldHelper.qFilter(1L, format.parse("2026-03-01"), format.parse("2026-03-31")), null);
        // Only orders 1 and 2 may pass the filter. Order 3 is status B, order 4 has change status
        // B and order 6 is dated April. Order 5, with exchange rate 0, must also drop out, since
        // the sum would otherwise be 300. Order 2, dated 03-31, shows that the end day is
        // included.
        Row row = orders.groupBy(new String[] {"orgname"}).sum("curtotalallamount").sum("receiptallamount").finish().next();
        assertEquals("East", row.getString("orgname"));
        assertEquals(0, new BigDecimal("200").compareTo(row.getBigDecimal("curtotalallamount")));
        // The receipt total is 10×1 + 10×2 = 30, so receiptallamount is each order's receipt
        // amount times its exchange rate.
        assertEquals(0, new BigDecimal("30").compareTo(row.getBigDecimal("receiptallamount")));
    }

    @Test
    public void openListPageShowsTheBillInTheMobileListWithTheFilter() {
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId("mobsm_unknownhome");
        MobileFormView home = Pages.open(parameter, null);
        PageUtils.openListPage(home, "mobsm_salorder", new QFilter("billstatus", "=", "B"), null);
        MobileFormView list = Pages.current();
        assertEquals("bos_moblist", list.getFormId());
        assertEquals(1, list.getListRows().size());
        // Only order 3 has status B, so the list holds a single row with primary key 3.
        assertEquals(3L, list.getListRows().get(0).getPkValue());
    }

    @Test
    public void valueChangeIgnoresSamePkAndDecimalScale() {
        DynamicObject org = Store.rows("sm_salorder").get(0).getDynamicObject("org");
        DynamicObject sameOrg = Store.rows("sm_salorder").get(1).getDynamicObject("org");
        // Both org objects carry id 1, so they count as unchanged although they come from
        // different rows. 1.0 against 1.00 is also unchanged, while two Integer 1 values are
        // reported as changed.
        assertFalse(PropertyValueUtils.isValueChanged(change(org, sameOrg), 0));
        assertFalse(PropertyValueUtils.isValueChanged(change(new BigDecimal("1.0"), new BigDecimal("1.00")), 0));
        assertTrue(PropertyValueUtils.isValueChanged(change(1, 1), 0));
    }

    private static PropertyChangedArgs change(Object oldValue, Object newValue) {
        return new PropertyChangedArgs(() -> "field", new ChangeData[] {new ChangeData(0, oldValue, newValue)});
    }
}
