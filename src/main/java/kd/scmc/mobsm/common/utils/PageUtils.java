/*
 * Opens mobile pages as floating views from a form view. openFormPage shows a form by key with
 * optional custom parameters and close callback. The shorter openListPage fills in the default
 * list template "bos_moblist" and hands off to the full overload, which sets the bill form and an
 * optional list filter on a list parameter.
 */
package kd.scmc.mobsm.common.utils;

import java.util.Map;

import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.list.MobileListShowParameter;
import kd.bos.orm.query.QFilter;

/**
 * 移动端表单和列表页面打开工具类
 */
public class PageUtils {

    public static void openFormPage(IFormView view, String formKey, Map<String, Object> customParams, CloseCallBack closeCallBack){
        MobileFormShowParameter showParameter = new MobileFormShowParameter();
        // An empty or null map is skipped, so the form opens with no custom parameters at all.
        if (customParams != null && customParams.size() > 0)
            showParameter.setCustomParams(customParams);
        if (closeCallBack != null)
            showParameter.setCloseCallBack(closeCallBack);
        showParameter.setFormId(formKey);
        showParameter.getOpenStyle().setShowType(ShowType.Floating);
        view.showForm(showParameter);
    }

    public static void openListPage(IFormView view, String formKey, QFilter qFilter, CloseCallBack closeCallBack){
        // Uses the standard mobile list template, so callers only give the bill form key.
        openListPage(view,"bos_moblist",formKey, qFilter, closeCallBack);
    }

    public static void openListPage(IFormView view, String listTemplateKey, String formKey, QFilter qFilter, CloseCallBack closeCallBack){
        MobileListShowParameter showParameter = new MobileListShowParameter();
        if (qFilter != null)
            showParameter.getListFilterParameter().setFilter(qFilter);
        if (closeCallBack != null)
            showParameter.setCloseCallBack(closeCallBack);
        // The page form is the list template, and the bill form key tells that list which bill to
        // show.
        showParameter.setFormId(listTemplateKey);
        showParameter.setBillFormId(formKey);
        showParameter.getOpenStyle().setShowType(ShowType.Floating);
        view.showForm(showParameter);
    }


}
