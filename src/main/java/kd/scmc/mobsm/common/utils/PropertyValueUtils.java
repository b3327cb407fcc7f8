/*
 * Helpers for telling whether a property change event carries a real change. The public method
 * reads the new and old value at one index of the event's change set, and the private overload
 * compares them by type.
 */
package kd.scmc.mobsm.common.utils;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;

/**
 * 获取属性值的相关辅助工具类
 */
public final class PropertyValueUtils {

    /**
     * 判断属性值是否有变化
     */
    public static boolean isValueChanged(PropertyChangedArgs e, int dataIndex) {
        ChangeData[] valueSet = e.getChangeSet();
        // dataIndex must be a valid index into the event's change set.
        Object newValue = valueSet[dataIndex].getNewValue();
        Object oldValue = valueSet[dataIndex].getOldValue();

        return isValueChanged(newValue, oldValue);
    }

    /**
     * 不同类型属性值的变化判断
     */
    private static boolean isValueChanged(Object newValue, Object oldValue) {
        // Starts as changed, so nulls, mixed types and any other types always count as changed.
        // BigDecimal uses compareTo, so 1.0 to 1.00 is not a change.
        boolean valueChanged = true;

        if (newValue instanceof DynamicObject && oldValue instanceof DynamicObject) {
            if (((DynamicObject) newValue).getPkValue().equals(((DynamicObject) oldValue).getPkValue())) {
                valueChanged = false;
            }
        } else if (newValue instanceof BigDecimal && oldValue instanceof BigDecimal) {
            if (((BigDecimal) newValue).compareTo((BigDecimal) oldValue) == 0) {
                valueChanged = false;
            }
        }

        return valueChanged;
    }
}
