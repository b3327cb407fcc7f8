// Stand-in for the host platform: rows were added to an entry.
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;

public class AfterAddRowEventArgs {

    private final IDataEntityProperty entryProp;
    private final int insertRow;
    private final DynamicObject[] rowDataEntities;

    public AfterAddRowEventArgs(IDataEntityProperty entryProp, int insertRow, DynamicObject[] rowDataEntities) {
        this.entryProp = entryProp;
        this.insertRow = insertRow;
        this.rowDataEntities = rowDataEntities;
    }

    public IDataEntityProperty getEntryProp() {
        return entryProp;
    }

    public int getInsertRow() {
        return insertRow;
    }

    public DynamicObject[] getRowDataEntities() {
        return rowDataEntities;
    }
}
