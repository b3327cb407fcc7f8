// Stand-in for the inventory app's service (app im): the warehouses of an org.
package standin;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public final class InvService {

    private InvService() {
    }

    /** The ids of the `bd_warehouse` rows whose org has that number. */
    public static Long[] getAllWarehouseIDs(String orgNumber) {
        List<DynamicObject> warehouses = Store.find("bd_warehouse", new QFilter("org.number", "=", orgNumber).toArray());
        Long[] ids = new Long[warehouses.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = warehouses.get(i).getLong("id");
        }
        return ids;
    }
}
