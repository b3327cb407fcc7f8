// Stand-in for the host platform: a pie series keeping its named values, colours and radius.
package kd.bos.form.chart;

import java.util.LinkedHashMap;
import java.util.Map;

public class PieSeries extends Series {

    private final Map<String, Number> data = new LinkedHashMap<>();
    private final Map<String, String> colors = new LinkedHashMap<>();
    private String[] radius;

    public PieSeries(String name) {
        super(name);
    }

    public void addData(String name, Number value, String color) {
        data.put(name, value);
        colors.put(name, color);
    }

    public void setRadius(String inner, String outer) {
        radius = new String[] {inner, outer};
    }

    @Override
    public Map<String, Object> describe() {
        Map<String, Object> shown = super.describe();
        shown.put("data", data);
        shown.put("colors", colors);
        if (radius != null) {
            shown.put("radius", radius);
        }
        return shown;
    }
}
