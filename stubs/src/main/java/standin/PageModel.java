// Stand-in for the host platform: the data model of a page, built from the form metadata's fields and entries.
package standin;

import java.util.Map;
import java.util.Objects;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.AfterAddRowEventArgs;
import kd.bos.entity.datamodel.events.AfterDeleteRowEventArgs;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.form.MobileFormView;

public class PageModel implements IDataModel {

    private final MobileFormView view;
    private final JSONObject fields;
    private final JSONObject entries;
    private DynamicObject data;
    private int initLevel;
    private boolean dataChanged;

    public PageModel(MobileFormView view, JSONObject meta) {
        this.view = view;
        this.fields = Forms.section(meta, "fields");
        this.entries = Forms.section(meta, "entries");
        String entity = meta == null ? null : meta.getString("entity");
        this.data = new DynamicObject(entity);
    }

    /** New data: field defaults, and each entry with its initial rows. */
    public void createNewData() {
        fillFields(data, fields);
        if (data.getEntityName() != null && fields.containsKey("billno") && data.get("billno") == null) {
            data.set("billno", Store.newBillNo(data.getEntityName()));
        }
        for (String entryKey : entries.keySet()) {
            data.getDynamicObjectCollection(entryKey);
            int rows = entries.getJSONObject(entryKey).getIntValue("rows");
            for (int i = 0; i < rows; i++) {
                data.getDynamicObjectCollection(entryKey).add(newRow(entryKey));
            }
        }
        dataChanged = false;
    }

    /** Binds a stored bill; declared fields that it lacks get their defaults. */
    public void bind(DynamicObject bill) {
        data = bill;
        fillFields(data, fields);
        for (String entryKey : entries.keySet()) {
            for (DynamicObject row : data.getDynamicObjectCollection(entryKey)) {
                fillFields(row, entryFields(entryKey));
            }
        }
        dataChanged = false;
    }

    private void fillFields(DynamicObject target, JSONObject specs) {
        for (String key : specs.keySet()) {
            if (!target.containsProperty(key)) {
                Object spec = specs.get(key);
                target.set(key, spec instanceof Map ? ((Map<?, ?>) spec).get("default") : null);
            }
        }
    }

    private JSONObject entryFields(String entryKey) {
        return Forms.section(entries.getJSONObject(entryKey), "fields");
    }

    private DynamicObject newRow(String entryKey) {
        DynamicObject row = new DynamicObject();
        row.set("id", Store.newId());
        fillFields(row, entryFields(entryKey));
        return row;
    }

    /** The entry that declares the field, or null for a header field. */
    public String entryOf(String key) {
        for (String entryKey : entries.keySet()) {
            if (entryFields(entryKey).containsKey(key)) {
                return entryKey;
            }
        }
        return null;
    }

    /** The basedata entity of a field, or null when it is no basedata field. */
    public String basedataEntity(String key) {
        String entryKey = entryOf(key);
        Object spec = (entryKey == null ? fields : entryFields(entryKey)).get(key);
        return spec instanceof String && !((String) spec).isEmpty() ? (String) spec : null;
    }

    public JSONObject getFields() {
        return fields;
    }

    @Override
    public DynamicObject getDataEntity() {
        return data;
    }

    @Override
    public Object getValue(String key) {
        String entryKey = entryOf(key);
        if (entryKey == null) {
            return data.get(key);
        }
        // An entry field read without a row index always gives row 0 in this stub, while the
        // platform reads the entry's current (focused) row.
        return getEntryRowCount(entryKey) == 0 ? null : getValue(key, 0);
    }

    @Override
    public Object getValue(String key, int row) {
        String entryKey = entryOf(key);
        return entryKey == null ? data.get(key) : getEntryEntity(entryKey).get(row).get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        String entryKey = entryOf(key);
        // An entry field set without a row index always goes to row 0 in this stub, while the
        // platform sets the entry's current (focused) row.
        setValue(key, value, entryKey == null ? -1 : 0);
    }

    @Override
    public void setValue(String key, Object value, int row) {
        String entity = basedataEntity(key);
        if (entity != null && value != null && !(value instanceof DynamicObject)) {
            value = Store.get(entity, value);
        }
        String entryKey = entryOf(key);
        DynamicObject target = entryKey == null ? data : getEntryEntity(entryKey).get(row);
        Object oldValue = target.get(key);
        target.set(key, value);
        if (isInit() || Objects.equals(oldValue, value)) {
            return;
        }
        dataChanged = true;
        ChangeData change = new ChangeData(entryKey == null ? 0 : row, oldValue, value);
        PropertyChangedArgs args = new PropertyChangedArgs(() -> key, new ChangeData[] {change});
        for (AbstractFormPlugin plugin : view.getPlugins()) {
            plugin.propertyChanged(args);
        }
    }

    @Override
    public int getEntryRowCount(String entryKey) {
        return getEntryEntity(entryKey).size();
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return data.getDynamicObjectCollection(entryKey);
    }

    @Override
    public int createNewEntryRow(String entryKey) {
        return batchCreateNewEntryRow(entryKey, 1)[0];
    }

    @Override
    public int[] batchCreateNewEntryRow(String entryKey, int count) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        int[] indexes = new int[count];
        DynamicObject[] added = new DynamicObject[count];
        for (int i = 0; i < count; i++) {
            added[i] = newRow(entryKey);
            rows.add(added[i]);
            indexes[i] = rows.size() - 1;
        }
        if (!isInit() && count > 0) {
            AfterAddRowEventArgs args = new AfterAddRowEventArgs(added);
            for (AbstractFormPlugin plugin : view.getPlugins()) {
                plugin.afterAddRow(args);
            }
        }
        return indexes;
    }

    @Override
    public void deleteEntryRow(String entryKey, int row) {
        DynamicObject deleted = getEntryEntity(entryKey).remove(row);
        if (!isInit()) {
            AfterDeleteRowEventArgs args = new AfterDeleteRowEventArgs(new DynamicObject[] {deleted});
            for (AbstractFormPlugin plugin : view.getPlugins()) {
                plugin.afterDeleteRow(args);
            }
        }
    }

    @Override
    public void deleteEntryData(String entryKey) {
        getEntryEntity(entryKey).clear();
    }

    @Override
    public void beginInit() {
        initLevel++;
    }

    @Override
    public void endInit() {
        initLevel--;
    }

    @Override
    public boolean isInit() {
        return initLevel > 0;
    }

    @Override
    public boolean getDataChanged() {
        return dataChanged;
    }

    @Override
    public void setDataChanged(boolean changed) {
        dataChanged = changed;
    }
}
