/*
 * Ranks audited sales order amounts per operator for one org's orders of the run date, then checks
 * the sort toggle, the search box and org changes. setUp builds single-quoted JSON through
 * order(), swaps in today's date and double quotes, and loads it. rows() reads the operator and
 * amount of each entry row in model order.
 */
package kd.scmc.mobsm.plugin.form.saleanalysis;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.list.MobileSearch;
import kd.bos.mvc.form.MobileFormView;
import standin.Pages;
import standin.Store;

public class SalesPerformanceRankPluginTest {

    private MobileFormView view;

    @Before
    public void setUp() {
        Store.clear();
        Pages.reset();
        // Today's date replaces the TODAY placeholder, so every order carries the run date
        // whenever the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Org 1 holds Wang's two audited orders, Li's audited 300 and unaudited 999, an audited 20
        // with no operator name, and Zhao's audited 0. Org 2 holds Zhou's 70.
        Store.loadJson(("{'bos_user':[{'id':1,'allorgs':false}],'perm':[{'user':1,'org':1}],"
                + "'bos_org':[{'id':1,'name':'East','fissale':'1'},{'id':2,'name':'West','fissale':'1'}],"
                + "'sm_salorder':[" + order(1, 11, "'Wang'", "100.005", "C") + "," + order(1, 11, "'Wang'", "50", "C") + ","
                + order(1, 12, "'Li'", "300", "C") + "," + order(1, 12, "'Li'", "999", "B") + ","
                + order(1, 13, "null", "20", "C") + "," + order(1, 14, "'Zhao'", "0", "C") + ","
                + order(2, 15, "'Zhou'", "70", "C") + "]}").replace("TODAY", today).replace('\'', '"'));
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId("mobsm_salperfrank");
        parameter.setCustomParam("org", 1);
        view = Pages.open(parameter, null);
    }

    private static String order(int org, int operator, String name, String amount, String status) {
        // name is inserted raw, so the text null becomes a JSON null operatorname.
        return "{'org':{'id':" + org + "},'operator':{'id':" + operator + ",'operatorname':" + name + "},'currency':{'id':1},"
                + "'bizdate':'TODAY','billstatus':'" + status + "','changestatus':'A','curtotalallamount':" + amount + "}";
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (DynamicObject row : view.getModel().getEntryEntity("entryentity")) {
            rows.add(row.getString("operatorfield") + " " + row.getString("amountfield"));
        }
        return rows;
    }

    /**
     * Wang's 100.005 + 50 = 150.005 shows as 150.01. Li's status-B 999 is left out. The nameless
     * operator's 20 becomes 其他 and stays last, and Zhao's zero amount gives no row.
     */
    @Test
    public void ranksAuditedAmountsPerOperatorWithOthersLast() {
        assertEquals("[Wang 150.01, Li 300.00, \u5176\u4ed6 20.00]", rows().toString());
    }

    /**
     * The first click sorts ascending, which matches the opening order, and the second sorts
     * descending; 其他 stays last either way.
     */
    @Test
    public void sortToggleAlternatesAscendingAndDescending() {
        ((Control) view.getControl("flexpanelap5")).click();
        assertEquals("[Wang 150.01, Li 300.00, \u5176\u4ed6 20.00]", rows().toString());
        ((Control) view.getControl("flexpanelap5")).click();
        assertEquals("[Li 300.00, Wang 150.01, \u5176\u4ed6 20.00]", rows().toString());
    }

    @Test
    public void searchKeepsMatchingOperatorsOnly() {
        MobileSearch search = view.getControl("mobilesearchap");
        search.search("Li");
        assertEquals("[Li 300.00]", rows().toString());
        search.search("nobody");
        assertEquals("[]", rows().toString());
        ((Control) view.getControl("flexpanelap5")).click();
        assertEquals("[]", rows().toString());
        // a box that gains the focus with no text shows every operator
        search.setText(null);
        search.focus();
        assertEquals("[Wang 150.01, Li 300.00, \u5176\u4ed6 20.00]", rows().toString());
    }

    @Test
    public void orgChangeQueriesAgainAndMissingOrgClears() {
        MobileSearch search = view.getControl("mobilesearchap");
        search.search("Li");
        // Searching empty text clears the Li filter before the org change.
        search.search("");
        // Changing the org queries again, and only Zhou's 70 in org 2 remains.
        view.getModel().setValue("org", 2L);
        assertEquals("[Zhou 70.00]", rows().toString());
        ((Control) view.getControl("flexpanelap5")).click();
        assertEquals("[Zhou 70.00]", rows().toString());
        // With no org the list is empty and the page cache marks showEntryList as empty.
        view.getModel().setValue("org", null);
        assertEquals("[]", rows().toString());
        assertEquals("empty", view.getPageCache().get("showEntryList"));
    }
}
