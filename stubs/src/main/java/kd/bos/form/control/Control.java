// Stand-in for the host platform: a control of a page, keeping its visibility, enabled state and display properties.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ISuportClick;

public class Control implements ISuportClick {

    protected String key;
    protected IFormView view;
    private boolean invisible;
    private Boolean visible;
    private boolean enabled = true;
    private final Map<Integer, Boolean> rowEnabled = new LinkedHashMap<>();
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final List<ClickListener> clickListeners = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    /** The design-time invisible flag of the form metadata. */
    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** The run-time visibility: as set, else the opposite of the design-time flag. */
    public boolean isVisible() {
        return visible == null ? !invisible : visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<Integer, Boolean> getRowEnabled() {
        return rowEnabled;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public void addClickListener(ClickListener listener) {
        clickListeners.add(listener);
    }

    /** Hands a click on this control to its listeners. */
    public void click() {
        for (ClickListener listener : new ArrayList<>(clickListeners)) {
            listener.click(new EventObject(this));
        }
    }
}
