// Stand-in for the host platform: the base of mobile list plug-ins.
package kd.bos.list.plugin;

import kd.bos.form.events.MobFilterSortInitArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

public abstract class AbstractMobListPlugin extends AbstractFormPlugin {

    public void mobFilterSortInit(MobFilterSortInitArgs args) {
    }
}
