// Stand-in for the host platform: one value of a chart series (the runner prints the value, not its colour).
package kd.bos.form.chart;

public class ItemValue {

    private final Number value;

    /**
     * The colour is dropped here; the platform's ItemValue keeps it.
     */
    public ItemValue(Number value, String color) {
        this.value = value;
    }

    public Number getValue() {
        return value;
    }
}
