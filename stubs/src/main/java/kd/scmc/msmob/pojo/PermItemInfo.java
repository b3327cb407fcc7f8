// Stand-in for the mobile template library: permission items of one entity.
package kd.scmc.msmob.pojo;

import java.util.List;

public class PermItemInfo {

    private final String entity;
    private final List<String> items;

    public PermItemInfo(String entity, List<String> items) {
        this.entity = entity;
        this.items = items;
    }

    public String getEntity() {
        return entity;
    }

    public List<String> getItems() {
        return items;
    }
}
