// Stand-in for the host platform: a chart axis keeping its name, type, categories and display properties.
package kd.bos.form.chart;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Axis {

    private final String name;
    private final AxisType type;
    private List<String> categorys;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public Axis(String name, AxisType type) {
        this.name = name;
        this.type = type;
    }

    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    public void setPropValue(String key, Object value) {
        properties.put(key, value);
    }

    public Map<String, Object> describe() {
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("name", name);
        shown.put("type", type.name());
        if (categorys != null) {
            shown.put("categories", categorys);
        }
        shown.put("properties", properties);
        return shown;
    }
}
