/*
 * Pairs a permission item key with a permission item detail id, both strings, with plain accessors
 * and no checks.
 */
package kd.scmc.mobsm.common.entity;

/**
 * 权限对象明细
 */
public class OpPermItemInfo {

    /** 权限项标识 */
    private String itemKey;
    /** 权限对象明细标识 */
    private String permItemId;

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getPermItemId() {
        return permItemId;
    }

    public void setPermItemId(String permItemId) {
        this.permItemId = permItemId;
    }
}
