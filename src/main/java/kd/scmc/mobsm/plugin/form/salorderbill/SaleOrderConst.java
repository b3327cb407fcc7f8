/*
 * Holds two shared string keys for sales order code; the private constructor prevents instances.
 */
package kd.scmc.mobsm.plugin.form.salorderbill;

public final class SaleOrderConst {
    public static final String DELETE_ENTRY_ID_LIST = "delete_entry_id_list";
    public static final String PROPERTY_CHANGED_LIST = "property_changed_list";

    private SaleOrderConst() {
    }
}
