package kd.scmc.mobsm.business.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Control;

/**
 * 移动端控件样式工具类
 */
public class MobileControlUtils {

    /**
     * 设置卡片分录指定行内子控件的自定义属性（如文本、字体颜色、边框颜色）
     *
     * @param cardEntry 卡片分录
     * @param row       行号
     * @param key       行内子控件key
     * @param map       属性集合
     */
    public static void setCardEntryRowProperty(CardEntry cardEntry, int row, String key, Map<String, Object> map) {
        // The child key comes before the row index here, the reverse of this method's parameter
        // order.
        cardEntry.setChildCustomProperties(key, row, map);
    }

    /**
     * 通过控件所在视图设置控件的字体颜色、背景色和边框样式
     *
     * @param control     控件
     * @param fontColor   字体颜色
     * @param backColor   背景色
     * @param borderStyle 边框样式，如 0.5px_solid_#276FF5
     */
    public static void controlSetFrontColor(Control control, String fontColor, String backColor, String borderStyle) {
        // All three keys are always sent. A null colour or border is put into the map as a null
        // value, not skipped.
        Map<String, Object> map = new HashMap<>(3);
        // fc：字体颜色，bc：背景色，border：边框样式
        map.put("fc", fontColor);
        map.put("bc", backColor);
        map.put("border", borderStyle);
        control.getView().updateControlMetadata(control.getKey(), map);
    }
}
