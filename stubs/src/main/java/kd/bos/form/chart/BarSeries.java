// Stand-in for the host platform: a bar series keeping its values and bar width.
package kd.bos.form.chart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BarSeries extends Series {

    private ItemValue[] data = new ItemValue[0];
    private String barWidth;

    public BarSeries(String name) {
        super(name);
    }

    public void setData(ItemValue[] data) {
        this.data = data;
    }

    public void setBarWidth(String barWidth) {
        this.barWidth = barWidth;
    }

    @Override
    public Map<String, Object> describe() {
        Map<String, Object> shown = super.describe();
        List<Object> values = new ArrayList<>();
        for (ItemValue item : data) {
            values.add(item.getValue());
        }
        shown.put("data", values);
        if (barWidth != null) {
            shown.put("barWidth", barWidth);
        }
        return shown;
    }
}
