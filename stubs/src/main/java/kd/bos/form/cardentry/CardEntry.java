// Stand-in for the host platform: a card entry control, keeping per-row visibility and properties of its child controls.
package kd.bos.form.cardentry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.form.control.Control;

public class CardEntry extends Control {

    /** Row index to child key to visibility. */
    private final Map<Integer, Map<String, Boolean>> childVisible = new TreeMap<>();
    /** Row index to child key to display properties. */
    private final Map<Integer, Map<String, Map<String, Object>>> childProperties = new TreeMap<>();

    public void setChildVisible(boolean visible, int row, String... keys) {
        for (String childKey : keys) {
            childVisible.computeIfAbsent(row, r -> new LinkedHashMap<>()).put(childKey, visible);
        }
    }

    public void setChildCustomProperties(String childKey, int row, Map<String, Object> properties) {
        childProperties.computeIfAbsent(row, r -> new LinkedHashMap<>())
                .computeIfAbsent(childKey, k -> new LinkedHashMap<>()).putAll(properties);
    }

    public Map<Integer, Map<String, Boolean>> getChildVisible() {
        return childVisible;
    }

    public Map<Integer, Map<String, Map<String, Object>>> getChildProperties() {
        return childProperties;
    }
}
