/*
 * Backs the delivery notice entry edit form. It names the entry entity and the fields used by the
 * entry form, links sales change handling, and limits the warehouse picker to warehouses of the
 * parent bill's organization. The organization is read from the parent view's model, not from this
 * form.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.mobsm.business.helper.SalesChangedHandler;
import kd.scmc.mobsm.common.utils.FormUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

public class DeliverNoticeBillEntryEditPlugin extends EntryEditTplPlugin implements BeforeF7SelectListener {
	public DeliverNoticeBillEntryEditPlugin() {
		registerPropertyChangedHandler(new SalesChangedHandler());
	}
	/**
	 * getFieldKeys returns these keys in this order; the entry view plugin uses the same list.
	 */
	private static final String[] MODEL_FIELD_KEYS = {
		"material", "deliverydate", "warehouse", "qty", "unit", "mobentryid"
	};

	@Override
	public String getEntryEntity() {
		return "entryentity";
	}

	@Override
	public List<String> getFieldKeys() {
		return Arrays.asList(MODEL_FIELD_KEYS);
	}
	
	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		FormUtils.addF7Listener(this, "warehouse");
	}
	
	@Override
	public void beforeF7Select(BeforeF7SelectEvent e) {
		String fieldKey = e.getProperty().getName();
		switch (fieldKey) {
		case "warehouse":
			beforeSelectInWarehouse(e);
			break;
		default:
			break;
		}
	}
	
	private void beforeSelectInWarehouse(BeforeF7SelectEvent e) {
		IDataModel model = getParentView().getModel();
		DynamicObject org = (DynamicObject) model.getValue("org");
		// When the parent bill has no organization, the picker is cancelled and does not open.
		if (org == null) {
			e.setCancel(true);
		} else {
			ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
			// The inventory service is asked for all warehouse ids of the organization, by its
			// number, and the picker list is filtered to those ids.
			Long[] allWhs = (Long[]) DispatchServiceHelper.invokeBizService("scmc", "im", "InvService",
					"getAllWarehouseIDs", new Object[] { org.getString("number") });
			showParameter.getListFilterParameter().setFilter(new QFilter("id", "in", allWhs));
		}
	}
}
