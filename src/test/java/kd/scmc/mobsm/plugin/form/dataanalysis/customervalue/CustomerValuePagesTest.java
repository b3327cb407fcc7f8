package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.chart.Chart;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.list.MobileSearch;
import kd.bos.mvc.form.MobileFormView;
import kd.scmc.mobsm.common.entity.CustomerAnalysisEntry;
import kd.scmc.mobsm.common.entity.CustomerAnalysisHead;
import kd.scmc.mobsm.common.entity.CustomerAnalysisPlan;
import standin.Pages;

/**
 * 客户价值分析（RFM分层、标签筛选、R/F/M下钻页）测试
 */
public class CustomerValuePagesTest {

    // 名称,R分,R标签,F分,F标签,次数,M分,M标签,金额,RFM值,RFM标签
    private static final String[] CUSTOMERS = {
        "华东商贸,10,活跃客户,8,成熟客户,12,10,高贡献客户,52000,9.4,重要价值客户",
        "北方五金,4,睡眠客户,6,老客户,7,8,中高贡献客户,18500.5,5.8,重要唤回客户",
        "南城百货,8,活跃客户,2,新客户,1,2,低贡献客户,800,4.4,新客户",
        "西岭建材,2,流失客户,2,新客户,1,4,中贡献客户,3200,2.6,流失客户",
        "东湖食品,8,活跃客户,4,老客户,3,4,中贡献客户,2600,5.2,新客户"};

    private static List<CustomerAnalysisEntry> entries() {
        List<CustomerAnalysisEntry> list = new ArrayList<>();
        for (String line : CUSTOMERS) {
            String[] v = line.split(",");
            CustomerAnalysisEntry e = new CustomerAnalysisEntry();
            e.setCustomerName(v[0]);
            e.setrVal(Integer.valueOf(v[1]));
            e.setrLabel(v[2]);
            e.setrDate("2026-06-1" + list.size());
            e.setrDay(10);
            e.setfVal(Integer.valueOf(v[3]));
            e.setfLabel(v[4]);
            e.setfTime(Integer.valueOf(v[5]));
            e.setmVal(Integer.valueOf(v[6]));
            e.setmLabel(v[7]);
            e.setmAmount(new BigDecimal(v[8]));
            e.setRfmVal(new BigDecimal(v[9]));
            e.setRfmLabel(v[10]);
            list.add(e);
        }
        return list;
    }

    private static MobileFormView open(String formId, Object entries, String... keyValues) {
        MobileFormShowParameter p = new MobileFormShowParameter();
        p.setFormId(formId);
        p.setCustomParam("custEntryList", entries);
        p.setCustomParam("currency_sign", "¥");
        CustomerAnalysisPlan plan = new CustomerAnalysisPlan();
        plan.setrValList(Arrays.asList(30, 60, 90, 180));
        plan.setfValList(Arrays.asList(20, 10, 5, 2));
        plan.setmValList(Arrays.asList(5.0, 2.0, 1.0, 0.5));
        p.setCustomParam("curPlan", plan);
        CustomerAnalysisHead head = new CustomerAnalysisHead();
        head.setUnitPrice(new BigDecimal("10000"));
        p.setCustomParam("custHeadKey", head);
        for (int i = 0; i < keyValues.length; i += 2) {
            p.setCustomParam(keyValues[i], keyValues[i + 1]);
        }
        return Pages.open(p, null);
    }

    /** 可见行的某字段值 */
    private static List<Object> shown(MobileFormView view, String field) {
        CardEntry card = view.getControl("entryentity");
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < view.getModel().getEntryRowCount("entryentity"); i++) {
            if (card.getChildVisible().get(i).get("rfmentryflex")) {
                values.add(view.getModel().getValue(field, i));
            }
        }
        return values;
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

    @SuppressWarnings("unchecked")
    private static Object chart(MobileFormView view, int series, String part) {
        Map<String, Object> chart = ((Chart) view.getControl("datachart")).describe();
        if (series < 0) {
            return ((List<Map<String, Object>>) chart.get(part)).get(0).get("categories");
        }
        List<Object> data = new ArrayList<>();
        for (Object v : (List<Object>) ((List<Map<String, Object>>) chart.get("series")).get(series).get("data")) {
            data.add(((Number) v).doubleValue());
        }
        return data;
    }

    @Test
    public void scoreListSortsSearchesAndTogglesDetail() {
        MobileFormView view = open("mobsm_rfmscore", entries());
        assertEquals(Arrays.asList("华东商贸", "北方五金", "东湖食品", "南城百货", "西岭建材"), shown(view, "custname"));
        assertEquals("¥18500.50", view.getModel().getValue("mamount", 1));
        CardEntry card = view.getControl("entryentity");
        assertEquals("#FFA940", card.getChildProperties().get(1).get("rfmlabel").get("fc"));
        assertEquals("全部", text(view, "rfmlabelap"));
        click(view, "flexpanelap4");
        assertEquals("西岭建材", view.getModel().getValue("custname", 0));
        click(view, "flexpanelap4");
        assertEquals("华东商贸", view.getModel().getValue("custname", 0));
        ((MobileSearch) view.getControl("searchap")).search("城");
        assertEquals(Arrays.asList("南城百货"), shown(view, "custname"));
        click(view, "detailbtn");
        assertEquals("显示明细", text(view, "detailbtn"));
        assertFalse(card.getChildVisible().get(0).get("rfmdetailflex"));
    }

    @Test
    public void filterRoundTripAndReset() {
        MobileFormView list = open("mobsm_rfmscore", entries());
        click(list, "custlabelpanelap");
        MobileFormView filter = Pages.current();
        for (String ap : new String[] {"newap", "loseap", "highvalap", "highvalap"}) {
            ((Control) filter.getControl(ap)).click();
        }
        assertEquals("#276FF5", prop(filter, "newap", "fc"));
        assertEquals("#F2F2F2", prop(filter, "highvalap", "bc"));
        click(filter, "certainbtn");
        assertSame(list, Pages.current());
        assertEquals(Arrays.asList("东湖食品", "南城百货", "西岭建材"), shown(list, "custname"));
        assertEquals("新客户(2)", text(list, "rfmlabelap"));

        click(list, "custlabelpanelap");
        filter = Pages.current();
        assertEquals("#276FF5", prop(filter, "loseap", "fc"));
        click(filter, "resetbtn");
        assertEquals("#212121", prop(filter, "loseap", "fc"));
        click(filter, "certainbtn");
        assertEquals(5, shown(list, "custname").size());
        assertEquals("全部", text(list, "rfmlabelap"));
    }

    @Test
    public void chartDrillThroughOpensFilteredAndEmptyListShowsNothing() {
        MobileFormView view = open("mobsm_rfmscore", entries(), "custLabelKey", "新客户");
        assertEquals(Arrays.asList("东湖食品", "南城百货"), shown(view, "custname"));
        assertEquals("新客户", text(view, "rfmlabelap"));
        view = open("mobsm_rfmscore", new ArrayList<>());
        assertEquals(0, view.getModel().getEntryRowCount("entryentity"));
        click(view, "flexpanelap4");
        view = open("mobsm_attrrval", new ArrayList<>(), "attrPageKey", "R");
        assertEquals(Arrays.asList(), shown(view, "custname"));
    }

    @Test
    public void recencyPage() {
        MobileFormView view = open("mobsm_attrrval", entries(), "attrPageKey", "R");
        assertEquals(Arrays.asList("180天以上", "90-180天", "60-90天", "30-60天", "30天以下"), chart(view, -1, "yAxis"));
        assertEquals(Arrays.asList(20.0, 20.0, 0.0, 40.0, 20.0), chart(view, 0, null));
        assertEquals(Arrays.asList(10, 8, 8, 4, 2), shown(view, "entryscore"));
        view.getModel().setValue("labellist", "A");
        assertEquals(Arrays.asList("华东商贸", "东湖食品", "南城百货"), shown(view, "custname"));
        click(view, "flexpanelap5");
        assertEquals(Arrays.asList("南城百货", "东湖食品", "华东商贸"), shown(view, "custname"));
    }

    @Test
    public void frequencyPage() {
        MobileFormView view = open("mobsm_attrfval", entries(), "attrPageKey", "F");
        assertEquals(Arrays.asList("2次以下", "2-5次", "5-10次", "10-20次", "20次以上"), chart(view, -1, "xAxis"));
        assertEquals(Arrays.asList(40.0, 20.0, 20.0, 20.0, 0.0), chart(view, 0, null));
        view.getModel().setValue("labellist", "D");
        assertEquals(Arrays.asList(1, 1), shown(view, "entryval"));
    }

    @Test
    public void monetaryPage() {
        MobileFormView view = open("mobsm_attrmval", entries(), "attrPageKey", "M");
        assertEquals("交易金额(¥)", text(view, "titleval"));
        assertEquals("单位:¥", text(view, "unitlable"));
        assertEquals(Arrays.asList("5000以下", "5000-10000", "10000-20000", "20000-50000", "50000以上"),
                chart(view, -1, "xAxis"));
        assertEquals(Arrays.asList(20.0, 40.0, 0.0, 20.0, 20.0), chart(view, 0, null));
        assertEquals(Arrays.asList(1.0, 8.0, 0.0, 24.0, 67.0), chart(view, 1, null));
        view.getModel().setValue("labellist", "C");
        assertEquals(Arrays.asList("¥3200.00", "¥2600.00"), shown(view, "entryval"));
        click(view, "flexpanelap5");
        assertEquals(Arrays.asList("¥2600.00", "¥3200.00"), shown(view, "entryval"));
    }
}
