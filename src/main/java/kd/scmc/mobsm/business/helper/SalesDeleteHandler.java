/*
 * Handles an entry row deleted on the mobile form. It sends the calculated bill, the entry key and
 * the deleted row's id to the sales business service, and the bill it returns replaces the
 * context's calculated result.
 */
package kd.scmc.mobsm.business.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.msmob.business.helper.change.context.RowDeletedContext;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowDeletedHandler;

/**
 * 删除行操作
 *
 */
public class SalesDeleteHandler implements IEntryRowDeletedHandler {
    @SuppressWarnings("unchecked")
    @Override
    public void onEntryRowDeleted(RowDeletedContext context) {
        DynamicObject calculatedResult = context.getCalculatedResult();
        String pcEntryKey = context.getPcEntryKey();

        // The deleted row's primary key is cast to Long and wrapped in a one-element list, the
        // form the service takes.
        Long entryId = (Long) context.getDeletedEntry().getPkValue();
        List<Long> entryIdList = new ArrayList<>(12);
        entryIdList.add(entryId);

        calculatedResult = (DynamicObject) DispatchServiceHelper.invokeBizService("scmc", "sm",
                "SalService4Mobile", "deleteRow4Mob", new Object[] {calculatedResult, pcEntryKey, entryIdList});

        context.setCalculatedResult(calculatedResult);
    }
}
