// Stand-in for the host platform: rows were added to an entry.
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.entity.DynamicObject;

public class AfterAddRowEventArgs {

    private final DynamicObject[] rowDataEntities;

    public AfterAddRowEventArgs(DynamicObject[] rowDataEntities) {
        this.rowDataEntities = rowDataEntities;
    }

    public DynamicObject[] getRowDataEntities() {
        return rowDataEntities;
    }
}
