// Stand-in for the host platform: a histogram chart control, drawn like a bar chart.
package kd.bos.form.chart;

public class HistogramChart extends BarChart {
}
