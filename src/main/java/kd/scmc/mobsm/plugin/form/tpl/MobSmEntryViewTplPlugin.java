/*
 * Mobile entry view that shows the "model" control only when the current material's master record
 * has a non-empty modelnum. The check runs after new data is created and again after each move to
 * the previous or next entry. getEntryEntity and getFieldKeys return null here.
 */
package kd.scmc.mobsm.plugin.form.tpl;

import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

public class MobSmEntryViewTplPlugin extends EntryEditTplPlugin {

    public String getEntryEntity() {
        return null;
    }

    public List<String> getFieldKeys() {
        return null;
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        setVisible();
    }

    @Override
    protected void goPreviousOrGoNext(String key) {
        super.goPreviousOrGoNext(key);
        // Runs after super, so the check reads the material of the entry that navigation has just
        // made current.
        setVisible();
    }

    private void setVisible() {
        IFormView view = this.getView();
        IDataModel model = this.getModel();
        DynamicObject material = (DynamicObject) model.getValue("material");
        // A null material or an empty masterid.modelnum hides the control; a modelnum such as "A1"
        // shows it.
        boolean isNotEmptyModelNum = material != null && StringUtils.isNotEmpty(material.getString("masterid.modelnum"));
        view.setVisible(isNotEmptyModelNum, "model");
    }
}
