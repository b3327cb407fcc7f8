/*
 * Shows a mobile ranking of sales amounts per operator for an org and date range, with a text
 * search over operator names and a tap that toggles the sort by amount. Query results become
 * SalPerfRankEntry objects. They are written into the card entry and also stored as JSON in the
 * page cache under showEntryList, or as the marker "empty" when there are none. Search and sort
 * work from that cache instead of querying again: a search stores its matches under tempEntryList,
 * and sorting prefers that list over the full one. The sort direction is also kept in the cache,
 * so each tap flips it.
 */
package kd.scmc.mobsm.plugin.form.saleanalysis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.ai.util.JsonUtil;
import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.MobileSearchFocusListener;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;
import kd.bos.list.MobileSearch;
import kd.bos.orm.query.QFilter;
import kd.scmc.mobsm.business.helper.AmountHelper;
import kd.scmc.mobsm.common.entity.salesanalysisentity.SalPerfRankEntry;

public class SalesPerformanceRankPlugin extends AbstractInitDataPlugin implements MobileSearchTextChangeListener, MobileSearchFocusListener {


    /**
     * Entry field keys that sortAndSearchSetData writes into each row.
     */
    private static String OPERATOR = "operatorfield";
    private static String CURRENCY = "currencyfield";
    private static String AMOUNT = "amountfield";
    /**
     * Child panel of each card row whose visibility searchOperatorEntry switches on and off.
     */
    private static String ENTRY = "cardentryflexpanelap2";
    /**
     * Key passed with the filter to QuerySalesAnalysisDataPlugin.query.
     */
    private static String QUERY_KEY = "salperfrank";


    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Taps on flexpanelap5 reach click(EventObject), which toggles the sort. The search
        // control also gets text change and focus listeners, and both re-run the filter.
        addClickListeners("flexpanelap5", "mobilesearchap");
        MobileSearch search = getControl("mobilesearchap");
        search.addMobileSearchTextChangeListener(this);
        search.addMobileSearchFocusListener(this);
    }

    @Override
    public void assignmentOfCalculationResults(Object orgId, Date startDate, Date endDate) {

        List<SalPerfRankEntry> salPerfRankEntries = queryData(orgId, startDate, endDate);

        if (!salPerfRankEntries.isEmpty()) {
            setDataValue(salPerfRankEntries);
            this.getPageCache().put("showEntryList", JsonUtil.encodeToString(salPerfRankEntries));
        } else this.getPageCache().put("showEntryList", "empty");
    }

    @Override
    public void changeData() {
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");

        Date startDate = (Date) this.getModel().getValue("daterange_startdate");
        Date endDate = (Date) this.getModel().getValue("daterange_enddate");
        // A filtered list of the earlier data no longer applies; a search below stores a new one.
        this.getPageCache().remove("tempEntryList");

        if (org != null && startDate != null && endDate != null) {

            // Old rows are cleared before new ones are created, so rows from the earlier org or
            // range never mix with the new ones.
            this.getModel().deleteEntryData("entryentity");
            List<SalPerfRankEntry> salPerfRankEntries = queryData(org.getPkValue(), startDate, endDate);

            if (!salPerfRankEntries.isEmpty()) {

                MobileSearch search = getControl("mobilesearchap");
                // With search text present, the full list is cached first, because
                // searchOperatorEntry reads its source from showEntryList and fills only the
                // matches. Without text, every entry is shown.
                if (search.getText() != null && !search.getText().equals("")) {
                    this.getPageCache().put("showEntryList", JsonUtil.encodeToString(salPerfRankEntries));
                    searchOperatorEntry();
                } else {
                    setDataValue(salPerfRankEntries);
                    this.getPageCache().put("showEntryList", JsonUtil.encodeToString(salPerfRankEntries));
                }

            } else this.getPageCache().put("showEntryList", "empty");

        } else {
            this.getModel().deleteEntryData("entryentity");
            this.getPageCache().put("showEntryList", "empty");
        }
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);

        Control source = (Control) evt.getSource();
        String key = source.getKey();
        if ("flexpanelap5".equals(key)) {
            sortEntryData();
        }
    }

    /**
     * Queries the sales performance of the org within the date range.
     */
    private List<SalPerfRankEntry> queryData(Object orgId, Date startDate, Date endDate) {

        QFilter qFilter = new QFilter("org", "=", orgId);
        qFilter.and(new QFilter("bizdate", ">=", startDate));
        qFilter.and(new QFilter("bizdate", "<=", endDate));
        DataSet salPerfRank = QuerySalesAnalysisDataPlugin.query(this.getClass().getName(), qFilter, QUERY_KEY);
        List<SalPerfRankEntry> salPerfRankEntryColl = setEntryInfo(salPerfRank);
        salPerfRank.close();
        return salPerfRankEntryColl;
    }

    /**
     * Builds the rank entries from the query result, skipping zero amounts.
     */
    private List<SalPerfRankEntry> setEntryInfo(DataSet salPerfRank) {

        List<SalPerfRankEntry> salPerfRankEntryColl = new ArrayList<>(10);
        while (salPerfRank.hasNext()) {
            Row row = salPerfRank.next();

            BigDecimal amount = row.getBigDecimal("curtotalallamount");
            // compareTo is used rather than equals, so a zero at any scale, such as 0.00, is
            // skipped too.
            if (amount.compareTo(BigDecimal.ZERO) == 0) continue;

            SalPerfRankEntry salPerfRankEntry = new SalPerfRankEntry();
            salPerfRankEntry.setOperator(row.getLong("operator"));
            String operatorName = row.getString("operatorname");

            // A null operator name is replaced with a fixed placeholder name. sortAndSearchSetData
            // matches the same string and moves those entries to the end.
            if (row.getString("operatorname") == null) operatorName = "\u5176\u4ed6";

            salPerfRankEntry.setOperatorName(operatorName);
            salPerfRankEntry.setAmount(AmountHelper.getStripDecimalAmount(amount));
            salPerfRankEntry.setCurrency(row.getLong("currency"));
            salPerfRankEntryColl.add(salPerfRankEntry);
        }
        return salPerfRankEntryColl;
    }

    /**
     * Creates the entry rows and fills them.
     */
    private void setDataValue(List<SalPerfRankEntry> salPerfRankEntries) {

        // Creates exactly as many rows as there are entries before filling them;
        // sortAndSearchSetData itself only writes into rows that already exist.
        getModel().batchCreateNewEntryRow("entryentity", salPerfRankEntries.size());
        sortAndSearchSetData(salPerfRankEntries);
    }

    /**
     * Shows only the entries whose operator name contains the search text.
     */
    private void searchOperatorEntry() {
        MobileSearch search = getControl("mobilesearchap");

        String entryStr = this.getPageCache().get("showEntryList");
        if (entryStr != null && !entryStr.equals("empty")) {

            List<JSONObject> entryList = JsonUtil.decodeFromString(entryStr, List.class);
            List<SalPerfRankEntry> showList = new ArrayList<>(entryList.size());
            for (JSONObject jsonObject : entryList) {
                SalPerfRankEntry entry = JSON.toJavaObject(jsonObject, SalPerfRankEntry.class);
                // The match is a case-sensitive substring test, and empty or no search text
                // matches every entry.
                if (search.getText() == null || entry.getOperatorName().contains(search.getText())) {
                    showList.add(entry);
                }
            }

            CardEntry cardEntry = this.getView().getControl("entryentity");
            if (!showList.isEmpty()) {
                // Rows are only created when something matches. With no match, the filtered list
                // cached below is empty, and a later sort then has nothing to reorder.
                setDataValue(showList);
            }
            int showCount = showList.size();
            // Rows up to the match count are shown, and rows from there up to the full list size
            // are hidden. For example, 5 cached entries with 2 matches shows rows 0 and 1 and
            // hides rows 2 to 4.
            for (int i = 0; i < showList.size(); i++) cardEntry.setChildVisible(true, i, new String[]{ENTRY});
            for (int i = showCount; i < entryList.size(); i++) cardEntry.setChildVisible(false, i, new String[]{ENTRY});

            // Saved so that a later sort works on the filtered set instead of the full one.
            this.getPageCache().put("tempEntryList", JsonUtil.encodeToString(showList));
        }
    }

    /**
     * Toggles the sort direction by amount and refills the entries.
     */
    private void sortEntryData() {
        String tempEntryStr = this.getPageCache().get("tempEntryList");
        List<JSONObject> entryRow = JsonUtil.decodeFromString(tempEntryStr, List.class);
        // If there is no filtered list, sorting falls back to the full cached result; an empty
        // filtered list leaves nothing to sort.
        if (entryRow == null) {
            String salPerfRankEntryStr = this.getPageCache().get("showEntryList");

            if (salPerfRankEntryStr == null || salPerfRankEntryStr.equals("empty")) return;

            entryRow = JsonUtil.decodeFromString(salPerfRankEntryStr, List.class);
        }

        List<SalPerfRankEntry> rankEntryList = new ArrayList<>(entryRow.size());
        for (JSONObject jsonObject : entryRow) {
            SalPerfRankEntry entry = JSON.toJavaObject(jsonObject, SalPerfRankEntry.class);
            rankEntryList.add(entry);
        }

        String direct = this.getPageCache().get("sortDirection");
        // A missing direction counts as not "up". The first tap sorts ascending and stores "up",
        // the next sorts descending and stores "down", and the taps keep alternating.
        if ("up".equals(direct)) {
            this.getPageCache().put("sortDirection", "down");
            Collections.sort(rankEntryList, (e1, e2) -> e2.getAmount().compareTo(e1.getAmount()));
        } else{
            this.getPageCache().put("sortDirection", "up");
            Collections.sort(rankEntryList, Comparator.comparing(SalPerfRankEntry::getAmount));
        }
        sortAndSearchSetData(rankEntryList);
    }

    /**
     * Writes the entries into the rows, putting the "other" operator entries last.
     */
    private void sortAndSearchSetData(List<SalPerfRankEntry> salPerfRankEntryList) {

        int rowIndex = 0;
        int listIndex = 0;
        IDataModel model = this.getModel();
        // Values are set between beginInit and endInit, then the entry is refreshed in the view
        // once at the end.
        model.beginInit();

        while (listIndex < salPerfRankEntryList.size()) {
            SalPerfRankEntry salPerfRankEntry = salPerfRankEntryList.get(listIndex);
            if (salPerfRankEntry.getOperatorName().equals("\u5176\u4ed6")) {
                listIndex++;
                continue;
            }

            model.setValue(OPERATOR, salPerfRankEntry.getOperatorName(), rowIndex);
            model.setValue(CURRENCY, salPerfRankEntry.getCurrency(), rowIndex);
            model.setValue(AMOUNT, salPerfRankEntry.getAmount(), rowIndex);

            rowIndex++;
            listIndex++;
        }

        List<SalPerfRankEntry> otherSalPerfEntries = salPerfRankEntryList.stream().filter(salPerf -> salPerf.getOperatorName().equals("\u5176\u4ed6")).collect(Collectors.toList());
        for (int index = 0; index < otherSalPerfEntries.size(); index++) {
            SalPerfRankEntry otherSalPerfRankEntry =  otherSalPerfEntries.get(index);
            model.setValue(OPERATOR, otherSalPerfRankEntry.getOperatorName(), rowIndex);
            model.setValue(CURRENCY, otherSalPerfRankEntry.getCurrency(), rowIndex);
            model.setValue(AMOUNT, otherSalPerfRankEntry.getAmount(), rowIndex);

            rowIndex++;
        }
        model.endInit();
        this.getView().updateView("entryentity");
    }

    public void focus() {
        // On focus and on each text change, the rows are cleared and rebuilt from the cached full
        // list using the current text.
        this.getModel().deleteEntryData("entryentity");
        searchOperatorEntry();
    }

    public void click(MobileSearchTextChangeEvent mobileSearchTextChangeEvent) {
        this.getModel().deleteEntryData("entryentity");
        searchOperatorEntry();
    }
}
