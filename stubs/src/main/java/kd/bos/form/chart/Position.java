// Stand-in for the host platform: positions of chart margins and labels.
package kd.bos.form.chart;

public enum Position {
    top, right, bottom, left, inside
}
