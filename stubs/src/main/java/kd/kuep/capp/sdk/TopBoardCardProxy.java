// Stand-in for the board-card SDK: collects the main item and the list items of a top board card.
package kd.kuep.capp.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TopBoardCardProxy {

    private Map<String, String> mainData;
    private final List<Map<String, String>> dataList = new ArrayList<>();

    public void setMainData(String title, String value, String titleColor, String valueColor) {
        mainData = item(title, value, titleColor, valueColor);
    }

    public void addDataList(String title, String value, String titleColor, String valueColor) {
        dataList.add(item(title, value, titleColor, valueColor));
    }

    /** {"mainData": item, "dataList": [item...]}, an item being {title, value, titleColor, valueColor}. */
    public Map<String, Object> getTopBoardCard() {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("mainData", mainData);
        card.put("dataList", dataList);
        return card;
    }

    private static Map<String, String> item(String title, String value, String titleColor, String valueColor) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("value", value);
        item.put("titleColor", titleColor);
        item.put("valueColor", valueColor);
        return item;
    }
}
