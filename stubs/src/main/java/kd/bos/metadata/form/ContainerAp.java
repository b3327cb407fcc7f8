// Stand-in for the host platform: the design metadata of a container control.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

public class ContainerAp<T> {

    private String key;
    private final List<T> items = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<T> getItems() {
        return items;
    }
}
