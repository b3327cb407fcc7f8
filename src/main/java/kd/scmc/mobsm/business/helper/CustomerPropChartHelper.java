/*
 * Supplies chart data for customer properties: two fixed lists, one of eight display colors and
 * one of eight customer label names, built fresh on each call. It also sets a label control's text
 * and refreshes it on the view.
 */
package kd.scmc.mobsm.business.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.control.Label;

/**
 * 客户属性图表工具类
 *
 *
 */
public class CustomerPropChartHelper {

    /**
     * 获取标签颜色信息
     *
     * @return List<String>
     */
    public static List<String> getLabelColorList() {
        // A new list is built on every call, so a caller changing it does not affect later calls.
        List<String> labelColorList = new ArrayList<>(12);
        labelColorList.add("#F57582");
        labelColorList.add("#FFA940");
        labelColorList.add("#FFD666");
        labelColorList.add("#73D13D");
        labelColorList.add("#45DAD1");
        labelColorList.add("#40A9FF");
        labelColorList.add("#6682F5");
        labelColorList.add("#999999");
        return labelColorList;
    }

    /**
     * 获取客户标签集合
     *
     * @return List<String>
     */
    public static List<String> getCustLabelList() {
        List<String> custLabelList = new ArrayList<>(12);
        custLabelList.add("重要价值客户");
        custLabelList.add("重要唤回客户");
        custLabelList.add("重要深耕客户");
        custLabelList.add("重要挽留客户");
        custLabelList.add("潜力客户");
        custLabelList.add("新客户");
        custLabelList.add("一般维持客户");
        custLabelList.add("流失客户");
        return custLabelList;
    }

    /**
     * 设置业务组件值
     *
     * @param view  视图
     * @param key   key
     * @param value value
     */
    public static void setControlText(IFormView view, String key, String value) {
        // The control found by key is cast to Label; updateView then pushes the new text to the
        // view.
        Label label = view.getControl(key);
        label.setText(value);
        view.updateView(key);
    }
}
