// Stand-in for the host platform: a bar chart control with its axes and bar series.
package kd.bos.form.chart;

public class BarChart extends Chart {

    public BarSeries createSeries(String name) {
        BarSeries created = new BarSeries(name);
        series.add(created);
        return created;
    }

    public Axis createXAxis(String name, AxisType type) {
        Axis axis = new Axis(name, type);
        xAxes.add(axis);
        return axis;
    }

    public Axis createYAxis(String name, AxisType type) {
        Axis axis = new Axis(name, type);
        yAxes.add(axis);
        return axis;
    }
}
