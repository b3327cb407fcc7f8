// Stand-in for the mobile template library: a mobile list of PC bills, loaded by the page's filter fields into `entryentity`.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.scmc.msmob.common.consts.FilterConstructor;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.common.utils.MobBillMapping;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.FilterCondition;
import kd.scmc.msmob.service.mservice.mobdata.IMobDataService;
import kd.scmc.msmob.service.mservice.mobdata.MobDataService;
import standin.Forms;

public class MobBillListTplPlugin extends AbstractMobFormPlugin {

    /** Changes of these fields load the list again. */
    private static final List<String> RELOAD_KEYS = Arrays.asList("daterangefield_startdate", "daterangefield_enddate",
            "combofield", "showentrybox");

    /** The PC bills the list shows. */
    protected DynamicObject[] curData;

    @Override
    public void afterCreateNewData(EventObject e) {
        IDataModel model = getModel();
        model.beginInit();
        for (Map.Entry<String, Object> value : getInitFilterInfo().entrySet()) {
            model.setValue(value.getKey(), value.getValue());
        }
        model.endInit();
        updateData();
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        if (RELOAD_KEYS.contains(e.getProperty().getName())) {
            updateData();
        }
    }

    /** Filter field values to set on create. */
    protected Map<String, Object> getInitFilterInfo() {
        Map<String, Object> filterInfo = new HashMap<>(16);
        filterInfo.putAll(getInitCoreFilterInfo());
        return filterInfo;
    }

    /** Filter field values of the page's own kind (e.g. a to-do entry); none by default. */
    protected Map<String, Object> getInitCoreFilterInfo() {
        return new HashMap<>(16);
    }

    public void updateData() {
        curData = readData();
        setModelValue();
        getView().updateView();
    }

    protected DynamicObject[] readData() {
        return getMobDataService().loadData(getFormKey(), getFilterConstructor(new FilterConstructor()),
                getDataSourceConfig());
    }

    protected FilterConstructor getFilterConstructor(FilterConstructor filterConstructor) {
        filterConstructor.setFilters(getFilters());
        filterConstructor.setSortMap(getSortMap());
        return filterConstructor;
    }

    /** Conditions of the filter fields that have a value: the date range on bizdate, the combo on billstatus. */
    public List<FilterCondition> getFilters() {
        List<FilterCondition> filters = new ArrayList<>();
        IDataModel model = getModel();
        if (model.getValue("daterangefield_startdate") != null) {
            filters.add(new FilterCondition("bizdate", ">=", model.getValue("daterangefield_startdate")));
        }
        if (model.getValue("daterangefield_enddate") != null) {
            filters.add(new FilterCondition("bizdate", "<=", model.getValue("daterangefield_enddate")));
        }
        Object status = model.getValue("combofield");
        if (status != null && !"".equals(status)) {
            filters.add(new FilterCondition("billstatus", "=", status));
        }
        return filters;
    }

    protected Map<String, BillSortType> getSortMap() {
        return new LinkedHashMap<>();
    }

    /**
     * One row per PC entry row in {@code entryentity}, with the values of the row's declared fields; unless the
     * page shows entries ({@code showentrybox}), the rows of a bill then fold into one card with its materials.
     */
    public void setModelValue() {
        IDataModel model = getModel();
        String entryKey = getEntryEntity();
        model.beginInit();
        model.deleteEntryData(entryKey);
        for (DynamicObject bill : curData) {
            for (DynamicObject listRow : MobBillMapping.toListRows(bill)) {
                DynamicObject row = model.getEntryEntity(entryKey).get(model.createNewEntryRow(entryKey));
                for (String key : new ArrayList<>(row.getValues().keySet())) {
                    if (!"id".equals(key) && listRow.containsProperty(key)) {
                        row.set(key, listRow.get(key));
                    }
                }
            }
        }
        model.endInit();
        if (!Boolean.TRUE.equals(model.getValue("showentrybox"))) {
            summaryFields(new String[] {"material"});
        }
    }

    /** Folds the rows of one bill (mobid) into its first row, the keys' values joined as text. */
    protected void summaryFields(String[] keys) {
        DynamicObjectCollection rows = getModel().getEntryEntity(getEntryEntity());
        Map<Object, List<DynamicObject>> billRows = new LinkedHashMap<>();
        for (DynamicObject row : rows) {
            billRows.computeIfAbsent(row.get("mobid"), mobId -> new ArrayList<>()).add(row);
        }
        rows.clear();
        for (List<DynamicObject> oneBill : billRows.values()) {
            DynamicObject first = oneBill.get(0);
            for (String key : keys) {
                Set<String> texts = new LinkedHashSet<>();
                for (DynamicObject row : oneBill) {
                    Object value = row.get(key);
                    if (value != null) {
                        texts.add(value instanceof DynamicObject ? ((DynamicObject) value).getString("name") : value.toString());
                    }
                }
                if (!texts.isEmpty()) {
                    first.set(key, String.join(", ", texts));
                }
            }
            rows.add(first);
        }
    }

    /** Shows the text as the prompt of a filter control. */
    protected void setFilterKeyPrompt(String key, String text) {
        Map<String, Object> properties = new HashMap<>(1);
        properties.put("prompt", text);
        getView().updateControlMetadata(key, properties);
    }

    protected IMobDataService getMobDataService() {
        return new MobDataService();
    }

    protected String getFormKey() {
        return getView().getFormId();
    }

    protected DataSourceConfig getDataSourceConfig() {
        return new DataSourceConfig(Forms.get(getFormKey()).getString("pcEntity"));
    }

    protected String getPcEntityKey() {
        return getDataSourceConfig().getPcEntityKey();
    }

    protected String getEntryEntity() {
        return MobBillMapping.MOB_ENTRY;
    }
}
