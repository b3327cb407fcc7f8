// Stand-in for the host platform: a chart control; keeps its name, legend, tooltip, margins, axes and series so `show` can print them.
package kd.bos.form.chart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.control.Control;

public abstract class Chart extends Control {

    private LocaleString name;
    private Boolean showLegend;
    private final Map<String, Object> tooltip = new LinkedHashMap<>();
    private final Map<String, String> margins = new LinkedHashMap<>();
    protected final List<Axis> xAxes = new ArrayList<>();
    protected final List<Axis> yAxes = new ArrayList<>();
    protected final List<Series> series = new ArrayList<>();

    /** Drops the axes and series drawn so far. */
    public void clearData() {
        xAxes.clear();
        yAxes.clear();
        series.clear();
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    public void setMargin(Position position, String value) {
        margins.put(position.name(), value);
    }

    public void addTooltip(String key, Object value) {
        tooltip.put(key, value);
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    /** What was set on the chart, as the runner prints it. */
    public Map<String, Object> describe() {
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("name", name == null ? null : name.getLocaleValue());
        if (showLegend != null) {
            shown.put("showLegend", showLegend);
        }
        if (!tooltip.isEmpty()) {
            shown.put("tooltip", tooltip);
        }
        if (!margins.isEmpty()) {
            shown.put("margin", margins);
        }
        if (!xAxes.isEmpty()) {
            shown.put("xAxis", describeAll(xAxes));
        }
        if (!yAxes.isEmpty()) {
            shown.put("yAxis", describeAll(yAxes));
        }
        List<Object> shownSeries = new ArrayList<>();
        for (Series one : series) {
            shownSeries.add(one.describe());
        }
        shown.put("series", shownSeries);
        return shown;
    }

    private static List<Object> describeAll(List<Axis> axes) {
        List<Object> shown = new ArrayList<>();
        for (Axis axis : axes) {
            shown.add(axis.describe());
        }
        return shown;
    }
}
