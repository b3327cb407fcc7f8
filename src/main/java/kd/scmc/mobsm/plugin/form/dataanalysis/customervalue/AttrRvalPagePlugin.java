/*
 * Drives the mobile drill-down page for the recency (R) part of a customer RFM analysis. A
 * horizontal bar chart puts five day ranges, built from the plan's R thresholds, on a category Y
 * axis against percentage values on the X axis. Each bar is the share of cached customer entries
 * whose R score matches the range, with range index i mapping to score i*2+2. The label list
 * option filters the card rows, and each row shows the customer, recency date, R score and a
 * coloured label.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.ai.util.JsonUtil;
import kd.bos.dataentity.entity.LocaleString;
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
import kd.scmc.mobsm.common.entity.CustomerAnalysisPlan;

/**
 * <p>移动端cm客户价值RFM模型查看下钻R页面插件。
 *
 */
public class AttrRvalPagePlugin extends AbstractAttrValPagePlugin {

    // 天标签
    private String dayTag = "天";
    
    /**
     * <p>构建图表数据。
     *
     * @param chart，图表对象。
     */
    @Override
    protected void customizeChartData(Chart chart) {
        // The axes are swapped compared with a vertical chart: the ranges go on the Y axis and the
        // percentages on the X axis.
        BarChart barChart = (BarChart)chart;
        
        // 配置间距
        barChart.setMargin(Position.top, "5%");
        
        // The same range list labels the Y axis and sets the length of the series loop, which
        // keeps bars and labels aligned.
        List<String> rangeAxisList = this.getRangeAxisList();
        // 配置Y轴
        this.buildYAxisByChart(barChart, rangeAxisList);
        
        barChart.setName(new LocaleString("最近一次交易分布"));
        barChart.setMargin(Position.top, "5%");
        barChart.setMargin(Position.right, "12px");

        // 配置X轴
        this.buildXAxisByChart(barChart);

        // 填充数据
        BarSeries series = barChart.createSeries("客户");
        List<ItemValue> itemValues = new ArrayList<>(8);
        Map<Integer, Integer> scoreCustNumMap = this.getScoreCustNumMap();
        // Using a float avoids integer division. With no entries each bar is 0.
        float totalNum = scoreCustNumMap.values().stream().mapToInt(Integer::intValue).sum(); // 总客户数
        for (int i = 0; i < rangeAxisList.size(); i++) {
            // Range index i reads score i*2+2, so the first range, the 以上 one, counts score 2 and
            // the last counts score 10. For example, 3 of 12 customers in score 2 gives a bar of
            // 25.
            float percentVal = totalNum == 0 ? 0 : scoreCustNumMap.getOrDefault(i * 2 + 2, 0) / totalNum * 100;
            ItemValue itemValue = new ItemValue(percentVal, "#45DAD1"); // 数值
            itemValues.add(itemValue);
        }
        series.setData(itemValues.toArray(new ItemValue[0]));
        series.setBarWidth("30%");
        Label label = new Label();
        label.setShow(false);
        label.setPosition(Position.inside);
        series.setLabel(label);
    }

    /**
     * 根据数据构建Y轴值。
     *
     * @param barChart 柱状图对象。
     * @param rangeAxisList Y轴的分类范围。
     */
    private void buildYAxisByChart(BarChart barChart, List<String> rangeAxisList) {
        // Y轴值设置
        Axis yAxis = barChart.createYAxis("", AxisType.category);

        // The category axis carries the day ranges in list order, in small grey text with no ticks
        // and a light solid axis line.
        yAxis.setCategorys(rangeAxisList);
        Map<String, Boolean> axisShowMap = new HashMap<>(3);
        axisShowMap.put("show", false);
        yAxis.setPropValue("axisTick", axisShowMap);
        Map<String, Object> axisLabelMap = new HashMap<>(3);
        Map<String, Object> textStyleMap = new HashMap<>(3);
        textStyleMap.put("fontSize", 10);
        textStyleMap.put("color", "#999999");
        axisLabelMap.put("textStyle", textStyleMap);
        yAxis.setPropValue("axisLabel", axisLabelMap);
        Map<String, Object> lineStyle = new HashMap<>(3);
        lineStyle.put("color", "#E5E5E5");
        lineStyle.put("type", "solid");
        Map<String, Object> axisLine = new HashMap<>(3);
        axisLine.put("lineStyle", lineStyle);
        yAxis.setPropValue("axisLine", axisLine);
    }
    
    /**
     * 配置X轴
     *
     * @param barChart 柱状图对象。
     */
    private void buildXAxisByChart(BarChart barChart) {
        // This X axis is the value axis for percentages, with labels like "25%", dashed grid
        // lines, and no axis line or ticks.
        Axis xAxis = barChart.createXAxis("X轴", AxisType.value);
        Map<String, String> lineStyleMap = new HashMap<>(3);
        lineStyleMap.put("type", "dashed");
        Map<String, Map> splitLineMap = new HashMap<>(3);
        splitLineMap.put("lineStyle", lineStyleMap);
        xAxis.setPropValue("splitLine", splitLineMap);
        Map<String, Boolean> axisShowMap = new HashMap<>(3);
        axisShowMap.put("show", false);
        xAxis.setPropValue("axisLine", axisShowMap);
        xAxis.setPropValue("axisTick", axisShowMap);
        Map<String, String> xMap = new HashMap<>(3);
        xMap.put("formatter", "{value}%");
        xAxis.setPropValue("axisLabel", xMap);
        xAxis.setPropValue("boundaryGap", true);
    }

    /**
     * 获取Y轴的范围。
     *
     * @return Y轴的范围。
     */
    @Override
    protected List<String> getRangeAxisList() {

        // The R list must hold at least four thresholds. With 30, 60, 90 and 180, the labels are
        // "180天以上", "90-180天", "60-90天", "30-60天" and "30天以下", so index 3 bounds the first range.
        List<String> axisList = new ArrayList<>(8);

        // 获取当前R_val
        JSONObject curPlanObj = (JSONObject)this.getView().getFormShowParameter().getCustomParam("curPlan");
        CustomerAnalysisPlan curPlan = JSON.toJavaObject(curPlanObj, CustomerAnalysisPlan.class);

        List<Integer> rList = curPlan.getrValList();
        axisList.add(rList.get(3) + dayTag + "以上");
        axisList.add(rList.get(2) + "-" + rList.get(3) + dayTag);
        axisList.add(rList.get(1) + "-" + rList.get(2) + dayTag);
        axisList.add(rList.get(0) + "-" + rList.get(1) + dayTag);
        axisList.add(rList.get(0) + dayTag + "以下");
        return axisList;
    }

    /**
     * 获取R指标值分布。
     *
     * @return 指标值分布。
     */
    protected Map<Integer, Integer> getScoreCustNumMap() {
        // Decodes the entries cached as JSON under custEntryList and counts customers per R score.
        // The chart then maps these counts onto ranges by score.
        String custEntryStr = this.getPageCache().get("custEntryList");
        List<JSONObject> entryList =
                JsonUtil.decodeFromString(custEntryStr, List.class);
        Map<Integer, Integer> scoreMap = new HashMap<>(8);

        for (JSONObject jsonObject : entryList) {
            CustomerAnalysisEntry entry =
                    JSON.toJavaObject(jsonObject, CustomerAnalysisEntry.class);
            Integer count = scoreMap.getOrDefault(entry.getrVal(), 0);
            scoreMap.put(entry.getrVal(), count + 1);
        }
        return scoreMap;
    }

    /**
     *  显示条目设置。
     */
    @Override
    protected List<CustomerAnalysisEntry> getShowEntryList(List<CustomerAnalysisEntry> custEntryList) {
        // Options A to D select which R label to keep. Any other option leaves customerLabel null,
        // and the full list is returned unfiltered.
        String customerLabel = null;
        String curOption = (String)this.getModel().getValue("labellist");
        switch (curOption) {
        case "A": {
            customerLabel = "活跃客户";
            break;
        }
        case "B": {
            customerLabel = "沉默客户";
            break;
        }
        case "C": {
            customerLabel = "睡眠客户";
            break;
        }
        case "D": {
            customerLabel = "流失客户";
            break;
        }
        default:
            break;
        }
        if (customerLabel == null) {
            return custEntryList;
        }

        // Entries are kept in input order only when their R label matches the chosen text exactly.
        List<CustomerAnalysisEntry> showEntryList = new ArrayList<>(custEntryList.size());
        for (CustomerAnalysisEntry entry : custEntryList) {
            if (entry.getrLabel().equals(customerLabel)) {
                showEntryList.add(entry);
            }
        }
        return showEntryList;
    }

    // 对卡片单据体中的字段进行赋值
    // 本方法主要给卡片体实体字段赋值。
    @Override
    protected void buildCardEntryData(CustomerAnalysisEntry entry, int rowIndex) {
        CardEntry cardEntry = this.getView().getControl("entryentity");
        // 设置flexpanel可见
        cardEntry.setChildVisible(true, rowIndex, "rfmentryflex");
        this.getModel().setValue("custname", entry.getCustomerName(), rowIndex);
        // entryval shows the entry's R date value as it is, with no currency prefix or rounding.
        this.getModel().setValue("entryval", entry.getrDate(), rowIndex);
        this.getModel().setValue("entryscore", entry.getrVal(), rowIndex);
        String color = this.getLabelColor(entry.getrLabel());
        Map<String, Object> proData = new HashMap<>(3);
        proData.put("fc", color);
        proData.put("text", entry.getrLabel());
        // The colour and text go to the row's custlabel control as the fc and text properties, not
        // through the model.
        MobileControlUtils.setCardEntryRowProperty(cardEntry, rowIndex, "custlabel", proData);
    }
    
    /**
     * Maps each of the four R labels used by the filter to a text colour. Any other label keeps
     * the default #D49B00, which is the same colour as 活跃客户.
     */
    private String getLabelColor(String label) {
        String color = "#D49B00";
        switch (label) {
        case "活跃客户":
            color = "#D49B00";
            break;
        case "沉默客户":
            color = "#4E08C7";
            break;
        case "睡眠客户":
            color = "#002EA3";
            break;
        case "流失客户":
            color = "#999999";
            break;
        default:
            break;
        }
        return color;
    }
}
