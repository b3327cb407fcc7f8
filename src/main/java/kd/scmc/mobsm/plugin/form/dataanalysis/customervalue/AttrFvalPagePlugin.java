/*
 * Specialises the ranking page for transaction frequency. Customers are filtered by the fLabel
 * that matches the chosen labellist option, each card shows the customer's fTime, fVal and a
 * coloured label, and the chart is a histogram of how customers spread over the F scores. Axis
 * categories come from the fValList of the plan passed as curPlan. Bar heights are percentages
 * counted from the full cached customer list, so the chart ignores the current filter.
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
import kd.bos.form.chart.BarSeries;
import kd.bos.form.chart.Chart;
import kd.bos.form.chart.HistogramChart;
import kd.bos.form.chart.ItemValue;
import kd.bos.form.chart.Label;
import kd.bos.form.chart.Position;
import kd.scmc.mobsm.business.utils.MobileControlUtils;
import kd.scmc.mobsm.common.entity.CustomerAnalysisEntry;
import kd.scmc.mobsm.common.entity.CustomerAnalysisPlan;

public class AttrFvalPagePlugin extends AbstractAttrValPagePlugin {
    /**
     * Unit suffix appended to the axis categories built by getRangeAxisList.
     */
    private String unitTag = "次";

    private String interval = "-";

    @Override
    protected List<CustomerAnalysisEntry> getShowEntryList(
        List<CustomerAnalysisEntry> custEntryList) {
        String customerLabel = null;
        // Options A to D map to the four fLabel texts. Any other option leaves customerLabel null,
        // and the whole list is shown unfiltered.
        String curOption = (String) getModel().getValue("labellist");
        switch (curOption) {
            case "A":
                customerLabel = "忠实客户";
                break;
            case "B":
                customerLabel = "成熟客户";
                break;
            case "C":
                customerLabel = "老客户";
                break;
            case "D":
                customerLabel = "新客户";
                break;
            default:
                break;
        }

        if (customerLabel == null) {
            return custEntryList;
        }

        List<CustomerAnalysisEntry> showEntryList = new ArrayList<>(custEntryList.size());
        for (CustomerAnalysisEntry entry : custEntryList) {
            // Matching is by exact label text, so an entry whose fLabel is not one of the four
            // texts never shows under a filter.
            if (entry.getfLabel().equals(customerLabel)) {
                showEntryList.add(entry);
            }
        }
        return showEntryList;
    }

    @Override
    protected void customizeChartData(Chart chart) {
        // The cast requires datachart to be a HistogramChart, while buildPageChart only checks
        // that it is a Chart.
        HistogramChart hChart = (HistogramChart) chart;
        hChart.setMargin(Position.top, "5%");

        // 设置X轴横轴坐标据
        List<String> rangeAxisList = getRangeAxisList();
        buildXAxisByChart(hChart, rangeAxisList);

        // 创建交易频率构成对应直方图
        hChart.setName(new LocaleString("交易频率构成"));
        hChart.setMargin(Position.top, "5%");
        // A single series named 客户 holds one bar per axis category.
        BarSeries series = hChart.createSeries("客户");

        // 准备轴标数据
        List<ItemValue> itemValues = new ArrayList<>(8);
        // 获取各分值客户总人数
        Map<Integer, Integer> scoreCustNumMap = getScoreCustNumMap();
        // 计算总客户数量
        float totalNum = scoreCustNumMap.values().stream().mapToInt(Integer::intValue).sum();

        for (int i = 0; i < rangeAxisList.size(); i++) {
            // 计算各分值客户占比（2, 4, 6, 8, 10）
            float percentVal = totalNum == 0 ? 0 : scoreCustNumMap.getOrDefault((i * 2) + 2, 0) / totalNum * 100;
            ItemValue itemValue = new ItemValue(percentVal, "#73D13D");
            itemValues.add(itemValue);
        }

        // The Y axis label gets a percent formatter because the bar values are already scaled to
        // 0–100.
        buildYAxisByChart(hChart);

        series.setData(itemValues.toArray(new ItemValue[0]));
        series.setBarWidth("30%");

        // 取消标签显示
        Label label = new Label();
        label.setShow(false);
        label.setPosition(Position.inside);
        series.setLabel(label);
    }

    /**
     * Axis styling is passed through setPropValue as nested maps keyed by property name. Only the
     * X axis gets rotated grey labels, hidden ticks and a solid light line.
     */
    private void buildXAxisByChart(HistogramChart hChart, List<String> rangeAxisList) {
        // 设置X轴横轴坐标据
        Axis xAxis = hChart.createXAxis("X轴", AxisType.category);
        // 设置X轴类目
        xAxis.setCategorys(rangeAxisList);

        // 渲染X轴(轴标旋转)
        Map<String, Object> axisLabelMap = new HashMap<>(3);
        axisLabelMap.put("rotate", "45");
        Map<String, Object> textStyleMap = new HashMap<>(3);
        textStyleMap.put("fontSize", 10);
        textStyleMap.put("color", "#999999");
        axisLabelMap.put("textStyle", textStyleMap);
        xAxis.setPropValue("axisLabel", axisLabelMap);

        // 隐藏刻度线
        Map<String, Boolean> axisShowMap = new HashMap<>(3);
        axisShowMap.put("show", Boolean.FALSE);
        xAxis.setPropValue("axisTick", axisShowMap);

        // X轴样式
        Map<String, Object> lineStyle = new HashMap<>(3);
        lineStyle.put("color", "#E5E5E5");
        lineStyle.put("type", "solid");
        Map<String, Object> axisLine = new HashMap<>(3);
        axisLine.put("lineStyle", lineStyle);
        xAxis.setPropValue("axisLine", axisLine);
    }

    private void buildYAxisByChart(HistogramChart hChart) {
        // 设置Y轴纵轴坐标
        Axis yAxis = hChart.createYAxis("Y轴", AxisType.value);

        // 渲染Y轴（连接线虚线）
        Map<String, String> lineStyleMap = new HashMap<>(3);
        lineStyleMap.put("type", "dashed");
        Map<String, Map> splitLineMap = new HashMap<>(3);
        splitLineMap.put("lineStyle", lineStyleMap);
        yAxis.setPropValue("splitLine", splitLineMap);

        // 隐藏Y轴刻度
        Map<String, Boolean> axisShowMap = new HashMap<>(3);
        axisShowMap.put("show", Boolean.FALSE);
        yAxis.setPropValue("axisLine", axisShowMap);
        yAxis.setPropValue("axisTick", axisShowMap);

        // 生成Y轴轴标
        Map<String, String> yMap = new HashMap<>(3);
        yMap.put("formatter", "{value} %");
        yAxis.setPropValue("axisLabel", yMap);
    }

    @Override
    protected List<String> getRangeAxisList() {
        List<String> axisList = new ArrayList<>(8);

        JSONObject curPlanObj =
            (JSONObject) getView().getFormShowParameter().getCustomParam("curPlan");
        CustomerAnalysisPlan curPlan =
            JSON.toJavaObject(curPlanObj, CustomerAnalysisPlan.class);
        // fValList must hold at least four thresholds, read from index 3 back to 0. For example,
        // [20, 10, 5, 2] gives 2次以下, 2-5次, 5-10次, 10-20次 and 20次以上. These five categories line up
        // with the five scores counted in customizeChartData.
        List<Integer> fList = curPlan.getfValList();
        axisList.add(fList.get(3) + unitTag + "以下");
        axisList.add(fList.get(3) + interval + fList.get(2) + unitTag);
        axisList.add(fList.get(2) + interval + fList.get(1) + unitTag);
        axisList.add(fList.get(1) + interval + fList.get(0) + unitTag);
        axisList.add(fList.get(0) + unitTag + "以上");

        return axisList;
    }

    @Override
    protected void buildCardEntryData(CustomerAnalysisEntry entry, int rowIndex) {
        CardEntry cardEntry = getView().getControl("entryentity");
        // Visibility is set back to true because buildRankPanel may have hidden this row during an
        // earlier, narrower filter.
        cardEntry.setChildVisible(true, rowIndex, new String[] {"rfmentryflex"});

        getModel().setValue("custname", entry.getCustomerName(), rowIndex);
        // 设置单据标签属性值
        getModel().setValue("entryval", entry.getfTime(), rowIndex);

        // The score goes in entryscore, next to the raw fTime set in entryval.
        getModel().setValue("entryscore", entry.getfVal(), rowIndex);

        // 根据标签获取颜色
        String color = getLabelColor(entry.getfLabel());

        // 设置单据样式
        Map<String, Object> proData2 = new HashMap<>(3);
        proData2.put("fc", color);
        proData2.put("text", entry.getfLabel());
        // The colour and label text apply to the custlabel control of this row only.
        MobileControlUtils.setCardEntryRowProperty(cardEntry, rowIndex, "custlabel", proData2);
    }

    protected Map<Integer, Integer> getScoreCustNumMap() {
        // 从父缓存中解析列表
        String custEntryStr = getPageCache().get("custEntryList");
        // Counts customers per fVal over the full cached list, not the filtered subset; for
        // example, scores 2, 4, 4 give {2=1, 4=2}.
        List<JSONObject> entryList = JsonUtil.decodeFromString(custEntryStr, List.class);
        Map<Integer, Integer> scoreMap = new HashMap<>(8);

        for (JSONObject jsonObject : entryList) {
            CustomerAnalysisEntry entry =
                JSON.toJavaObject(jsonObject, CustomerAnalysisEntry.class);
            Integer count = scoreMap.getOrDefault(entry.getfVal(), 0);
            scoreMap.put(entry.getfVal(), count + 1);
        }

        return scoreMap;
    }

    private String getLabelColor(String label) {
        // 设置单据样式
        String color = "#D49B00";
        switch (label) {
            case "忠实客户":
                color = "#D49B00";
                break;
            case "成熟客户":
                color = "#4E08C7";
                break;
            case "老客户":
                color = "#002EA3";
                break;
            case "新客户":
                color = "#999999";
                break;
            default:
                break;
        }

        return color;
    }
}
