// Stand-in for the host platform: rows were deleted from an entry.
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;

public class AfterDeleteRowEventArgs {

    private final IDataEntityProperty entryProp;
    private final int[] rowIndexs;
    private final DynamicObject[] deletedRows;

    public AfterDeleteRowEventArgs(IDataEntityProperty entryProp, int[] rowIndexs, DynamicObject[] deletedRows) {
        this.entryProp = entryProp;
        this.rowIndexs = rowIndexs;
        this.deletedRows = deletedRows;
    }

    public IDataEntityProperty getEntryProp() {
        return entryProp;
    }

    public int[] getRowIndexs() {
        return rowIndexs;
    }

    public DynamicObject[] getDeletedRows() {
        return deletedRows;
    }
}
