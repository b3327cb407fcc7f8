/*
 * Shows a mobile list of customers ranked by RFM score, filtered by RFM label and by a name
 * search, with a sort toggle and a toggle for score details. The input list and the chosen labels
 * arrive as custom form parameters, either from a chart drill-down (one label) or from the filter
 * page's return data. buildPageData fills the card entry, sorted by score descending, and records
 * the page state in the page cache: the shown list, the full list, the label and panel selections,
 * the sort direction and the detail flag. Search, sort and the filter page all read this cached
 * state.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.ai.util.JsonUtil;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.CloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.MobileSearchFocusListener;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.list.MobileSearch;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.scmc.mobsm.business.utils.MobileControlUtils;
import kd.scmc.mobsm.common.entity.CustomerAnalysisEntry;

/**
 * @description: 客户价值分析-rfm分层
 */
public class CustomerValueRfmScorePlugin extends AbstractMobFormPlugin implements MobileSearchTextChangeListener, MobileSearchFocusListener {

    // rfm客户标签总数
    public static final int RFM_LABEL_SIZE = 8;
    /**
     * Logs the drill-down label and each search text so the requests can be traced.
     */
    private Log log = LogFactory.getLog(CustomerValueRfmScorePlugin.class);
    // 明细按钮、排序按钮
    private static final String detailBtn = "detailbtn";
    /**
     * Clicking this panel flips the sort order, and sortPageData keeps the current direction in
     * the page cache.
     */
    private static final String sortBtn = "flexpanelap4";
    // 客户标签
    private static final String custLabelPanelAp = "custlabelpanelap";
    // 搜索
    private static final String searchControl = "searchap";
    // 所有选择客户标签
    private static final String choiceLabelListKey = "choiceLabelList";
    /**
     * Panel keys of the selected labels, built by dealApListKey, so the filter page can mark the
     * matching panels.
     */
    private static final String choiceApListKey = "choiceApList";
    // 页面数据集合
    private static final String showEntryListKey = "showEntryList";
    // 查询后临时集合
    private static final String tempEntryListKey = "tempEntryList";

    // 排序方向
    private static final String sortDirection = "sortDirection";

    /**
     * Key in the row property map for the label's border colour; buildCardEntryData sets it to the
     * same colour as the text.
     */
    private static final String BORDER_COLOR="borc";

    /**
     * Registers clicks for the detail button, sort panel, search box and label panel; a search
     * text change and search focus both run searchCustomerEntry.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        addClickListeners(detailBtn,sortBtn,searchControl,custLabelPanelAp);

        MobileSearch search = this.getControl(searchControl);
        search.addMobileSearchTextChangeListener(this);
        search.addMobileSearchFocusListener(this);
    }

    /**
     * Runs once when the form opens. It stores the currency sign in the page cache before building
     * the page, because buildCardEntryData reads the sign from the cache for every row, including
     * rows redrawn by later sorts and searches.
     */
    @Override
    public void afterCreateNewData(EventObject e) {
        // 本位币符号缓存
        String sign = (String)this.getView().getFormShowParameter().getCustomParam("currency_sign");
        this.getPageCache().put("currency_sign",sign);
        // 选择的客户标签，传入单个客户标签，表示图表穿透，其它情况为空，表示直接链接跳转
        String custLabel = (String) this.getView().getFormShowParameter().getCustomParam("custLabelKey");
        // 页面数据处理
        buildPageData(custLabel);
    }

    /**
     * Filters and draws the rows first, then caches the selections. A non-null label (chart
     * drill-down) is added to the selection in both steps; closedCallBack passes null because the
     * returned selections are already in the form parameters.
     */
    private void buildPageData(String custLabel){
        // entry筛选数据处理
        dealEntryFilterData(custLabel);
        // 缓存所有选择参数
        cacheFilterData(custLabel);
    }

    // 缓存所有选择参数
    private void cacheFilterData(String custLabel){
        // The lists come from the form parameters, or from the filter page's return data once
        // closedCallBack has written it there. They are cached as JSON so linkToFilterPage can
        // pass them on again.
        List<String> choiceLabelList = (List<String>)this.getView().getFormShowParameter().getCustomParam(choiceLabelListKey);
        List<String> choiceApList =  (List<String>)this.getView().getFormShowParameter().getCustomParam(choiceApListKey);
        if(choiceLabelList==null){
            choiceLabelList = new ArrayList<>(2);
        }
        if(choiceApList==null){
            choiceApList = new ArrayList<>(2);
        }
        if(custLabel!=null){
            choiceLabelList.add(custLabel);
            choiceApList.add(dealApListKey(custLabel));
        }
        this.getPageCache().put(choiceLabelListKey, JsonUtil.encodeToString(choiceLabelList));
        this.getPageCache().put(choiceApListKey, JsonUtil.encodeToString(choiceApList));
    }

    // 处理ap key
    private String dealApListKey(String custLabel){
        // Maps each of the eight RFM labels to the panel key the filter page uses; any other label
        // gets the default value.
        switch (custLabel) {
            case "重要价值客户":
                return "highvalap";
            case "重要唤回客户":
                return "wakeupap";
            case "重要深耕客户":
                return "deepdigap";
            case "重要挽留客户":
                return "retainap";
            case "潜力客户":
                return "potentialap";
            case "新客户":
                return "newap";
            case "一般维持客户":
                return "generalkeepap";
            case "流失客户":
                return "loseap";
            default:
                return "";
        }
    }

    /**
     * Works out the visible rows from the full entry list in the form parameters and the selected
     * labels.
     */
    private void dealEntryFilterData(String custLabel){
        JSONArray entryList = (JSONArray)this.getView().getFormShowParameter().getCustomParam("custEntryList");
        List<String> choiceLabelList = (List<String>)this.getView().getFormShowParameter().getCustomParam(choiceLabelListKey);
        if(choiceLabelList==null){
            choiceLabelList = new ArrayList<>(2);
        }
        if(custLabel!=null){
            log.info("CustomerValueRfmScorePlugin: dealEntryFilterData 图表穿透，custLabel = 【{}】", custLabel);
            choiceLabelList.add(custLabel);
        }
        // No selection, or all eight labels selected, shows "全部". Otherwise the first label is
        // shown, with the count added when there are several: three labels starting with 潜力客户 show
        // "潜力客户(3)".
        if(choiceLabelList.isEmpty() || choiceLabelList.size()==RFM_LABEL_SIZE ){
            // 显示全部
            String text = ResManager.loadKDString("全部", "CustomerValueRfmScorePlugin_0", "scmc-mobsm-form");
            setControlText("rfmlabelap",text);
        }else{
            String labelText = choiceLabelList.size()==1 ? choiceLabelList.get(0): choiceLabelList.get(0) +"("+choiceLabelList.size()+")";
            setControlText("rfmlabelap",labelText);
        }
        int count = entryList.size();
        List<CustomerAnalysisEntry> custEntryList = new ArrayList<>(count);
        List<CustomerAnalysisEntry> showEntryList = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            // Each JSON element becomes a CustomerAnalysisEntry. The full list is kept for the
            // filter page, and only entries whose label is selected go into the shown list.
            CustomerAnalysisEntry entry = JSON.toJavaObject((JSON) entryList.get(i),CustomerAnalysisEntry.class);
            custEntryList.add(entry);
            if(choiceLabelList.contains(entry.getRfmLabel())){
                showEntryList.add(entry);
            }
        }
        // With no label selected, every entry is shown instead of none.
        if(choiceLabelList.size()==0){
            showEntryList = custEntryList;
        }
        CardEntry cardEntry = this.getView().getControl("entryentity");
        int entryRowCount = this.getModel().getEntryRowCount("entryentity");
        // Adds rows so the card entry has at least as many rows as the full input list. Later
        // searches and sorts only rewrite and hide these rows and never add more.
        if(entryList.size() - entryRowCount >=1){
            this.getModel().batchCreateNewEntryRow("entryentity", entryList.size() - entryRowCount);
        }
        // The first display is sorted by RFM score, highest first. Caching "down" makes the first
        // click on the sort panel switch to ascending.
        Collections.sort(showEntryList, (e1, e2) -> e2.getRfmVal().compareTo(e1.getRfmVal()));
        this.getPageCache().put(sortDirection, "down");
        for (int i=0; i<showEntryList.size(); i++) {
            buildCardEntryData(showEntryList.get(i),i);
            cardEntry.setChildVisible(true, i, "rfmentryflex");
        }
        // Rows past the shown list, up to the size of the full list, are hidden. With 10 entries
        // and 4 shown, rows 4 to 9 are hidden.
        for (int i=showEntryList.size(); i<entryList.size(); i++) {
            cardEntry.setChildVisible(false, i, "rfmentryflex");
        }
        // Resets the detail flag that showRfmDetail reads. The shown list is cached as the base
        // for search and sort.
        this.getPageCache().put("isShow","false");
        this.getPageCache().put(showEntryListKey, JsonUtil.encodeToString(showEntryList));
        this.getPageCache().put("custEntryList", JsonUtil.encodeToString(custEntryList));
    }

    private void setControlText(String key, String val){
        Label label = this.getView().getControl(key);
        label.setText(val);
        this.getView().updateView(key);
    }

    /**
     * Writes one entry into the row at rowIndex. The name, score, recency, frequency and amount go
     * through the model, and the label text and colour go through a row property update.
     */
    private void buildCardEntryData(CustomerAnalysisEntry entry,int rowIndex){
        String cacheSign = this.getPageCache().get("currency_sign");
        String sign = cacheSign==null? "" : cacheSign;
        CardEntry cardEntry = this.getView().getControl("entryentity");
        this.getModel().setValue("custname",entry.getCustomerName(),rowIndex);
        // 总分为整数时候，取整，不为整数时候，保留1位小数
        BigDecimal rfmVal = entry.getRfmVal().doubleValue() == entry.getRfmVal().intValue() ? entry.getRfmVal().setScale(0): entry.getRfmVal().setScale(1, RoundingMode.HALF_UP);
        this.getModel().setValue("rfmval",rfmVal,rowIndex);
        this.getModel().setValue("rday",entry.getrDay() +"天", rowIndex);
        this.getModel().setValue("ftime",entry.getfTime() +"次",rowIndex);
        // The amount is rounded half-up to two decimals and prefixed with the cached sign, or with
        // nothing if no sign was passed: 1234.567 gives sign + "1234.57".
        this.getModel().setValue("mamount", sign + entry.getmAmount().setScale(2, RoundingMode.HALF_UP),rowIndex);
        Map<String,Object> proData = new HashMap<>(3);
        proData.put("text", entry.getRfmLabel());
        proData.put("fc", getLabelColor(entry.getRfmLabel()) );
        proData.put(BORDER_COLOR, getLabelColor(entry.getRfmLabel()) );
        MobileControlUtils.setCardEntryRowProperty(cardEntry ,rowIndex,"rfmlabel",proData);
    }

    /**
     * Sends clicks to the matching action by control key; other controls only get the base
     * handling.
     */
    @Override
    public void click(EventObject e) {
        super.click(e);
        Control source = (Control) e.getSource();
        String opKey = source.getKey();
        if (detailBtn.equals(opKey)){
            // 显示/隐藏明细
            showRfmDetail();
        } else if(sortBtn.equals(opKey)){
            // 排序，默认升序，然后交替
            sortPageData();
        } else if(custLabelPanelAp.equals(opKey)){
            // 跳转筛选页面
            linkToFilterPage();
        }
    }

    // 跳转筛选页面
    private void linkToFilterPage(){
        // Opens the label filter page as a modal. It passes the full entry list and the current
        // label and panel selections, taken from the page cache as JSON.
        String sourcePageKey = "sourcePage";
        // 页面跳转
        MobileFormShowParameter mobForm = new MobileFormShowParameter();
        mobForm.setFormId("mobsm_rfmfilter");
        mobForm.getOpenStyle().setShowType(ShowType.Modal);
        mobForm.setCustomParam(sourcePageKey,"mobsm_rfmscore");
        // 传递数据
        String custEntryStr = this.getPageCache().get("custEntryList");
        List<JSONObject> entryList = JsonUtil.decodeFromString(custEntryStr,List.class);
        mobForm.setCustomParam("custEntryList",entryList);
        String choiceLabelStr = this.getPageCache().get(choiceLabelListKey);
        List<String> choiceLabelList = JsonUtil.decodeFromString(choiceLabelStr,List.class);
        mobForm.setCustomParam(choiceLabelListKey,choiceLabelList);
        String choiceApStr = this.getPageCache().get(choiceApListKey);
        List<String> choiceApList = JsonUtil.decodeFromString(choiceApStr,List.class);
        mobForm.setCustomParam(choiceApListKey,choiceApList);
        // The callback names this plugin class, so closedCallBack here receives the filter page's
        // return data when it closes.
        CloseCallBack closeCallBack = new CloseCallBack(this, this.getClass().getName());
        mobForm.setCloseCallBack(closeCallBack);
        this.getView().showForm(mobForm);
    }

    // 页面回调
    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        // Copies the returned selections and entry list into this form's custom parameters, where
        // buildPageData reads them. The page is then rebuilt, and the current search text is
        // applied again to the new rows.
        super.closedCallBack(closedCallBackEvent);
        Map<String,Object> returnData = (Map<String,Object>)closedCallBackEvent.getReturnData();
        List<String> choiceLabelList = (List<String>)returnData.get(choiceLabelListKey);
        List<String> choiceApList = (List<String>)returnData.get(choiceApListKey);
        Object custEntryList = returnData.get("custEntryList");
        this.getView().getFormShowParameter().setCustomParam(choiceLabelListKey,choiceLabelList);
        this.getView().getFormShowParameter().setCustomParam(choiceApListKey,choiceApList);
        this.getView().getFormShowParameter().setCustomParam("custEntryList",custEntryList);
        // 页面数据重新处理
        buildPageData(null);
        // 根据关键字过滤
        searchCustomerEntry();
    }

    // 根据关键字过滤
    private void searchCustomerEntry(){
        // Filters the cached shown list, meaning the label-filtered list, by name substring. An
        // empty search text matches every name.
        MobileSearch search = getControl(searchControl);
        log.info("CustomerValueRfmScorePlugin: searchCustomerEntry 模糊查询，search.getText() = 【{}】",search.getText());
        String custEntryStr = this.getPageCache().get(showEntryListKey);
        List<JSONObject> entryList = JsonUtil.decodeFromString(custEntryStr,List.class);
        List<CustomerAnalysisEntry> showList = new ArrayList<>(entryList.size());
        for (JSONObject jsonObject : entryList) {
            CustomerAnalysisEntry entry = JSON.toJavaObject(jsonObject,CustomerAnalysisEntry.class);
            if(entry.getCustomerName().contains(search.getText())){
                showList.add(entry);
            }
        }
        CardEntry cardEntry = this.getView().getControl("entryentity");
        int showCount = showList.size();
        // Matches fill rows from the top and the other rows of the shown list are hidden. The
        // result is cached so sortPageData sorts what is on screen.
        for (int i=0; i<showCount; i++) {
            buildCardEntryData(showList.get(i),i);
            cardEntry.setChildVisible(true, i, "rfmentryflex");
        }
        for (int i=showCount; i<entryList.size(); i++) {
            cardEntry.setChildVisible(false, i, "rfmentryflex");
        }
        // When nothing matches, this cached list is empty and sortPageData falls back to the whole
        // shown list.
        this.getPageCache().put(tempEntryListKey, JsonUtil.encodeToString(showList));
    }

    // rfm分数明细
    private void showRfmDetail(){
        // Flips the cached flag and the button text. Rows are set visible by the value read before
        // the flip: a cached "false" hides the detail panels and changes the text to "显示明细", while
        // "true" shows them.
        Label btnLabel = this.getView().getControl(detailBtn);
        CardEntry cardEntry = this.getView().getControl("entryentity");
        int entryRowCount = this.getModel().getEntryRowCount("entryentity");
        String isShow = "isShow";
        String  showVal = this.getPageCache().get(isShow);
        if("false".equals(showVal)){
            btnLabel.setText("显示明细");
            this.getPageCache().put(isShow,"true");
        }else{
            btnLabel.setText("隐藏明细");
            this.getPageCache().put(isShow,"false");
        }
        boolean showFlag = Boolean.parseBoolean(showVal);
        for (int i =0; i<entryRowCount; i++) {
            cardEntry.setChildVisible(showFlag, i, "rfmdetailflex");
        }
    }

    /**
     * Sorts the rows currently on screen, either the last search result or, when that is missing
     * or empty, the label-filtered list. Only the contents of the first rows are rewritten; row
     * visibility is left as it is.
     */
    private void sortPageData(){
        String tempEntryStr = this.getPageCache().get(tempEntryListKey);
        List<JSONObject> entryList = JsonUtil.decodeFromString(tempEntryStr,List.class);
        if(entryList==null || entryList.isEmpty()){
            // 没有筛选
            String custEntryStr = this.getPageCache().get(showEntryListKey);
             entryList = JsonUtil.decodeFromString(custEntryStr,List.class);
        }
        List<CustomerAnalysisEntry> custEntryList = new ArrayList<>(entryList.size());
        for (JSONObject jsonObject : entryList) {
            CustomerAnalysisEntry entry = JSON.toJavaObject(jsonObject,CustomerAnalysisEntry.class);
            custEntryList.add(entry);
        }
        String direct = this.getPageCache().get(sortDirection);
        // Flips the direction on each call: a cached "up" sorts descending and caches "down", and
        // anything else sorts ascending and caches "up".
        if("up".equals(direct)){
            this.getPageCache().put(sortDirection, "down");
            Collections.sort(custEntryList, (e1,e2) -> e2.getRfmVal().compareTo(e1.getRfmVal()) );
        }else{
            this.getPageCache().put(sortDirection, "up");
            Collections.sort(custEntryList, Comparator.comparing(CustomerAnalysisEntry::getRfmVal));
        }
        int count = entryList.size();
        for (int i=0; i<count; i++) {
            buildCardEntryData(custEntryList.get(i),i);
        }
    }

    /**
     * Gives each of the eight labels its own text and border colour; any other label gets the same
     * colour as 重要价值客户.
     */
    private String getLabelColor(String label){
        String color = "#F57582";
        switch (label) {
            case "重要价值客户":
                color = "#F57582";
                break;
            case "重要唤回客户":
                color = "#FFA940";
                break;
            case "重要深耕客户":
                color = "#FFD666";
                break;
            case "重要挽留客户":
                color = "#73D13D";
                break;
            case "潜力客户":
                color = "#45DAD1";
                break;
            case "新客户":
                color = "#40A9FF";
                break;
            case "一般维持客户":
                color = "#6682F5";
                break;
            case "流失客户":
                color = "#999999";
                break;
            default:
                break;
        }
        return color;
    }

    //搜索框获得焦点
    @Override
    public void focus() {
        // Focusing the search box reapplies the current text, which also refreshes the cached
        // search result.
        searchCustomerEntry();
    }

    //搜索文本变化
    @Override
    public void click(MobileSearchTextChangeEvent mobileSearchTextChangeEvent) {
        // Runs the same name filter on every change of the search text.
        searchCustomerEntry();
    }
}
