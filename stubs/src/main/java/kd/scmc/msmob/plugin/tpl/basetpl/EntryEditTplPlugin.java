// Stand-in for the mobile template library: an entry page opened from a bill page (param rowIndex); shows that row, hands changes back, moves between rows.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;
import kd.scmc.msmob.common.utils.MobBillMapping;
import standin.PageModel;

public class EntryEditTplPlugin extends AbstractMobFormPlugin {

    private static final String ROW_INDEX = "rowIndex";

    private final List<IPropertyChangedHandler> propertyChangedHandlers = new ArrayList<>();

    /** The parent's entry this page shows; null: entryentity. */
    public String getEntryEntity() {
        return null;
    }

    /** The fields this page shows; null: all of the page's fields. */
    public List<String> getFieldKeys() {
        return null;
    }

    public void registerPropertyChangedHandler(IPropertyChangedHandler handler) {
        propertyChangedHandlers.add(handler);
    }

    public IFormView getParentView() {
        return getView().getParentView();
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        addClickListeners("previous", "next");
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        showParentRow();
    }

    /** With handlers the change is recalculated on the parent's bill; without, the value goes into the parent row. */
    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String key = e.getProperty().getName();
        Object newValue = e.getChangeSet()[0].getNewValue();
        IFormView parentView = getParentView();
        if (propertyChangedHandlers.isEmpty()) {
            parentView.getModel().setValue(key, newValue, getRowIndex());
        } else {
            PropertyChangedContext context = new PropertyChangedContext(MobBillCalc.toPc(parentView),
                    MobBillMapping.PC_ENTRY, key, getRowIndex(), newValue);
            for (IPropertyChangedHandler handler : propertyChangedHandlers) {
                handler.onPropertyChanged(context);
            }
            MobBillCalc.writeBack(parentView, context.getCalculatedResult());
        }
        showParentRow();
    }

    @Override
    public void click(EventObject evt) {
        String key = ((Control) evt.getSource()).getKey();
        if ("previous".equals(key) || "next".equals(key)) {
            goPreviousOrGoNext(key);
        }
    }

    /** Moves to the previous or next row of the parent's entry, if there is one, and shows it. */
    protected void goPreviousOrGoNext(String key) {
        int row = getRowIndex() + ("next".equals(key) ? 1 : -1);
        if (row >= 0 && row < getParentView().getModel().getEntryRowCount(entryKey())) {
            getView().getFormShowParameter().setCustomParam(ROW_INDEX, row);
            showParentRow();
        }
    }

    private int getRowIndex() {
        return ((Number) getView().getFormShowParameter().getCustomParam(ROW_INDEX)).intValue();
    }

    private String entryKey() {
        return getEntryEntity() == null ? MobBillMapping.MOB_ENTRY : getEntryEntity();
    }

    /** Copies the parent row's values into this page's fields in init mode. */
    private void showParentRow() {
        DynamicObject parentRow = getParentView().getModel().getEntryEntity(entryKey()).get(getRowIndex());
        Collection<String> keys = getFieldKeys() == null ? ((PageModel) getModel()).getFields().keySet() : getFieldKeys();
        getModel().beginInit();
        for (String key : keys) {
            getModel().setValue(key, parentRow.get(key));
        }
        getModel().endInit();
    }
}
