// Stand-in for the mobile template library: a changed field, and the page's bill as a PC bill that handlers recalculate.
package kd.scmc.msmob.business.helper.change.context;

import kd.bos.dataentity.entity.DynamicObject;

public class PropertyChangedContext {

    private DynamicObject calculatedResult;
    private final String pcEntryName;
    private final String pcFieldName;
    private final int rowIndex;
    private final Object newValue;

    /** A header field has no entry name. */
    public PropertyChangedContext(DynamicObject calculatedResult, String pcEntryName, String pcFieldName,
                                  int rowIndex, Object newValue) {
        this.calculatedResult = calculatedResult;
        this.pcEntryName = pcEntryName;
        this.pcFieldName = pcFieldName;
        this.rowIndex = rowIndex;
        this.newValue = newValue;
    }

    public DynamicObject getCalculatedResult() {
        return calculatedResult;
    }

    public void setCalculatedResult(DynamicObject calculatedResult) {
        this.calculatedResult = calculatedResult;
    }

    public boolean isMain() {
        return pcEntryName == null;
    }

    public String getPcEntryName() {
        return pcEntryName;
    }

    public String getPcFieldName() {
        return pcFieldName;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public Object getNewValue() {
        return newValue;
    }
}
