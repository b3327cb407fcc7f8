// Stand-in for the mobile template library: which controls the current user may see in an org.
package kd.scmc.msmob.common.design.homepage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.scmc.msmob.pojo.ControlPermInfo;
import kd.scmc.msmob.pojo.PermItemInfo;

public class CheckPermissionCalculator {

    /** Control key to true when any of its permission items is granted in the org. */
    public static Map<String, Boolean> checkPermission(Long orgId, String appId, List<ControlPermInfo> items) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (ControlPermInfo control : items) {
            boolean granted = false;
            for (PermItemInfo permItem : control.getPermItems()) {
                for (String item : permItem.getItems()) {
                    granted = granted || PermissionServiceHelper.checkPermission(UserServiceHelper.getCurrentUserId(), orgId,
                            "15", appId, permItem.getEntity(), item) == 1;
                }
            }
            result.put(control.getControlKey(), granted);
        }
        return result;
    }
}
