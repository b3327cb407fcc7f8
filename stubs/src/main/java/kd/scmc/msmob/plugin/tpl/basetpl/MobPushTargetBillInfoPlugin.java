// Stand-in for the mobile template library: the edit page of a mobile bill (new, stored or pushed); runs the registered change handlers on the bill.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.AfterAddRowEventArgs;
import kd.bos.entity.datamodel.events.AfterDeleteRowEventArgs;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormShowParameter;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.context.RowAddedContext;
import kd.scmc.msmob.business.helper.change.context.RowDeletedContext;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowAddedHandler;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowDeletedHandler;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;
import kd.scmc.msmob.common.utils.MobBillMapping;
import standin.PageModel;

public class MobPushTargetBillInfoPlugin extends MobBizBillInfoTplPlugin {

    private final List<IPropertyChangedHandler> propertyChangedHandlers = new ArrayList<>();
    private final List<IEntryRowAddedHandler> rowAddedHandlers = new ArrayList<>();
    private final List<IEntryRowDeletedHandler> rowDeletedHandlers = new ArrayList<>();

    public void registerPropertyChangedHandler(IPropertyChangedHandler handler) {
        propertyChangedHandlers.add(handler);
    }

    public void registerEntryRowAddedHandler(IEntryRowAddedHandler handler) {
        rowAddedHandlers.add(handler);
    }

    public void registerEntryRowDeletedHandler(IEntryRowDeletedHandler handler) {
        rowDeletedHandlers.add(handler);
    }

    /** Whether the page shows a bill just made by a push (param isPush). */
    public boolean isPush() {
        return Boolean.TRUE.equals(getView().getFormShowParameter().getCustomParam("isPush"));
    }

    /** A stored bill is bound by the view template; without pkId a new bill of param org, status A, today's date. */
    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        FormShowParameter parameter = getView().getFormShowParameter();
        if (parameter.getCustomParam("pkId") != null) {
            return;
        }
        getModel().beginInit();
        getModel().setValue("org", parameter.getCustomParam("org"));
        getModel().setValue("billstatus", "A");
        getModel().setValue("bizdate", DateUtils.truncate(new Date(), Calendar.DATE));
        getModel().endInit();
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        if (propertyChangedHandlers.isEmpty()) {
            return;
        }
        String key = e.getProperty().getName();
        String pcEntry = ((PageModel) getModel()).entryOf(key) == null ? null : MobBillMapping.PC_ENTRY;
        for (ChangeData change : e.getChangeSet()) {
            PropertyChangedContext context = new PropertyChangedContext(MobBillCalc.toPc(getView()), pcEntry, key,
                    change.getRowIndex(), change.getNewValue());
            for (IPropertyChangedHandler handler : propertyChangedHandlers) {
                handler.onPropertyChanged(context);
            }
            MobBillCalc.writeBack(getView(), context.getCalculatedResult());
        }
    }

    @Override
    public void afterAddRow(AfterAddRowEventArgs e) {
        super.afterAddRow(e);
        if (rowAddedHandlers.isEmpty()) {
            return;
        }
        for (DynamicObject mobRow : e.getRowDataEntities()) {
            RowAddedContext context = new RowAddedContext(MobBillCalc.toPc(getView()), MobBillMapping.PC_ENTRY,
                    MobBillCalc.toPcRow(mobRow));
            for (IEntryRowAddedHandler handler : rowAddedHandlers) {
                handler.onEntryRowAdded(context);
            }
            MobBillCalc.writeBack(getView(), context.getCalculatedResult());
        }
    }

    @Override
    public void afterDeleteRow(AfterDeleteRowEventArgs e) {
        super.afterDeleteRow(e);
        if (rowDeletedHandlers.isEmpty()) {
            return;
        }
        for (DynamicObject mobRow : e.getDeletedRows()) {
            RowDeletedContext context = new RowDeletedContext(MobBillCalc.toPc(getView()), MobBillMapping.PC_ENTRY,
                    MobBillCalc.toPcRow(mobRow));
            for (IEntryRowDeletedHandler handler : rowDeletedHandlers) {
                handler.onEntryRowDeleted(context);
            }
            MobBillCalc.writeBack(getView(), context.getCalculatedResult());
        }
    }
}
