/*
 * Plugin for the sales app's "more" page that shows only the menu entries the user may use and
 * routes their clicks. checkPermission asks MobsmMenuRegion for its permission map and applies
 * each entry as the visibility of the control with that key. Listener registration and click
 * handling call the superclass first, then AppHomeClick.
 */
package kd.scmc.mobsm.plugin.form;

import java.util.EventObject;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.scmc.mobsm.common.design.hompage.region.MobsmMenuRegion;
import kd.scmc.msmob.plugin.tpl.basetpl.home.AbstractMobMoreViewTplPlugin;

/**
 * 更多页插件
 */
public class AppHomeCommonMorePlugin extends AbstractMobMoreViewTplPlugin {

	/**
	 * Left empty, so this plugin adds no entity permission items here.
	 */
	public void initEntityPermItem() {}

	public Map<String, Boolean> checkPermission(Long org) {
		IFormView view = this.getView();
		final MobsmMenuRegion mobSmMenuRegion = new MobsmMenuRegion(view);
		Map<String, Boolean> checkResult = mobSmMenuRegion.checkPermission();
		// Each key in the result is treated as a control key, and its Boolean sets that control's
		// visibility.
		checkResult.forEach((key, value) -> this.getView().setVisible(value, key));
		return checkResult;
	}

	@Override
	public void registerListener(EventObject evt) {
		super.registerListener(evt);
		AppHomeClick.addMenuItemClickListener(this);
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		AppHomeClick.menuItemClick(this, evt);
	}

}
