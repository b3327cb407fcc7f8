// Stand-in for the host platform: rows were deleted from an entry.
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.entity.DynamicObject;

public class AfterDeleteRowEventArgs {

    private final DynamicObject[] deletedRows;

    public AfterDeleteRowEventArgs(DynamicObject[] deletedRows) {
        this.deletedRows = deletedRows;
    }

    public DynamicObject[] getDeletedRows() {
        return deletedRows;
    }
}
