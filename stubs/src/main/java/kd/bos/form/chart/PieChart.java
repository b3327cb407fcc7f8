// Stand-in for the host platform: a pie (or ring) chart control.
package kd.bos.form.chart;

public class PieChart extends Chart {

    public PieSeries createSeries(String name) {
        PieSeries created = new PieSeries(name);
        series.add(created);
        return created;
    }
}
