/*
 * Drives the customer value pages end to end. open builds a show parameter carrying the customer
 * list parsed from CUSTOMERS, a currency sign, plan thresholds and a unit price, and hands it to
 * Pages. The tests then read card rows, labels and chart data back from the view. The RFM score
 * list, its label filter page and the separate R, F and M pages all read the same five customers,
 * so every expected order, percentage and rounding below traces back to that one table. A row
 * counts as shown only while its rfmentryflex child is visible, which is how filtering and search
 * are observed.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.chart.Chart;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.list.MobileSearch;
import kd.bos.mvc.form.MobileFormView;
import standin.Pages;

/**
 * 客户价值分析（RFM分层、标签筛选、R/F/M下钻页）测试
 */
public class CustomerValuePagesTest {

    // 客户列表参数按 fastjson 对 CustomerAnalysisEntry 的字段名（rVal、mAmount 等）给出
    private static final String ENTRY = "{customerName:'%s',rVal:%s,rLabel:'%s',rDate:'%s',fVal:%s,fLabel:'%s',fTime:%s,"
            + "mVal:%s,mLabel:'%s',mAmount:%s,rfmVal:%s,rfmLabel:'%s'}";
    /**
     * Each line splits on commas into the twelve ENTRY fields in order, so no field may contain a
     * comma. The rfmVal values 9.4, 5.8, 4.4, 2.6 and 5.2 give the default descending order 华东,
     * 北方, 东湖, 南城, 西岭.
     */
    private static final String[] CUSTOMERS = {
        "华东,10,活跃客户,2026-06-10,8,成熟客户,12,10,高贡献客户,52000,9.4,重要价值客户",
        "北方,4,睡眠客户,2026-06-11,6,老客户,7,8,中高贡献客户,18500.5,5.8,重要唤回客户",
        "南城,8,活跃客户,2026-06-12,2,新客户,1,2,低贡献客户,800,4.4,新客户",
        "西岭,2,流失客户,2026-06-13,2,新客户,1,4,中贡献客户,3200,2.6,流失客户",
        "东湖,8,活跃客户,2026-06-14,4,老客户,3,4,中贡献客户,2600,5.2,新客户"};

    private static List<Object> entries() {
        List<Object> list = new ArrayList<>();
        for (String line : CUSTOMERS) {
            // The cast to Object[] passes the split array as the varargs of format rather than as
            // one argument. fastjson accepts the unquoted keys and single-quoted strings of ENTRY.
            list.add(JSON.parseObject(String.format(ENTRY, (Object[]) line.split(","))));
        }
        return list;
    }

    private static MobileFormView open(String formId, Object entries, String... keyValues) {
        MobileFormShowParameter p = new MobileFormShowParameter();
        p.setFormId(formId);
        p.setCustomParam("custEntryList", entries);
        p.setCustomParam("currency_sign", "¥");
        // 方案阈值（CustomerAnalysisPlan）与客单价（CustomerAnalysisHead）
        p.setCustomParam("curPlan", JSON.parse("{rValList:[30,60,90,180],fValList:[20,10,5,2],mValList:[5.0,2.0,1.0,0.5]}"));
        p.setCustomParam("custHeadKey", JSON.parse("{unitPrice:10000}"));
        // keyValues must come in key, value pairs; each pair becomes one extra custom parameter,
        // such as attrPageKey or custLabelKey.
        for (int i = 0; i < keyValues.length; i += 2) {
            p.setCustomParam(keyValues[i], keyValues[i + 1]);
        }
        return Pages.open(p, null);
    }

    /** 可见行的字段值 */
    private static String shown(MobileFormView view, String field) {
        CardEntry card = view.getControl("entryentity");
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < view.getModel().getEntryRowCount("entryentity"); i++) {
            // A row that is still in the model but has rfmentryflex hidden was filtered out by
            // label or search, so it is left out of the result.
            if (card.getChildVisible().get(i).get("rfmentryflex")) {
                values.add(view.getModel().getValue(field, i));
            }
        }
        return values.toString();
    }

    private static void click(MobileFormView view, String... keys) {
        for (String key : keys) {
            ((Control) view.getControl(key)).click();
        }
    }

    private static Object prop(MobileFormView view, String key, String name) {
        return ((Control) view.getControl(key)).getProperties().get(name);
    }

    private static String text(MobileFormView view, String key) {
        return ((Label) view.getControl(key)).getText();
    }

    /** 图表某轴的类目，或某序列的数值 */
    @SuppressWarnings("unchecked")
    private static String chart(MobileFormView view, String part, int index, String key) {
        // describe gives the chart as a map whose axis and series parts are lists; index picks one
        // axis or series and key one of its fields, and toString gives list text such as [20.0,
        // 20.0].
        Map<String, Object> chart = ((Chart) view.getControl("datachart")).describe();
        return ((List<Map<String, Object>>) chart.get(part)).get(index).get(key).toString();
    }

    /**
     * Default order is descending rfmVal, and 北方's 18500.5 is shown with two decimals and the
     * sign. flexpanelap4 flips the order to ascending, so 西岭 at 2.6 leads. The search keeps names
     * containing 城, and detailbtn changes its own text and hides each row's rfmdetailflex.
     */
    @Test
    public void scoreListSortsSearchesAndTogglesDetail() {
        MobileFormView view = open("mobsm_rfmscore", entries());
        assertEquals("[华东, 北方, 东湖, 南城, 西岭]", shown(view, "custname"));
        assertEquals("¥18500.50", view.getModel().getValue("mamount", 1));
        CardEntry card = view.getControl("entryentity");
        assertEquals("#FFA940", card.getChildProperties().get(1).get("rfmlabel").get("fc"));
        assertEquals("全部", text(view, "rfmlabelap"));
        click(view, "flexpanelap4");
        assertEquals("西岭", view.getModel().getValue("custname", 0));
        ((MobileSearch) view.getControl("searchap")).search("城");
        assertEquals("[南城]", shown(view, "custname"));
        click(view, "detailbtn");
        assertEquals("显示明细", text(view, "detailbtn"));
        assertFalse(card.getChildVisible().get(0).get("rfmdetailflex"));
    }

    @Test
    public void filterRoundTripAndReset() {
        MobileFormView list = open("mobsm_rfmscore", entries());
        click(list, "custlabelpanelap");
        MobileFormView filter = Pages.current();
        // Clicking highvalap twice chooses and then clears it, so only the new and lost labels
        // stay chosen. Chosen buttons get font colour #276FF5, and cleared ones keep background
        // #F2F2F2.
        click(filter, "newap", "loseap", "highvalap", "highvalap");
        assertEquals("#276FF5", prop(filter, "newap", "fc"));
        assertEquals("#F2F2F2", prop(filter, "highvalap", "bc"));
        click(filter, "certainbtn");
        // Only 新客户 and 流失客户 rows remain: 东湖 (5.2) and 南城 (4.4) are new and 西岭 (2.6) is lost, still
        // in descending score order.
        assertEquals("[东湖, 南城, 西岭]", shown(list, "custname"));
        assertEquals("新客户(2)", text(list, "rfmlabelap"));

        // Reopening the filter shows loseap still chosen, so the list passes its current choice
        // back into the filter page.
        click(list, "custlabelpanelap");
        filter = Pages.current();
        assertEquals("#276FF5", prop(filter, "loseap", "fc"));
        // Reset restores the plain font colour, and confirming with nothing chosen shows all five
        // rows again under 全部.
        click(filter, "resetbtn");
        assertEquals("#212121", prop(filter, "loseap", "fc"));
        click(filter, "certainbtn");
        assertEquals("[华东, 北方, 东湖, 南城, 西岭]", shown(list, "custname"));
        assertEquals("全部", text(list, "rfmlabelap"));
    }

    @Test
    public void drillThroughLabelAndEmptyLists() {
        // custLabelKey opens the list already filtered to one label, and the label text then
        // carries no count.
        MobileFormView view = open("mobsm_rfmscore", entries(), "custLabelKey", "新客户");
        assertEquals("[东湖, 南城]", shown(view, "custname"));
        assertEquals("新客户", text(view, "rfmlabelap"));
        // An empty list takes the sort and detail clicks, keeps zero rows and still shows 全部.
        view = open("mobsm_rfmscore", new ArrayList<>());
        click(view, "flexpanelap4", "detailbtn");
        assertEquals("全部", text(view, "rfmlabelap"));
        assertEquals(0, view.getModel().getEntryRowCount("entryentity"));
        view = open("mobsm_attrrval", new ArrayList<>(), "attrPageKey", "R");
        assertEquals("[]", shown(view, "custname"));
    }

    @Test
    public void scoresAndAmountsWithMoreDecimalsAreRounded() {
        // One customer whose amount and score carry an extra digit: 5.85 rounds half up to 5.9,
        // and 18500.505 to ¥18500.51.
        List<Object> one = asList((Object) JSON.parseObject(String.format(ENTRY,
                (Object[]) "北方,4,睡眠客户,2026-06-11,6,老客户,7,8,中高贡献客户,18500.505,5.85,重要唤回客户".split(","))));
        assertEquals("5.9", open("mobsm_rfmscore", one).getModel().getValue("rfmval", 0).toString());
        assertEquals("[¥18500.51]", shown(open("mobsm_attrmval", one, "attrPageKey", "M"), "entryval"));
    }

    @Test
    public void recencyPage() {
        // The R thresholds 30, 60, 90 and 180 give five buckets, listed on the y axis from oldest
        // to most recent. Each customer adds 20 percent by rVal score: 10 goes to 30天以下, the two
        // 8s to 30-60天 (40.0), nobody scores 6, 4 goes to 90-180天 and 2 to 180天以上.
        MobileFormView view = open("mobsm_attrrval", entries(), "attrPageKey", "R");
        assertEquals("[180天以上, 90-180天, 60-90天, 30-60天, 30天以下]", chart(view, "yAxis", 0, "categories"));
        assertEquals("[20.0, 20.0, 0.0, 40.0, 20.0]", chart(view, "series", 0, "data"));
        assertEquals("[10, 8, 8, 4, 2]", shown(view, "entryscore"));
        // Label A keeps the three 活跃客户 rows, ordered by rVal 10, 8, 8.
        view.getModel().setValue("labellist", "A");
        assertEquals("[华东, 东湖, 南城]", shown(view, "custname"));
        // The sort toggle reverses the visible rows, the tied pair included.
        click(view, "flexpanelap5");
        assertEquals("[南城, 东湖, 华东]", shown(view, "custname"));
    }

    @Test
    public void frequencyPage() {
        // F buckets run up the x axis and are counted by fVal score. The two customers scoring 2
        // give 40.0 in 2次以下, scores 4, 6 and 8 give 20.0 each, and nobody scores 10. Label D keeps
        // the two 新客户 rows.
        MobileFormView view = open("mobsm_attrfval", entries(), "attrPageKey", "F");
        assertEquals("[2次以下, 2-5次, 5-10次, 10-20次, 20次以上]", chart(view, "xAxis", 0, "categories"));
        assertEquals("[40.0, 20.0, 20.0, 20.0, 0.0]", chart(view, "series", 0, "data"));
        view.getModel().setValue("labellist", "D");
        assertEquals("[南城, 西岭]", shown(view, "custname"));
    }

    @Test
    public void monetaryPage() {
        // The currency sign goes into the title and the unit label. Thresholds are mValList times
        // unitPrice 10000, so 5000, 10000, 20000 and 50000. The first series counts customers by
        // mVal score, not by amount: 西岭 and 东湖 spent under 5000 but score 4, so they land in
        // 5000-10000 (40.0).
        MobileFormView view = open("mobsm_attrmval", entries(), "attrPageKey", "M");
        assertEquals("交易金额(¥)", text(view, "titleval"));
        assertEquals("单位:¥", text(view, "unitlable"));
        assertEquals("[5000以下, 5000-10000, 10000-20000, 20000-50000, 50000以上]", chart(view, "xAxis", 0, "categories"));
        assertEquals("[20.0, 40.0, 0.0, 20.0, 20.0]", chart(view, "series", 0, "data"));
        // The second series is each bucket's share of the 77100.5 total, shown as a whole percent.
        // For example, 52000 / 77100.5 ≈ 67.4 gives 67.00, and 3200 + 2600 = 5800 gives about 7.5,
        // shown as 8.00.
        assertEquals("[1.00, 8.00, 0.00, 24.00, 67.00]", chart(view, "series", 1, "data"));
        // Label C keeps the two 中贡献客户 rows with the larger amount first, and the toggle then flips
        // them.
        view.getModel().setValue("labellist", "C");
        assertEquals("[¥3200.00, ¥2600.00]", shown(view, "entryval"));
        click(view, "flexpanelap5");
        assertEquals("[¥2600.00, ¥3200.00]", shown(view, "entryval"));
    }
}
