/*
 * Mutable holder that pairs a desktop form key with a mobile form key and the permission item
 * details of the mobile form; each getter returns the stored field and each setter assigns it
 * without checks.
 */
package kd.scmc.mobsm.common.entity;

import java.util.List;

/**
 * 业务实体与操作权限明细关系对象
 */
public class BizEntityPermItemInfo {
    /** 桌面端业务实体标识 */
    private String formKey;
    /** 移动端业务实体标识 */
    private String mobFormKey;
    /** 移动端业务实体存在的权限对象明细 */
    private List<OpPermItemInfo> opPermItemList;

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getMobFormKey() {
        return mobFormKey;
    }

    public void setMobFormKey(String mobFormKey) {
        this.mobFormKey = mobFormKey;
    }

    public List<OpPermItemInfo> getOpPermItemList() {
        return opPermItemList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getOpPermItemList; null is accepted.
     */
    public void setOpPermItemList(List<OpPermItemInfo> opPermItemList) {
        this.opPermItemList = opPermItemList;
    }
}
