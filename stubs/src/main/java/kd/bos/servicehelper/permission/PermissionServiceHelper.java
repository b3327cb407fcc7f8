// Stand-in for the host platform: permission checks answered from the store's `perm` rows.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import standin.Store;

public class PermissionServiceHelper {

    /** 1 when a `perm` row grants the user the item on the entity of the app in the org, else 0. */
    public static int checkPermission(Long userId, Long orgId, String orgViewType, String appId,
                                      String entityNum, String permItemId) {
        QFilter filter = new QFilter("user", "=", userId);
        filter.and("org", "=", orgId);
        filter.and("app", "=", appId);
        filter.and("entity", "=", entityNum);
        filter.and("item", "=", permItemId);
        return Store.find("perm", filter.toArray()).isEmpty() ? 0 : 1;
    }

    /** The orgs of the user's `perm` rows, each once, and the `allorgs` flag of the user row. */
    public static HasPermOrgResult getUserHasPermOrgs(Long userId, boolean includeSub) {
        Set<Long> orgs = new LinkedHashSet<>();
        for (DynamicObject perm : Store.find("perm", new QFilter("user", "=", userId).toArray())) {
            orgs.add(perm.getLong("org"));
        }
        boolean allOrgs = Store.get("bos_user", userId).getBoolean("allorgs");
        return new HasPermOrgResult(new ArrayList<>(orgs), allOrgs);
    }
}
