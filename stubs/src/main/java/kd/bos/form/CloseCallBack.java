// Stand-in for the host platform: which plug-in to tell when a child page closes (the stand-in keeps no action id).
package kd.bos.form;

public class CloseCallBack {

    private final Object plugin;

    public CloseCallBack(Object plugin, String actionId) {
        this.plugin = plugin;
    }

    public Object getPlugin() {
        return plugin;
    }
}
