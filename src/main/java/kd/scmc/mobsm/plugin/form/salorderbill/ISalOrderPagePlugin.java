/*
 * Supplies default form keys for the sales order view and edit pages. The entry methods ignore
 * entryKey and return one key for every entry.
 */
package kd.scmc.mobsm.plugin.form.salorderbill;

import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

public interface ISalOrderPagePlugin extends IMobPagePlugin {

    default String getBillViewFormKey() {
        return "mobsm_salorder_view";
    }

    default String getBillEditFormKey() {
        return "mobsm_salorder_edit";
    }

    default String getEntryViewFormKey(String entryKey) {
        return "mobsm_salorder_entry_view";
    }

    default String getEntryEditFormKey(String entryKey) {
        return "mobsm_salorder_entry_edit";
    }
}
