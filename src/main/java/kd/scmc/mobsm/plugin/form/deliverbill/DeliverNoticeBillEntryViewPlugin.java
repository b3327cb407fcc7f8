/*
 * Names the delivery notice entry entity and the six fields shown in the entry view, the same keys
 * the entry edit plugin uses.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import java.util.Arrays;
import java.util.List;

import kd.scmc.mobsm.plugin.form.tpl.MobSmEntryViewTplPlugin;

public class DeliverNoticeBillEntryViewPlugin extends MobSmEntryViewTplPlugin {
private static final String[] MODEL_FIELD_KEYS = {"material", "deliverydate", "warehouse", "qty", "unit", "mobentryid"};
	
	@Override
	public String getEntryEntity() {
		return "entryentity";
	}

	@Override
	public List<String> getFieldKeys() {
		return Arrays.asList(MODEL_FIELD_KEYS);
	}
}
