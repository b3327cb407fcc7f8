/*
 * Runs a mobile filter page where the user toggles customer-value labels and hands the choice back
 * to the calling page. On creation, the opening parameters are copied into the page cache as JSON,
 * and any earlier selection is re-highlighted. Each tile click flips both a label and its control
 * key in two cached lists that are kept in step. Reset un-highlights the chosen tiles and empties
 * both lists. Confirm returns both lists, plus the customer entry list it was given, to the parent
 * and closes. The cache must be filled in afterCreateNewData before any click, since every handler
 * decodes those cached lists.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.ai.util.JsonUtil;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.scmc.mobsm.business.utils.MobileControlUtils;

public class CustomerValueFilterPagePlugin extends AbstractMobFormPlugin {

    /**
     * Click routing treats any control key ending with this suffix as a selectable tile; the two
     * button keys do not end with it.
     */
    private static final String apTag = "ap";
    private static final String choiceLabelListKey = "choiceLabelList";
    private static final String choiceApListKey = "choiceApList";
    /**
     * Selected tiles use choiceFontColor, choiceBackColor and choiceBorderStyle. Unselected tiles
     * use fontColor, backColor and borderStyle.
     */
    private static final String choiceFontColor = "#276FF5";
    private static final String fontColor = "#212121";
    private static final String sourcePageKey = "sourcePage";

    public static final String choiceBackColor = "#F2F9FF";
    public static final String choiceBorderStyle = "0.5px_solid_#276FF5";
    public static final String backColor = "#F2F2F2";
    public static final String borderStyle = "0.5px_solid_#f2f2f2";

    @Override
    public void afterCreateNewData(EventObject e) {
        // 初始化缓存数据
        String sourcePage = (String) this.getView().getFormShowParameter().getCustomParam(sourcePageKey);
        this.getPageCache().put(sourcePageKey, sourcePage);

        // 记录参数进缓存
        JSONArray entryList = (JSONArray) this.getView().getFormShowParameter().getCustomParam("custEntryList");
        // The entry list is only stored here so it can be passed back unchanged on confirm, after
        // a JSON encode/decode round trip.
        this.getPageCache().put("custEntryList", JsonUtil.encodeToString(entryList));

        recoverChoicePageData();
    }

    private void recoverChoicePageData() {
        JSONArray apList = (JSONArray) this.getView().getFormShowParameter().getCustomParam(choiceApListKey);
        // With no earlier selection, both cached lists are set to empty JSON arrays, so later
        // decodes yield empty lists that judgeLabel can add to.
        if (apList == null) {
            this.getPageCache().put(choiceApListKey, JsonUtil.encodeToString(new ArrayList<>()));
            this.getPageCache().put(choiceLabelListKey, JsonUtil.encodeToString(new ArrayList<>()));
            return;
        }
        // Every previously chosen key is painted in the selected style so the page shows the
        // restored state; the label list is then cached as given.
        for (Object apKey : apList) {
            Control control = this.getControl((String) apKey);
            MobileControlUtils.controlSetFrontColor(control, choiceFontColor, choiceBackColor, choiceBorderStyle);
        }
        this.getPageCache().put(choiceApListKey, JsonUtil.encodeToString(apList));
        JSONArray labelList = (JSONArray) this.getView().getFormShowParameter().getCustomParam(choiceLabelListKey);
        this.getPageCache().put(choiceLabelListKey, JsonUtil.encodeToString(labelList));
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Only these eight tiles and two buttons reach click; a tile must be listed here and
        // handled in dealChoiceLabelList to be toggleable.
        this.addClickListeners("highvalap", "deepdigap", "generalkeepap", "wakeupap", "potentialap", "retainap", "loseap", "newap", "certainbtn", "resetbtn");
    }

    @Override
    public void click(EventObject e) {
        super.click(e);

        Control source = (Control) e.getSource();
        String apKey = source.getKey();
        // The suffix test runs first, so a key ending in "ap" is always handled as a tile.
        if (apKey.endsWith(apTag)) {
            // ap控件
            dealChoiceLabelList(apKey);
        } else if ("certainbtn".equals(apKey)) {
            // 确定按钮
            linkToSourcePage();
        } else if ("resetbtn".equals(apKey)) {
            // 重置按钮
            clearAndRefreshPage();

        }
    }

    /**
     * 清空并刷新页面
     */
    private void clearAndRefreshPage() {
        String choiceApListStr = this.getPageCache().get(choiceApListKey);
        List<String> choiceApList = JsonUtil.decodeFromString(choiceApListStr, List.class);
        // Only keys currently in the cached list are repainted to the unselected style, so tiles
        // never selected are left untouched.
        for (String apKey : choiceApList) {
            Control control = this.getControl(apKey);
            MobileControlUtils.controlSetFrontColor(control, fontColor, backColor, borderStyle);
        }
        this.getPageCache().put(choiceApListKey, JsonUtil.encodeToString(new ArrayList<>()));
        this.getPageCache().put(choiceLabelListKey, JsonUtil.encodeToString(new ArrayList<>()));
    }

    /**
     * 回到来源页面
     */
    private void linkToSourcePage() {
        String choiceLabelListStr = this.getPageCache().get(choiceLabelListKey);
        List<String> choiceLabelList = JsonUtil.decodeFromString(choiceLabelListStr, List.class);
        String choiceApStr = this.getPageCache().get(choiceApListKey);
        List<String> choiceApList = JsonUtil.decodeFromString(choiceApStr, List.class);
        String custEntryStr = this.getPageCache().get("custEntryList");
        // 新建HashMap
        Map<String, Object> returnData = new HashMap<String, Object>(5);
        returnData.put(choiceLabelListKey, choiceLabelList);
        returnData.put(choiceApListKey, choiceApList);
        returnData.put("custEntryList", JsonUtil.decodeFromString(custEntryStr, JSONArray.class));
        // The parent gets the data first and the page then closes, so the return must happen
        // before close.
        this.getView().returnDataToParent(returnData);
        // 关闭当前页面
        this.getView().close();
    }

    /**
     * 记录控件点击的值到缓存
     */
    private void dealChoiceLabelList(String apKey) {
        String choiceLabelListStr = this.getPageCache().get(choiceLabelListKey);
        List<String> choiceLabelList = JsonUtil.decodeFromString(choiceLabelListStr, List.class);
        String choiceApListStr = this.getPageCache().get(choiceApListKey);
        List<String> choiceApList = JsonUtil.decodeFromString(choiceApListStr, List.class);
        // The tile key is mapped to its fixed label. A key ending in "ap" that is not listed here
        // changes nothing, but both lists are still written back.
        switch (apKey) {
            case "highvalap":
                judgeLabel(apKey, "重要价值客户", choiceLabelList, choiceApList);
                break;
            case "wakeupap":
                judgeLabel(apKey, "重要唤回客户", choiceLabelList, choiceApList);
                break;
            case "deepdigap":
                judgeLabel(apKey, "重要深耕客户", choiceLabelList, choiceApList);
                break;
            case "retainap":
                judgeLabel(apKey, "重要挽留客户", choiceLabelList, choiceApList);
                break;
            case "potentialap":
                judgeLabel(apKey, "潜力客户", choiceLabelList, choiceApList);
                break;
            case "newap":
                judgeLabel(apKey, "新客户", choiceLabelList, choiceApList);
                break;
            case "generalkeepap":
                judgeLabel(apKey, "一般维持客户", choiceLabelList, choiceApList);
                break;
            case "loseap":
                judgeLabel(apKey, "流失客户", choiceLabelList, choiceApList);
                break;
        }
        this.getPageCache().put(choiceLabelListKey, JsonUtil.encodeToString(choiceLabelList));
        this.getPageCache().put(choiceApListKey, JsonUtil.encodeToString(choiceApList));
    }

    /**
     * Presence of the label decides the direction, so the label list and key list must stay
     * paired. For example, a first click on highvalap adds "重要价值客户" and "highvalap" and paints the
     * tile as selected. A second click removes both and restores the grey style.
     */
    private void judgeLabel(String apKey, String label, List<String> choiceLabelList, List<String> choiceApList) {
        Control control = this.getControl(apKey);
        if (choiceLabelList.contains(label)) {
            choiceLabelList.remove(label);
            choiceApList.remove(apKey);
            MobileControlUtils.controlSetFrontColor(control, fontColor, backColor, borderStyle);
        } else {
            choiceLabelList.add(label);
            choiceApList.add(apKey);
            MobileControlUtils.controlSetFrontColor(control, choiceFontColor, choiceBackColor, choiceBorderStyle);
        }
    }
}
