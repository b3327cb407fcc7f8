/*
 * Drives the mobile drill-down page for the monetary (M) part of a customer RFM analysis. When new
 * data is created, it caches the currency sign from the show parameters, lets the base class run,
 * and then writes that sign into the amount title and unit labels. The bar chart shows five amount
 * ranges, each built from a plan threshold times the head's unit price. Two series give each
 * range's share of customers and its share of trade amount. Both series group the customer entries
 * cached under custEntryList by M score, and range index i reads score i*2+2. buildCardEntryData
 * fills one card row per entry it is given, prefixing the cached sign to the amount.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.ai.util.JsonUtil;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.AxisType;
import kd.bos.form.chart.BarChart;
import kd.bos.form.chart.BarSeries;
import kd.bos.form.chart.Chart;
import kd.bos.form.chart.ItemValue;
import kd.bos.form.chart.Label;
import kd.bos.form.chart.Position;
import kd.scmc.mobsm.business.utils.MobileControlUtils;
import kd.scmc.mobsm.common.entity.CustomerAnalysisEntry;
import kd.scmc.mobsm.common.entity.CustomerAnalysisHead;
import kd.scmc.mobsm.common.entity.CustomerAnalysisPlan;

/**
 * <p>移动端cm客户价值RFM模型查看下钻M页面插件。
 *
 */
public class AttrMvalPagePlugin extends AbstractAttrValPagePlugin {

    /**
     * When the sign is blank, both labels fall back to fixed texts with an empty unit. This keeps
     * String.format from ever receiving a null sign and printing "null" in the title.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void afterCreateNewData(EventObject e) {
        // 根据币别设置标题
        String currencySign = (String) this.getView().getFormShowParameter().getCustomParam("currency_sign");
        // The sign is cached before the rows are built, so buildCardEntryData prefixes amounts. A
        // null sign is stored as is, and buildCardEntryData falls back to an empty prefix.
        this.getPageCache().put("currency_sign", currencySign);
        super.afterCreateNewData(e);
        String titleval = "";
        // With sign "$", the default pattern gives the title "交易金额($)" and the unit text "单位:$".
        if (StringUtils.isNotBlank(currencySign)) {
            String pattern = ResManager.loadKDString("交易金额(%s)", "AttrMvalPagePlugin_0", "scmc-mobsm-form");
            titleval = String.format(pattern, currencySign);
        } else {
            titleval = ResManager.loadKDString("交易金额()", "AttrMvalPagePlugin_3", "scmc-mobsm-form");
        }
        String unitLabel = "";
        if (StringUtils.isNotBlank(currencySign)) {
            String pattern = ResManager.loadKDString("单位:%s", "AttrMvalPagePlugin_4", "scmc-mobsm-form");
            unitLabel = String.format(pattern, currencySign);
        } else {
            unitLabel = ResManager.loadKDString("单位:", "AttrMvalPagePlugin_5", "scmc-mobsm-form");
        }
        // setControlText casts each key's control to a text label, so both keys must name label
        // controls on the page.
        this.setControlText("titleval", titleval);
        this.setControlText("unitlable", unitLabel);
    }

    // 显示条目设置
    @Override
    protected List<CustomerAnalysisEntry> getShowEntryList(List<CustomerAnalysisEntry> custEntryList) {

        // Options A to D pick which M label to keep. Any other option leaves customerLabel null,
        // and the full list is returned unfiltered.
        String customerLabel = null;
        String curOption = (String)this.getModel().getValue("labellist");
        switch (curOption) {
        case "A": {
            customerLabel = "高贡献客户";
            break;
        }
        case "B": {
            customerLabel = "中高贡献客户";
            break;
        }
        case "C": {
            customerLabel = "中贡献客户";
            break;
        }
        case "D": {
            customerLabel = "低贡献客户";
            break;
        }
        default:
            break;
        }
        if (customerLabel == null) {
            return custEntryList;
        }

        // Filtering keeps the input order and matches the label text exactly, so an entry whose M
        // label differs in any character is dropped.
        List<CustomerAnalysisEntry> showEntryList = new ArrayList<>(custEntryList.size());
        for (CustomerAnalysisEntry entry : custEntryList) {
            if (entry.getmLabel().equals(customerLabel)) {
                showEntryList.add(entry);
            }
        }
        return showEntryList;
    }
    
    
    /**
     * <p>构建图表数据。
     * @param chart，图表对象。
     */
    @Override
    protected void customizeChartData(Chart chart) {
        // The cast requires the page's chart control to be a bar chart. The X axis is categorical
        // over the five amount ranges, with labels tilted 45 degrees in small grey text, a light
        // solid axis line and no ticks.
        BarChart barChart = (BarChart)chart;
        // X轴值设置
        Axis xAxis = barChart.createXAxis("", AxisType.category);
        List<String> rangeAxisList = this.getRangeAxisList();
        xAxis.setCategorys(rangeAxisList);
        Map<String, Object> axisLabelMap = new HashMap<>(3);
        axisLabelMap.put("rotate", "45");
        Map<String, Object> textStyleMap = new HashMap<>(3);
        textStyleMap.put("fontSize", 10);
        textStyleMap.put("color", "#999999");
        axisLabelMap.put("textStyle", textStyleMap);
        xAxis.setPropValue("axisLabel", axisLabelMap);
        Map<String, Object> lineStyle = new HashMap<>(3);
        lineStyle.put("color", "#E5E5E5");
        lineStyle.put("type", "solid");
        Map<String, Object> axisLine = new HashMap<>(3);
        axisLine.put("lineStyle", lineStyle);
        xAxis.setPropValue("axisLine", axisLine);
        Map<String, Boolean> axisShowMap = new HashMap<>(3);
        axisShowMap.put("show", false);
        xAxis.setPropValue("axisTick", axisShowMap);

        barChart.setName(new LocaleString("最近一次交易分布"));
        barChart.setMargin(Position.top, "5%");

        // Both series use the same rangeAxisList as the X axis categories, so each bar lines up
        // with its range label.
        this.buildYAxisByChart(barChart);
        this.buildSeriesByChart(barChart, rangeAxisList);
    }

    /**
     * 根据数据构建序列值。
     *
     * @param barChart 柱状图对象。
     */
    private void buildSeriesByChart(BarChart barChart, List<String> rangeAxisList) {
        // 填充数据
        BarSeries series = barChart.createSeries("客户数");
        List<ItemValue> itemValues = new ArrayList<>(8);
        Map<Integer, Integer> scoreCustNumMap = this.getScoreCustNumMap();
        // The total is a float, so the division is not an integer one; with no entries every bar
        // is 0. For example, 3 customers in score 2 out of 12 gives 25.
        float totalNum = scoreCustNumMap.values().stream().mapToInt(Integer::intValue).sum(); // 总客户数
        for (int i = 0; i < rangeAxisList.size(); i++) {
            // Range index i reads score i*2+2, so the five ranges take scores 2, 4, 6, 8 and 10. A
            // score with no customers gives a 0 bar.
            float percentVal = totalNum == 0 ? 0 : scoreCustNumMap.getOrDefault(i * 2 + 2, 0) / totalNum * 100;
            ItemValue itemValue = new ItemValue(percentVal, "#FFA940"); // 数值
            itemValues.add(itemValue);
        }
        series.setData(itemValues.toArray(new ItemValue[0]));
        series.setBarWidth("20%");
        // This one hidden label object is set on both the customer series and the amount series.
        Label label = new Label();
        label.setShow(false);
        label.setPosition(Position.inside);
        series.setLabel(label);
        
        // 第二个序列值
        List<ItemValue> itemValues2 = new ArrayList<>(8);
        BarSeries amountSeries = barChart.createSeries("交易金额"); // 交易金额
        
        // M交易金额分布
        Map<Integer, BigDecimal> scoreCustAmountMap = this.getScoreCustAmountMap();
        // 避免除零异常
        if (scoreCustAmountMap.isEmpty()) {
            // Returning early leaves the amount series created but without data, so only the
            // customer bars show.
            return;
        }
        // get() always has a value here because the map was just found to be non-empty.
        BigDecimal totalAmount = scoreCustAmountMap.values().stream().reduce(BigDecimal::add).get();
        if (totalAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        for (int i = 0; i < rangeAxisList.size(); i++) {
            // Each share is divided to two decimals (rounding half-down) before it is multiplied
            // by 100, so it moves in whole percents. For example, a third of the total gives 0.33
            // and then 33.00, and an eighth gives 0.12 and then 12.00.
            BigDecimal percentVal = scoreCustAmountMap.getOrDefault(i * 2 + 2, BigDecimal.ZERO).
                    divide(totalAmount, 2, RoundingMode.HALF_DOWN).
                    multiply(BigDecimal.valueOf(100));
            ItemValue itemValue = new ItemValue(percentVal, "#FFD666"); // 数值
            itemValues2.add(itemValue);
        }
        amountSeries.setData(itemValues2.toArray(new ItemValue[0]));
        amountSeries.setBarWidth("20%");
        amountSeries.setLabel(label);
    }

    /**
     * 根据数据构建Y轴值。
     *
     * @param barChart 柱状图对象。
     */
    private void buildYAxisByChart(BarChart barChart) {
        // Y轴值设置
        Axis yAxis = barChart.createYAxis("Y轴", AxisType.value);
        // This Y axis is the value axis for percentages: it has dashed grid lines, no axis line or
        // ticks, and labels such as "25 %".
        Map<String, String> lineStyleMap = new HashMap<>(3);
        lineStyleMap.put("type", "dashed");
        Map<String, Map> splitLineMap = new HashMap<>(3);
        splitLineMap.put("lineStyle", lineStyleMap);
        yAxis.setPropValue("splitLine", splitLineMap);
        Map<String, Boolean> axisShowMap = new HashMap<>(3);
        axisShowMap.put("show", false);
        yAxis.setPropValue("axisLine", axisShowMap);
        yAxis.setPropValue("axisTick", axisShowMap);
        Map<String, String> yMap = new HashMap<>(3);
        yMap.put("formatter", "{value} %");
        yAxis.setPropValue("axisLabel", yMap);
    }

    /**
     * 获取X轴的范围。
     *
     * @return X轴的范围。
     */
    @Override
    protected List<String> getRangeAxisList() {

        // The curPlan M list must hold at least four thresholds, and the labels read in ascending
        // order when index 0 is the largest. For example, values 8, 4, 2 and 1 with unit price 100
        // give "100以下", "100-200", "200-400", "400-800" and "800以上".
        List<String> axisList = new ArrayList<>(8);

        JSONObject custHeadObj =
                (JSONObject)this.getView().getFormShowParameter().getCustomParam("custHeadKey");
        // The head supplies the unit price that turns each M threshold into an amount for the
        // range labels.
        CustomerAnalysisHead custHead = JSON.toJavaObject(custHeadObj, CustomerAnalysisHead.class);
        // 取出单价。
        BigDecimal unitPrice = custHead.getUnitPrice();
        // 获取当前M_val
        JSONObject curPlanObj =
                (JSONObject)this.getView().getFormShowParameter().getCustomParam("curPlan");
        CustomerAnalysisPlan curPlan = JSON.toJavaObject(curPlanObj, CustomerAnalysisPlan.class);

        List<Double> mList = curPlan.getmValList();
        axisList.add(this.getDealAmount(mList.get(3), unitPrice) + "以下");
        axisList.add(this.getDealAmount(mList.get(3), unitPrice) + "-" + this.getDealAmount(mList.get(2), unitPrice));
        axisList.add(this.getDealAmount(mList.get(2), unitPrice) + "-" + this.getDealAmount(mList.get(1), unitPrice));
        axisList.add(this.getDealAmount(mList.get(1), unitPrice) + "-" + this.getDealAmount(mList.get(0), unitPrice));
        axisList.add(this.getDealAmount(mList.get(0), unitPrice) + "以上");
        return axisList;
    }

    /**
     * Multiplies the threshold by the unit price and drops the fraction with intValue, so 2.75
     * times 10 gives 27. A missing price makes every bound 0.
     */
    private Object getDealAmount(Double mVal, BigDecimal unitPrice) {
        if (unitPrice == null) {
            return 0;
        }
        BigDecimal result = BigDecimal.valueOf(mVal).multiply(unitPrice);
        return result.intValue();
    }

    /**
     * 获取M指标值分布。
     *
     * @return 指标值分布。
     */
    protected Map<Integer, Integer> getScoreCustNumMap() {
        // Decodes the entry list cached as JSON under custEntryList and counts customers per M
        // score. Each element is converted to CustomerAnalysisEntry before its score is read.
        String custEntryStr = this.getPageCache().get("custEntryList");
        List<JSONObject> entryList =
                JsonUtil.decodeFromString(custEntryStr, List.class);
        Map<Integer, Integer> scoreMap = new HashMap<>(8);

        for (JSONObject jsonObject : entryList) {
            CustomerAnalysisEntry entry =
                    JSON.toJavaObject(jsonObject, CustomerAnalysisEntry.class);
            Integer count = scoreMap.getOrDefault(entry.getmVal(), 0);
            scoreMap.put(entry.getmVal(), count + 1);
        }
        return scoreMap;
    }
    
    /**
     * M指标值分布。
     *
     * @return 指标值分布。
     */
    protected Map<Integer, BigDecimal> getScoreCustAmountMap() {
        // Uses the same cached source as getScoreCustNumMap but sums each entry's M amount per
        // score. For example, amounts 10 and 15 under score 4 give 4 -> 25.
        String custEntryStr = this.getPageCache().get("custEntryList");
        List<JSONObject> entryList =
                JsonUtil.decodeFromString(custEntryStr, List.class);
        Map<Integer, BigDecimal> scoreMap = new HashMap<>(8);

        for (JSONObject jsonObject : entryList) {
            CustomerAnalysisEntry entry =
                    JSON.toJavaObject(jsonObject, CustomerAnalysisEntry.class);
            BigDecimal amount = scoreMap.getOrDefault(entry.getmVal(), BigDecimal.ZERO);
            scoreMap.put(entry.getmVal(), amount.add(entry.getmAmount()));
        }
        return scoreMap;
    }

    // 对卡片单据体中的字段进行赋值
    // 本方法主要给卡片体实体字段赋值。
    @Override
    protected void buildCardEntryData(CustomerAnalysisEntry entry, int rowIndex) {
        // Reads the sign cached by afterCreateNewData. With sign "$" and amount 12.345, the field
        // shows "$12.35".
        Object cachedSign = this.getPageCache().get("currency_sign");
        String sign = (cachedSign == null) ? "" : cachedSign.toString();
        CardEntry cardEntry = this.getView().getControl("entryentity");
        // 设置flexpanel可见
        cardEntry.setChildVisible(true, rowIndex, "rfmentryflex");
        this.getModel().setValue("custname", entry.getCustomerName(), rowIndex);
        // The amount is rounded half up to two decimal places.
        this.getModel().setValue("entryval", sign + entry.getmAmount().setScale(2, RoundingMode.HALF_UP), rowIndex);
        this.getModel().setValue("entryscore", entry.getmVal(), rowIndex);

        // The label text and its colour go to the row's custlabel control as the text and fc
        // properties, not through the model.
        String color = this.getLabelColor(entry.getmLabel());
        Map<String, Object> proData = new HashMap<>(3);
        proData.put("text", entry.getmLabel());
        proData.put("fc", color);
        MobileControlUtils.setCardEntryRowProperty(cardEntry, rowIndex, "custlabel", proData);
    }
    
    
    /**
     * The fully qualified name is needed because the simple name Label already refers to the
     * imported chart label class. The assignment fails if the key names a control of another type.
     */
    private void setControlText(String key, String val) {
        kd.bos.form.control.Label label = this.getView().getControl(key);
        label.setText(val);
    }
    
    
    /**
     * Maps an M label to a text colour. Any label outside the three later cases, including 高贡献客户
     * used by option A, keeps the default #D49B00.
     */
    private String getLabelColor(String label) {
        String color = "#D49B00";
        switch (label) {
        case "重要价值客户":
            color = "#D49B00";
            break;
        case "中高贡献客户":
            color = "#4E08C7";
            break;
        case "中贡献客户":
            color = "#002EA3";
            break;
        case "低贡献客户":
            color = "#999999";
            break;
        default:
            break;
        }
        return color;
    }

}
