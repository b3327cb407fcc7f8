/*
 * Checks each submitted RFM setting bill and adds a message for every rule it breaks, so one bill
 * can collect several errors, each prefixed with its bill number. The checks read header fields
 * and the three entry collections entryr, entryf and entrym.
 */
package kd.scmc.mobsm.plugin.op.validator.dataanalysis.customervalue;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

/**
 * RFM基础设置提交校验器
 * 适用销售组织必录（适用全部销售组织时除外）；R、F、M占比之和为100；
 * R下限逐行递增，F、M下限逐行递减
 */
public class RfmBasicSettingValidator extends AbstractValidator {

    private static final BigDecimal HUNDRED = new BigDecimal("100");

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            DynamicObject bill = dataEntity.getDataEntity();
            String billNo = bill.getString("billno");
            // 适用销售组织
            if (!bill.getBoolean("isallsaleorg") && bill.get("saleorg") == null) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("%s：请填写适用销售组织。",
                        "RfmBasicSettingValidator_0", "scmc-mobsm-form"), billNo));
            }
            // R、F、M占比之和
            BigDecimal total = percentage(bill, "rpercentage").add(percentage(bill, "fpercentage"))
                    .add(percentage(bill, "mpercentage"));
            // compareTo ignores scale, so 30 + 30.0 + 40.00 passes. A null share counts as 0, so
            // 50 + 50 with M empty also passes. Three shares of 33.33 give 99.99 and fail.
            if (total.compareTo(HUNDRED) != 0) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("%s：R、F、M占比之和必须等于100。",
                        "RfmBasicSettingValidator_1", "scmc-mobsm-form"), billNo));
            }
            // 区间下限顺序
            if (!isStrictOrder(bill.getDynamicObjectCollection("entryr"), "minvaluer", 1)) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("%s：R值下限必须逐行递增。",
                        "RfmBasicSettingValidator_2", "scmc-mobsm-form"), billNo));
            }
            if (!isStrictOrder(bill.getDynamicObjectCollection("entryf"), "minvaluef", -1)) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("%s：F值下限必须逐行递减。",
                        "RfmBasicSettingValidator_3", "scmc-mobsm-form"), billNo));
            }
            if (!isStrictOrder(bill.getDynamicObjectCollection("entrym"), "minvaluem", -1)) {
                addErrorMessage(dataEntity, String.format(ResManager.loadKDString("%s：M值下限必须逐行递减。",
                        "RfmBasicSettingValidator_4", "scmc-mobsm-form"), billNo));
            }
        }
    }

    private BigDecimal percentage(DynamicObject bill, String key) {
        BigDecimal value = bill.getBigDecimal(key);
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * 相邻两行的值是否严格按方向变化（1递增，-1递减），空值视为不满足
     */
    private boolean isStrictOrder(DynamicObjectCollection rows, String key, int direction) {
        // With zero or one row the loop does not run and the order counts as kept, even if that
        // single value is null.
        for (int i = 1; i < rows.size(); i++) {
            BigDecimal previous = rows.get(i - 1).getBigDecimal(key);
            BigDecimal current = rows.get(i).getBigDecimal(key);
            // BigDecimal.compareTo returns only -1, 0 or 1, so it can be compared with direction
            // directly. Equal neighbours, such as F bounds 10 then 10, give 0 and fail, as does a
            // null in any row.
            if (previous == null || current == null || current.compareTo(previous) != direction) {
                return false;
            }
        }
        return true;
    }
}
