/*
 * Supplies fixed form keys shared by the delivery notice plugins. Both entry methods ignore
 * entryKey, so every entry uses the same view or edit form.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

public interface IDeliverNoticePagePlugin extends IMobPagePlugin {

	@Override
	default String getBillViewFormKey() {
		return "mobsm_delivernotice_view";
	}

	@Override
	default String getBillEditFormKey() {
		return "mobsm_delivernotice_edit";
	}
	
	@Override
	default String getEntryViewFormKey(String entryKey) {
		return "mobsm_deliver_entry_view";
	}
	
	@Override
	default String getEntryEditFormKey(String entryKey) {
		return "mobsm_deliver_entry_edit";
	}
}
