// Stand-in for the host platform: the kinds of chart axis.
package kd.bos.form.chart;

public enum AxisType {
    category, value
}
