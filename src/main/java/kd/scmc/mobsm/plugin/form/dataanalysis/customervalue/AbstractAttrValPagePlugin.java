/*
 * Drives a mobile customer-value ranking page. On creation it reads the customer list and a page
 * label (R, F or M) from the show parameters, caches both, adds one card row per customer and
 * fills a chart through subclass hooks. The page cache carries state between events:
 * "custEntryList" holds every customer, showEntryListKey holds the subset the subclass filter
 * keeps, pageLabelKey holds the label that picks the sort key, and sortDirection holds the
 * direction of the next sort. buildRankPanel filters the list, hides surplus rows and resets the
 * direction; sortPageData then sorts the subset, flips the direction and hands each row to
 * buildCardEntryData. A click on flexpanelap5 re-sorts in the other direction, and a change to
 * labellist re-filters.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import kd.bos.ai.util.JsonUtil;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.chart.Chart;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.scmc.mobsm.common.entity.CustomerAnalysisEntry;

public abstract class AbstractAttrValPagePlugin extends AbstractMobFormPlugin {
    protected static final String interval = "-";

    protected static final String showEntryListKey = "showEntryList";

    protected static final String pageLabelKey = "pageLabelKey";

    protected static final String sortDirection = "sortDirection";

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // This listener is what lets click below toggle the sort order.
        addClickListeners("flexpanelap5");
    }

    @Override
    public void click(EventObject e) {
        super.click(e);

        Control source = (Control) e.getSource();
        String opKey = source.getKey();
        // Each click re-sorts the cached subset, and because sortPageData flips the stored
        // direction, repeated clicks alternate between descending and ascending.
        if ("flexpanelap5".equals(opKey)) {
            sortPageData();
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String name = e.getProperty().getName();

        // Only the labellist filter triggers a re-render, and a new filter value resets the sort
        // to descending through buildRankPanel.
        if ("labellist".equals(name)) {
            // 重新渲染客户视图
            buildRankPanel();
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        String pageLabel = (String) getView().getFormShowParameter().getCustomParam("attrPageKey");
        // The page label must be cached before initRankPanel runs, because the sort it triggers
        // reads pageLabelKey to choose the R, F or M key.
        getPageCache().put(pageLabelKey, pageLabel);

        // 显示统计截止日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = "统计截止: " + sdf.format(new Date());
        setControlText("enddate", endDate);

        // 初始化排名面板并重新渲染页面视图
        initRankPanel();
        // 初始化图表
        buildPageChart();
    }

    /**
     * Rebuilds the visible rows from the full cached list. The subclass filter picks the subset,
     * rows from the subset size onward are hidden, and sortPageData rewrites rows from index 0 and
     * makes them visible again. For example, 6 customers with 2 matching the filter hide rows 2 to
     * 5 and refill rows 0 and 1.
     */
    private void buildRankPanel() {
        String custEntryStr = getPageCache().get("custEntryList");
        List<JSONObject> jsonObjects = JsonUtil.decodeFromString(custEntryStr, List.class);

        List<CustomerAnalysisEntry> custEntryList = new ArrayList<>(jsonObjects.size());
        for (JSONObject jsonObject : jsonObjects) {
            CustomerAnalysisEntry entry =
                JSON.toJavaObject(jsonObject, CustomerAnalysisEntry.class);
            custEntryList.add(entry);
        }

        // 通过修改可视状态来控制单据行显示
        List<CustomerAnalysisEntry> showEntryList = getShowEntryList(custEntryList);
        CardEntry cardEntry = getView().getControl("entryentity");
        for (int i = showEntryList.size(); i < custEntryList.size(); i++) {
            cardEntry.setChildVisible(false, i, new String[] {"rfmentryflex"});
        }
        // 保存页面子数据集和排序状态
        getPageCache().put(showEntryListKey, JsonUtil.encodeToString(showEntryList));
        // Storing up here makes the first sort after a filter change descending, and sortPageData
        // then stores down for the next click.
        getPageCache().put(sortDirection, "up");

        sortPageData();
    }

    /**
     * Reads the customer list passed in the show parameter, sizes the card entry to it and caches
     * it as the source for every later filter, sort and score count.
     */
    private void initRankPanel() {
        JSONArray entryList =
            (JSONArray) getView().getFormShowParameter().getCustomParam("custEntryList");
        int count = entryList.size();
        List<CustomerAnalysisEntry> custEntryList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            CustomerAnalysisEntry entry =
                JSON.toJavaObject((JSON) entryList.get(i), CustomerAnalysisEntry.class);
            custEntryList.add(entry);
        }
        // 没有客户数据时隐藏默认的卡片行
        if (custEntryList.size() == 0) {
            // Row 0 is hidden when there are no customers, so no empty card shows.
            CardEntry cardEntry = getView().getControl("entryentity");
            cardEntry.setChildVisible(false, 0, new String[] {"rfmentryflex"});
        }

        if (custEntryList.size() > 1) {
            // Only size minus one rows are added, so with 5 customers 4 rows are created to go
            // with row 0.
            getModel().batchCreateNewEntryRow("entryentity", custEntryList.size() - 1);
        }

        // 缓存客户数据列表
        getPageCache().put("custEntryList", JsonUtil.encodeToString(custEntryList));

        buildRankPanel();
    }

    // 筛选需要显示的客户数据
    protected abstract List<CustomerAnalysisEntry> getShowEntryList(
        List<CustomerAnalysisEntry> custEntryList);

    public void buildPageChart() {
        // Does nothing when datachart is missing or is not a Chart. Otherwise it clears the old
        // data and lets the subclass refill the chart before the view refresh.
        Control chartAp = getView().getControl("datachart");

        Chart chart = chartAp instanceof Chart ? (Chart) chartAp : null;
        if (chart == null) {
            return;
        }
        chart.clearData();
        // 重新生成数据
        customizeChartData(chart);

        // 重新渲染
        getView().updateView("datachart");
    }

    protected abstract void customizeChartData(Chart chart);

    protected abstract List<String> getRangeAxisList();

    private void setControlText(String key, String val) {
        Label label = getView().getControl(key);
        label.setText(val);
        getView().updateView(key);
    }

    // 客户列表排序
    protected void sortPageData() {
        // 从子缓存中解析列表
        String custEntryStr = getPageCache().get(showEntryListKey);
        // The list is decoded fresh from the cache, and the sorted order is written only to the
        // card rows, not back to the cache, so each call starts from the filtered order.
        List<JSONObject> entryList = JsonUtil.decodeFromString(custEntryStr, List.class);

        List<CustomerAnalysisEntry> custEntryList = new ArrayList<>(entryList.size());
        for (JSONObject jsonObject : entryList) {
            CustomerAnalysisEntry entry =
                JSON.toJavaObject(jsonObject, CustomerAnalysisEntry.class);
            custEntryList.add(entry);
        }

        String direct = getPageCache().get(sortDirection);
        reSortEntryList(custEntryList, direct);
        // The stored direction is used for this sort and its opposite is stored for the next call.
        // A missing value counts as not down: it sorts ascending and stores down.
        if ("down".equals(direct)) {
            getPageCache().put(sortDirection, "up");
        } else {
            getPageCache().put(sortDirection, "down");
        }

        // 解析完成后，绑定并解析数据
        int count = entryList.size();
        for (int i = 0; i < count; i++) {
            buildCardEntryData(custEntryList.get(i), i);
        }
    }

    // 生成卡片单据子实体数据
    protected abstract void buildCardEntryData(CustomerAnalysisEntry entry, int rowIndex);

    // 重新排序客户数据
    protected void reSortEntryList(List<CustomerAnalysisEntry> entryList, String direct) {
        String pageLabel = getPageCache().get(pageLabelKey);

        // up sorts descending by score and breaks ties by the raw value (rDate, fTime or mAmount),
        // also descending. Any other direction sorts ascending on the same keys. A page label
        // other than R, F or M leaves the list unchanged.
        if ("up".equals(direct)) {
            if ("R".equals(pageLabel)) {
                // Comparing e2 to e1 gives descending order: scores 3, 5, 1 become 5, 3, 1, and
                // equal scores put the larger rDate first.
                Collections.sort(entryList, (e1, e2) -> {
                    int val = e2.getrVal().compareTo(e1.getrVal());
                    if (val == 0) {
                        return e2.getrDate().compareTo(e1.getrDate());
                    }
                    return val;
                });
            } else if ("F".equals(pageLabel)) {
                Collections.sort(entryList, (e1, e2) -> {
                    int val = e2.getfVal().compareTo(e1.getfVal());
                    if (val == 0) {
                        return e2.getfTime().compareTo(e1.getfTime());
                    }
                    return val;
                });
            } else if ("M".equals(pageLabel)) {
                Collections.sort(entryList, (e1, e2) -> {
                    int val = e2.getmVal().compareTo(e1.getmVal());
                    if (val == 0) {
                        return e2.getmAmount().compareTo(e1.getmAmount());
                    }
                    return val;
                });
            }
        } else {
            if ("R".equals(pageLabel)) {
                // Naming the parameters e2, e1 reverses the comparison, so the same body yields
                // ascending order: scores 3, 5, 1 become 1, 3, 5.
                Collections.sort(entryList, (e2, e1) -> {
                    int val = e2.getrVal().compareTo(e1.getrVal());
                    if (val == 0) {
                        return e2.getrDate().compareTo(e1.getrDate());
                    }
                    return val;
                });
            } else if ("F".equals(pageLabel)) {
                Collections.sort(entryList, (e2, e1) -> {
                    int val = e2.getfVal().compareTo(e1.getfVal());
                    if (val == 0) {
                        return e2.getfTime().compareTo(e1.getfTime());
                    }
                    return val;
                });
            } else if ("M".equals(pageLabel)) {
                Collections.sort(entryList, (e2, e1) -> {
                    int val = e2.getmVal().compareTo(e1.getmVal());
                    if (val == 0) {
                        return e2.getmAmount().compareTo(e1.getmAmount());
                    }
                    return val;
                });
            }
        }
    }
}
