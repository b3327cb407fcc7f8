// Stand-in for the host platform: the common part of a chart series (its name and data label).
package kd.bos.form.chart;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Series {

    private final String name;
    private Label label;

    protected Series(String name) {
        this.name = name;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    /** The series as the runner prints it; subclasses add their data. */
    public Map<String, Object> describe() {
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("name", name);
        if (label != null) {
            shown.put("label", label.describe());
        }
        return shown;
    }
}
