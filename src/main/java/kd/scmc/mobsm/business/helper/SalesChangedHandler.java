/*
 * Handles a field change on the mobile form. It packs the change into one parameter map and wraps
 * it in a list. It then calls the sales business service with the current calculated bill and
 * stores the returned bill back in the context.
 */
package kd.scmc.mobsm.business.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;

/**
 * 属性变化操作
 *
 */
public class SalesChangedHandler implements IPropertyChangedHandler {
    /**
     * Keys of the parameter map sent to the service.
     */
    private static final String FIELD = "field";
    private static final String ENTRY_ID = "entryId";
    private static final String VALUE = "value";
    private static final String ENTRY_KEY = "entryKey";

    @SuppressWarnings("unchecked")
    @Override
    public void onPropertyChanged(PropertyChangedContext context) {

        List<Map<String, Object>> pcParamList = new ArrayList<>(16);
        Map<String, Object> pcParamMap = new HashMap<>();
        DynamicObject changeEntity;
        DynamicObject calculatedResult = context.getCalculatedResult();
        // A header field change sends the bare field name and entry id 0L.
        if (context.isMain()) {
            pcParamMap.put(FIELD, context.getPcFieldName());
            pcParamMap.put(ENTRY_ID, 0L);
            pcParamMap.put(VALUE, context.getNewValue());
            pcParamMap.put(ENTRY_KEY, context.getPcEntryName());
        } else {
            // For an entry field, the row at the changed index in the calculated bill's entry
            // collection supplies the entry id, so the index must be valid for that collection.
            changeEntity = calculatedResult
                    .getDynamicObjectCollection(context.getPcEntryName())
                    .get(context.getRowIndex());
            // The field is qualified by its entry, so field F in entry E is sent as "E.F".
            pcParamMap.put(FIELD, context.getPcEntryName() + "." + context.getPcFieldName());
            pcParamMap.put(ENTRY_ID, changeEntity.getPkValue());
            pcParamMap.put(VALUE, context.getNewValue());
            pcParamMap.put(ENTRY_KEY, context.getPcEntryName());
        }

        pcParamList.add(pcParamMap);

        calculatedResult = (DynamicObject) DispatchServiceHelper.invokeBizService("scmc", "sm",
                "SalService4Mobile", "propChanged4Mob", new Object[] {calculatedResult, pcParamList});

        context.setCalculatedResult(calculatedResult);
    }
}
