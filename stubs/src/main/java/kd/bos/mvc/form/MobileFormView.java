// Stand-in for the host platform: the one page class; keeps the model, plug-ins, controls, page cache and messages.
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.RefreshResultType;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import standin.Forms;
import standin.PageModel;
import standin.Pages;

/**
 * Unlike the platform's form view, which pushes its changes to the client, this one only records
 * what a page would show: showMessage adds the text to a list and prints it, and setRefreshResult
 * keeps the type and text but ignores the duration. The page cache is a plain in-memory map that
 * lives only as long as this object.
 */
public class MobileFormView implements IFormView {

    private final FormShowParameter showParameter;
    private final JSONObject meta;
    private final MobileFormView parentView;
    private final PageModel model;
    private final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, String> cache = new HashMap<>();
    private final IPageCache pageCache = new IPageCache() {
        @Override
        public String get(String key) {
            return cache.get(key);
        }

        @Override
        public void put(String key, String value) {
            cache.put(key, value);
        }

        @Override
        public void remove(String key) {
            cache.remove(key);
        }
    };
    private final List<String> messages = new ArrayList<>();
    private String refreshResult;
    private Object returnData;
    /** A mobile list page's filter column defaults and rows. */
    private final Map<String, Object> listDefaults = new LinkedHashMap<>();
    private final List<DynamicObject> listRows = new ArrayList<>();

    public MobileFormView(FormShowParameter showParameter, JSONObject meta, MobileFormView parentView) {
        this.showParameter = showParameter;
        this.meta = meta;
        this.parentView = parentView;
        this.model = new PageModel(this, meta);
        JSONObject specs = Forms.section(meta, "controls");
        for (String key : specs.keySet()) {
            Object spec = specs.get(key);
            String type = spec instanceof JSONObject ? ((JSONObject) spec).getString("type") : (String) spec;
            Control control = newControl(key, type);
            control.setInvisible(spec instanceof JSONObject && ((JSONObject) spec).getBooleanValue("invisible"));
        }
    }

    private Control newControl(String key, String type) {
        String className;
        switch (type) {
            case "Label":
                className = "kd.bos.form.control.Label";
                break;
            case "CardEntry":
                className = "kd.bos.form.cardentry.CardEntry";
                break;
            case "MobileSearch":
                className = "kd.bos.list.MobileSearch";
                break;
            case "BasedataEdit":
                className = "kd.bos.form.field.BasedataEdit";
                break;
            case "Control":
                className = "kd.bos.form.control.Control";
                break;
            default:
                className = "kd.bos.form.chart." + type;
                break;
        }
        Control control = Forms.newInstance(className);
        control.setKey(key);
        control.setView(this);
        controls.put(key, control);
        return control;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public List<AbstractFormPlugin> getPlugins() {
        return plugins;
    }

    public Map<String, Control> getControls() {
        return controls;
    }

    public List<String> getMessages() {
        return messages;
    }

    public String getRefreshResult() {
        return refreshResult;
    }

    public Map<String, Object> getListDefaults() {
        return listDefaults;
    }

    public List<DynamicObject> getListRows() {
        return listRows;
    }

    @Override
    public String getFormId() {
        return showParameter.getFormId();
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    public PageModel getPageModel() {
        return model;
    }

    /** The control of that key; a key the metadata lacks gets a plain control (a basedata field its edit). */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends Control> T getControl(String key) {
        Control control = controls.get(key);
        if (control == null) {
            control = newControl(key, model.basedataEntity(key) != null ? "BasedataEdit" : "Control");
        }
        return (T) control;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return showParameter;
    }

    @Override
    public IPageCache getPageCache() {
        return pageCache;
    }

    @Override
    public IFormView getParentView() {
        return parentView;
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            getControl(key).setVisible(visible);
        }
    }

    @Override
    public void setEnable(Boolean enabled, String... keys) {
        for (String key : keys) {
            getControl(key).setEnable(enabled);
        }
    }

    @Override
    public void setEnable(Boolean enabled, int row, String... keys) {
        for (String key : keys) {
            getControl(key).getRowEnabled().put(row, enabled);
        }
    }

    // The stand-in shows the model and the controls as they are, so there is nothing to push to a client.
    @Override
    public void updateView() {
    }

    @Override
    public void updateView(String key) {
    }

    @Override
    public void updateView(String key, int row) {
    }

    @Override
    public void updateControlMetadata(String key, Map<String, Object> properties) {
        getControl(key).getProperties().putAll(properties);
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        Pages.open(parameter, this);
    }

    @Override
    public void showMessage(String message) {
        messages.add(message);
        Pages.print("message: " + message);
    }

    public void setRefreshResult(String text, int duration, RefreshResultType type) {
        refreshResult = type + ": " + text;
    }

    @Override
    public void returnDataToParent(Object data) {
        returnData = data;
    }

    /** Closes the page; a parent that opened it with a close callback is told. */
    @Override
    public void close() {
        Pages.close(this);
        CloseCallBack callBack = showParameter.getCloseCallBack();
        if (callBack != null && parentView != null) {
            ((AbstractFormPlugin) callBack.getPlugin()).closedCallBack(new ClosedCallBackEvent(this, returnData));
        }
    }
}
