/*
 * Fills and guards a five-row RFM scoring grid. After binding, afterBindData locks the sale
 * organization field when the all-orgs flag is set. It writes fixed tags, range texts, units and
 * scores into rows 0 to 4, resets and locks the lower bounds that cannot change, then clears the
 * dirty flag. Afterwards propertyChanged keeps neighbouring rows linked: a new R lower bound
 * becomes the upper bound of the row above, and a new F or M lower bound becomes the upper bound
 * of the row below.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import java.util.EventObject;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.scmc.mobsm.common.utils.PropertyValueUtils;

/**
 * RFM基础设置插件类
 */
public class RfmBasicSettingPlugin extends AbstractBillPlugIn {

    /**
     * Index of the last grid row; the code assumes rows 0 to 4 exist. For F and M this row is the
     * lowest band with a fixed lower bound, and setMinValue stops here because no row follows it.
     */
    public static final int ENTRY_INDEX_MAX = 4;
    /**
     * Index of the first grid row; for R this row is the lowest band, whose lower bound is fixed
     * at 0.
     */
    public static final int ENTRY_INDEX_MIN = 0;

    @Override
    public void afterBindData(EventObject e) {
        // Defaults are written after super.afterBindData, so they replace whatever was loaded into
        // these cells. The dirty flag is cleared last, so opening the form does not count as an
        // edit.
        super.afterBindData(e);

        // 适用销售组织
        Object isAllSaleOrg = getModel().getValue("isallsaleorg");
        // The cast expects the checkbox value to be a Boolean.
        if ((boolean) isAllSaleOrg) {
            this.getView().setEnable(Boolean.FALSE, "saleorg");
        }

        // 字段默认值
        setDefaultValue();

        // 单据体展示
        setEntry();

        // 重置数据修改状态
        getModel().setDataChanged(false);
    }

    /**
     * 分录是否可编辑
     * 第0行R下限不可编辑
     * 第4行F、M下限不可编辑
     */
    private void setEntry() {
        IDataModel model = this.getModel();
        IFormView view = this.getView();
        
        // The fixed lower bounds are written as initialization between beginInit and endInit, so
        // each changed cell is refreshed in the view with updateView afterwards.
        model.beginInit();

        // 重新初始化数据
        model.setValue("minvaluer", 0,  ENTRY_INDEX_MIN);
        // F's lowest band starts at 1 and M's at 0, both on the last row, while R's lowest band
        // starts at 0 on the first row.
        model.setValue("minvaluef", 1,  ENTRY_INDEX_MAX);
        model.setValue("minvaluem", 0,  ENTRY_INDEX_MAX);

        model.endInit();

        view.updateView("minvaluer", ENTRY_INDEX_MIN);
        view.updateView("minvaluef", ENTRY_INDEX_MAX);
        view.updateView("minvaluem", ENTRY_INDEX_MAX);

        // 不可编辑
        view.setEnable(Boolean.FALSE, ENTRY_INDEX_MIN, "minvaluer");
        // 不可编辑
        view.setEnable(Boolean.FALSE, ENTRY_INDEX_MAX, "minvaluef", "minvaluem");
    }

    /**
     * 需要设置默认值的字段
     */
    private void setDefaultValue() {
        // Every row from 0 to 4 is overwritten each time the form binds, so saved values in these
        // cells are replaced by these defaults. None of these fields is handled in
        // propertyChanged, so these writes cause no neighbour updates.
        IDataModel model = this.getModel();

        // R客户标签
        String customTagR = ResManager.loadKDString("流失客户", "RfmBasicSettingPlugin_3", "scmc-mobsm-form");
        // Recency tags run from active on row 0 through silent and sleeping to lost, with rows 3
        // and 4 sharing the lost tag.
        model.setValue("customtagr", ResManager.loadKDString("活跃客户", "RfmBasicSettingPlugin_0", "scmc-mobsm-form"), 0);
        model.setValue("customtagr", ResManager.loadKDString("沉默客户", "RfmBasicSettingPlugin_1", "scmc-mobsm-form"), 1);
        model.setValue("customtagr", ResManager.loadKDString("睡眠客户", "RfmBasicSettingPlugin_2", "scmc-mobsm-form"), 2);
        model.setValue("customtagr", customTagR, 3);
        model.setValue("customtagr", customTagR, 4);
        // R值
        String rValue = ResManager.loadKDString("≤R值<", "RfmBasicSettingPlugin_4", "scmc-mobsm-form");
        String r = ResManager.loadKDString("≤R值", "RfmBasicSettingPlugin_5", "scmc-mobsm-form");
        // Rows 0 to 3 get the closed range text. Row 4 gets the open-ended text because no row's R
        // lower bound feeds its upper bound.
        model.setValue("rvalue", rValue, 0);
        model.setValue("rvalue", rValue, 1);
        model.setValue("rvalue", rValue, 2);
        model.setValue("rvalue", rValue, 3);
        model.setValue("rvalue", r, 4);
        // 单位
        String rUnit = ResManager.loadKDString("天", "RfmBasicSettingPlugin_18", "scmc-mobsm-form");
        model.setValue("unitr", rUnit, 0);
        model.setValue("unitr", rUnit, 1);
        model.setValue("unitr", rUnit, 2);
        model.setValue("unitr", rUnit, 3);
        model.setValue("unitr", rUnit, 4);
        // R等级
        model.setValue("corer", 10, 0);
        model.setValue("corer", 8, 1);
        model.setValue("corer", 6, 2);
        model.setValue("corer", 4, 3);
        model.setValue("corer", 2, 4);

        // F客户标签
        String customTagF = ResManager.loadKDString("忠实客户", "RfmBasicSettingPlugin_6", "scmc-mobsm-form");
        // F tags run opposite to the R order: rows 0 and 1 are loyal and row 4 is new, so the
        // highest frequency sits at the top.
        model.setValue("customtagf", customTagF, 0);
        model.setValue("customtagf", customTagF, 1);
        model.setValue("customtagf", ResManager.loadKDString("成熟客户", "RfmBasicSettingPlugin_7", "scmc-mobsm-form"), 2);
        model.setValue("customtagf", ResManager.loadKDString("老客户", "RfmBasicSettingPlugin_8", "scmc-mobsm-form"), 3);
        model.setValue("customtagf", ResManager.loadKDString("新客户", "RfmBasicSettingPlugin_9", "scmc-mobsm-form"), 4);
        // F值
        String fValue = ResManager.loadKDString("≤F值<", "RfmBasicSettingPlugin_10", "scmc-mobsm-form");
        String f = ResManager.loadKDString("≤F值", "RfmBasicSettingPlugin_11", "scmc-mobsm-form");
        // Row 0 carries the open-ended F text because no row lies above it to supply an upper
        // bound.
        model.setValue("fvalue", f, 0);
        model.setValue("fvalue", fValue, 1);
        model.setValue("fvalue", fValue, 2);
        model.setValue("fvalue", fValue, 3);
        model.setValue("fvalue", fValue, 4);
        // 单位
        String fUnit = ResManager.loadKDString("次", "RfmBasicSettingPlugin_19", "scmc-mobsm-form");
        model.setValue("unitf", fUnit, 0);
        model.setValue("unitf", fUnit, 1);
        model.setValue("unitf", fUnit, 2);
        model.setValue("unitf", fUnit, 3);
        model.setValue("unitf", fUnit, 4);
        // F等级
        model.setValue("coref", 10, 0);
        model.setValue("coref", 8, 1);
        model.setValue("coref", 6, 2);
        model.setValue("coref", 4, 3);
        model.setValue("coref", 2, 4);

        // M客户标签
        String customTagM = ResManager.loadKDString("低贡献客户", "RfmBasicSettingPlugin_12", "scmc-mobsm-form");
        // M tags go from high contribution on row 0 down to low contribution on rows 3 and 4.
        model.setValue("customtagm", ResManager.loadKDString("高贡献客户", "RfmBasicSettingPlugin_13", "scmc-mobsm-form"), 0);
        model.setValue("customtagm", ResManager.loadKDString("中高贡献客户", "RfmBasicSettingPlugin_14", "scmc-mobsm-form"), 1);
        model.setValue("customtagm", ResManager.loadKDString("中贡献客户", "RfmBasicSettingPlugin_15", "scmc-mobsm-form"), 2);
        model.setValue("customtagm", customTagM, 3);
        model.setValue("customtagm", customTagM, 4);
        // M值
        String mValue = ResManager.loadKDString("≤M值<", "RfmBasicSettingPlugin_16", "scmc-mobsm-form");
        String m = ResManager.loadKDString("≤M值", "RfmBasicSettingPlugin_17", "scmc-mobsm-form");
        // As with F, row 0 is the open-ended M band.
        model.setValue("mvalue", m, 0);
        model.setValue("mvalue", mValue, 1);
        model.setValue("mvalue", mValue, 2);
        model.setValue("mvalue", mValue, 3);
        model.setValue("mvalue", mValue, 4);
        // 单位
        String mUnit = ResManager.loadKDString("客单价", "RfmBasicSettingPlugin_20", "scmc-mobsm-form");
        model.setValue("unitm", mUnit, 0);
        model.setValue("unitm", mUnit, 1);
        model.setValue("unitm", mUnit, 2);
        model.setValue("unitm", mUnit, 3);
        model.setValue("unitm", mUnit, 4);
        // M等级
        model.setValue("corem", 10, 0);
        model.setValue("corem", 8, 1);
        model.setValue("corem", 6, 2);
        model.setValue("corem", 4, 3);
        model.setValue("corem", 2, 4);
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        // Only the first ChangeData entry is read below, giving one new value and one row index
        // per event.
        if (!PropertyValueUtils.isValueChanged(e, 0)) {
            return;
        }

        // 数据变更的字段
        String propName = e.getProperty().getName();
        // 字段变更集合
        ChangeData[] valueSet = e.getChangeSet();
        // 变更后数据
        Object newValue = valueSet[0].getNewValue();
        // 更改行
        int rowIndex = valueSet[0].getRowIndex();

        // Example: typing 30 as the R lower bound on row 2 sets the R upper bound of row 1 to 30,
        // while typing 5 as the F lower bound on row 1 sets the F upper bound of row 2 to 5.
        switch (propName) {
            case "minvaluer":
                changeMinValueR(newValue, rowIndex);
                break;
            case "minvaluef":
                changeMinValueF(newValue, rowIndex);
                break;
            case "minvaluem":
                changeMinValueM(newValue, rowIndex);
                break;
            case "isallsaleorg":
                changeIsAllSaleOrg(newValue);
                break;
            default:
                break;
        }
    }

    /**
     * 适用销售组织
     */
    private void changeIsAllSaleOrg(Object newValue) {
        // The field is enabled first so that turning the flag off unlocks it. When the flag is on,
        // the chosen organization is cleared before the field is locked, so a locked field never
        // keeps an organization.
        this.getView().setEnable(Boolean.TRUE, "saleorg");
        if ((boolean) newValue) {
            getModel().setValue("saleorg", null);
            this.getView().setEnable(Boolean.FALSE, "saleorg");
        }
    }

    /**
     * M的下限变更，同步更新下一行的M上限
     */
    private void changeMinValueM(Object newValue, int rowIndex) {
        setMinValue(newValue, rowIndex, "maxvaluem");
    }

    /**
     * F的下限变更，同步更新下一行的F上限
     */
    private void changeMinValueF(Object newValue, int rowIndex) {
        setMinValue(newValue, rowIndex, "maxvaluef");
    }

    /**
     * R的下限变更，同步更新上一行的R上限
     */
    private void changeMinValueR(Object newValue, int rowIndex) {
        IDataModel model = this.getModel();
        // Row 0 has no row above it, so its lower bound links nowhere; setEntry also locks that
        // cell.
        if (rowIndex > 0) {
            model.setValue("maxvaluer", newValue, rowIndex - 1);
        }
    }

    /**
     * 更新下一行的上限
     */
    private void setMinValue(Object newValue, int rowIndex, String maxKey) {
        IDataModel model = this.getModel();
        // Row 4 has no following row, so the change stops there, and setEntry locks its F and M
        // lower bounds anyway. maxKey selects the F or M upper-bound column.
        if (rowIndex < ENTRY_INDEX_MAX) {
            model.setValue(maxKey, newValue, rowIndex + 1);
        }
    }

}
