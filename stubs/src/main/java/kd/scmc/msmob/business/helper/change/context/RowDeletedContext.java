// Stand-in for the mobile template library: a deleted entry row, and the page's bill as a PC bill that handlers recalculate.
package kd.scmc.msmob.business.helper.change.context;

import kd.bos.dataentity.entity.DynamicObject;

public class RowDeletedContext {

    private DynamicObject calculatedResult;
    private final String pcEntryKey;
    private final DynamicObject deletedEntry;

    public RowDeletedContext(DynamicObject calculatedResult, String pcEntryKey, DynamicObject deletedEntry) {
        this.calculatedResult = calculatedResult;
        this.pcEntryKey = pcEntryKey;
        this.deletedEntry = deletedEntry;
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

    /** The deleted row as a row of the PC bill. */
    public DynamicObject getDeletedEntry() {
        return deletedEntry;
    }
}
