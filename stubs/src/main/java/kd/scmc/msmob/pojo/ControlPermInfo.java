// Stand-in for the mobile template library: a control and the permission items that let it show.
package kd.scmc.msmob.pojo;

import java.util.List;

public class ControlPermInfo {

    private final String controlKey;
    private final List<PermItemInfo> permItems;

    /** The middle argument is the control's kind of card; the stand-in does not read it. */
    public ControlPermInfo(String controlKey, String cardType, List<PermItemInfo> permItems) {
        this.controlKey = controlKey;
        this.permItems = permItems;
    }

    public String getControlKey() {
        return controlKey;
    }

    public List<PermItemInfo> getPermItems() {
        return permItems;
    }
}
