/*
 * Handles an entry row added on the mobile form. It sends the current calculated bill, the entry
 * key and the new row's id to the sales business service, and the recalculated bill it returns
 * replaces the context's result.
 */
package kd.scmc.mobsm.business.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.msmob.business.helper.change.context.RowAddedContext;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowAddedHandler;

/**
 * 新增行操作
 *
 */
public class SalesAddRowHandler implements IEntryRowAddedHandler {
    @SuppressWarnings("unchecked")
    @Override
    public void onEntryRowAdded(RowAddedContext context) {
        DynamicObject calculatedResult = context.getCalculatedResult();
        String pcEntryKey = context.getPcEntryKey();

        Long entryId = (Long) context.getNewEntryRowData().getPkValue();
        List<Long> entryIdList = new ArrayList<>(12);
        // The service takes a list of entry ids, so the single new id is wrapped in one.
        entryIdList.add(entryId);

        calculatedResult = (DynamicObject) DispatchServiceHelper.invokeBizService("scmc", "sm",
                "SalService4Mobile", "addRow4Mob", new Object[] {calculatedResult, pcEntryKey, entryIdList});

        context.setCalculatedResult(calculatedResult);
    }
}
