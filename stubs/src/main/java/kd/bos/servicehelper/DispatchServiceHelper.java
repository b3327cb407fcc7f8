// Stand-in for the host platform: calls a service of another app, here the stand-in services in package standin.
package kd.bos.servicehelper;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import standin.InvService;
import standin.SalService4Mobile;

public class DispatchServiceHelper {

    @SuppressWarnings("unchecked")
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
                                          Object... params) {
        // Only these four calls answer here, and cloudId is not matched; the platform dispatches
        // any named service.
        switch (appId + "." + serviceName + "." + methodName) {
            case "sm.SalService4Mobile.propChanged4Mob":
                return SalService4Mobile.propChanged4Mob((DynamicObject) params[0],
                        (List<Map<String, Object>>) params[1]);
            case "sm.SalService4Mobile.addRow4Mob":
                return SalService4Mobile.addRow4Mob((DynamicObject) params[0], (String) params[1],
                        (List<Long>) params[2]);
            case "sm.SalService4Mobile.deleteRow4Mob":
                return SalService4Mobile.deleteRow4Mob((DynamicObject) params[0], (String) params[1],
                        (List<Long>) params[2]);
            case "im.InvService.getAllWarehouseIDs":
                return InvService.getAllWarehouseIDs((String) params[0]);
            default:
                throw new UnsupportedOperationException(
                        "no stand-in for " + cloudId + "/" + appId + " " + serviceName + "." + methodName);
        }
    }
}
