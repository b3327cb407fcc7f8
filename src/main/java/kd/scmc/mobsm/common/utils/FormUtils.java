/*
 * Static helpers that let a form plugin attach itself as a listener to controls by key. Each
 * method first checks that the listener object is an AbstractFormPlugin, then looks up every given
 * key on that plugin and registers the same object as the F7 or click handler. Keys that resolve
 * to no matching control are skipped silently.
 */
package kd.scmc.mobsm.common.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ISuportClick;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * 表单控件的注册事件工具类
 */
public class FormUtils {

    /**
     * 添加f7弹出选择框
     *
     * @param form    需要添加f7框的表单
     * @param f7Name  需要添加弹出选择框的字段key
     */
    public static void addF7Listener(BeforeF7SelectListener form, String... f7Name) {
        // The listener must also be the form plugin, because the controls are looked up through
        // it; otherwise a localized business exception names the offending class.
        if (!(form instanceof AbstractFormPlugin)) {
            throw new KDBizException(String.format(ResManager.loadKDString("%s插件不是kd.bos.form.plugin.AbstractFormPlugin子类，不能使用FormUtils.addF7Listener", "FormUtils_0", "scmc-mobsm-form"), form.getClass().getSimpleName()));
        }

        AbstractFormPlugin localForm = (AbstractFormPlugin) form;
        BasedataEdit f7 = null;
        for (int i = 0, len = f7Name.length; i < len; i++) {
            // The result is assigned straight to BasedataEdit, so a key that names a control of
            // another type would fail the cast; null from an unknown key is skipped.
            f7 = localForm.getControl(f7Name[i]);
            if(f7 != null) f7.addBeforeF7SelectListener(form);
        }
    }

    /**
     * 添加点击监听
     *
     * @param form    需要添加点击监听的表单
     * @param controlKeys  需要添加点击监听的控件key
     */
    public static void addClickListener(ClickListener form, String... controlKeys) {
        if (!(form instanceof AbstractFormPlugin)) {
            throw new KDBizException(String.format(ResManager.loadKDString("%s插件不是kd.bos.form.plugin.AbstractFormPlugin子类，不能使用FormUtils.addClickListener", "FormUtils_1", "scmc-mobsm-form"), form.getClass().getSimpleName()));
        }

        AbstractFormPlugin localForm = (AbstractFormPlugin) form;
        Control control = null;
        for (int i = 0, len = controlKeys.length; i < len; i++) {
            control = localForm.getControl(controlKeys[i]);
            // The instanceof test skips unknown keys (null) and controls that cannot raise clicks,
            // so such keys add no listener.
            if (control instanceof ISuportClick) {
                ((ISuportClick) control).addClickListener(form);
            }
        }
    }

}
