// Stand-in for the mobile template library: an added entry row, and the page's bill as a PC bill that handlers recalculate.
package kd.scmc.msmob.business.helper.change.context;

import kd.bos.dataentity.entity.DynamicObject;

public class RowAddedContext {

    private DynamicObject calculatedResult;
    private final String pcEntryKey;
    private final DynamicObject newEntryRowData;

    public RowAddedContext(DynamicObject calculatedResult, String pcEntryKey, DynamicObject newEntryRowData) {
        this.calculatedResult = calculatedResult;
        this.pcEntryKey = pcEntryKey;
        this.newEntryRowData = newEntryRowData;
    }

    public DynamicObject getCalculatedResult() {
        return calculatedResult;
    }

    public void setCalculatedResult(DynamicObject calculatedResult) {
        this.calculatedResult = calculatedResult;
    }

    public String getPcEntryKey() {
        return pcEntryKey;
    }

    /** The new row as a row of the PC bill. */
    public DynamicObject getNewEntryRowData() {
        return newEntryRowData;
    }
}
