// Stand-in for the host platform: the current user, the first `bos_user` row of the store.
package kd.bos.servicehelper.user;

import standin.Store;

public class UserServiceHelper {

    public static long getCurrentUserId() {
        // The platform returns the logged-in user's id. This stub always takes the id of the first
        // bos_user row.
        return Store.rows("bos_user").get(0).getLong("id");
    }
}
