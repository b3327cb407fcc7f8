// Stand-in for the host platform: the data label of a chart series (shown or not, position, formatter).
package kd.bos.form.chart;

import java.util.LinkedHashMap;
import java.util.Map;

public class Label {

    private boolean show;
    private Position position;
    private String formatter;

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setFormatter(String formatter) {
        this.formatter = formatter;
    }

    public Map<String, Object> describe() {
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("show", show);
        shown.put("position", position == null ? null : position.name());
        if (formatter != null) {
            shown.put("formatter", formatter);
        }
        return shown;
    }
}
