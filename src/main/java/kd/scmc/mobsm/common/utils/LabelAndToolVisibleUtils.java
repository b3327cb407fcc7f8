/*
 * Sets which bottom labels and action buttons of an order form are visible from its bill status.
 * Everything is hidden first, then the branch for the matching status shows the labels and buttons
 * that fit it, so a status with no branch leaves the whole bar hidden.
 */
package kd.scmc.mobsm.common.utils;

import kd.bos.form.IFormView;
import kd.scmc.msmob.common.enums.BillStatusEnum;

/**
 * 设置下单表单底部标签和按钮是否显示工具类
 */
public class LabelAndToolVisibleUtils {

    /**
     * billStatus must be non-null, since equals is called on it. For a submitted bill, for
     * example, only audit, unsubmit and the submit label end up visible.
     */
    public static void setLabelAndToolVisible(IFormView view, String billStatus) {
        // 先隐藏所有按钮和标签
        view.setVisible(Boolean.FALSE, new String[]{"buttonaudit", "buttondelete", "buttonsave", "buttonsubmit", "buttonunaudit",
                "buttonunsubmit", "buttonpush", "labelaudit", "labelclose", "labelsubmit", "labelsave"});

        // 显示暂存状态时的label类型和参数
        if (billStatus.equals(BillStatusEnum.SAVE.getValue())) {
            // Saved (draft) bills can still be edited, deleted or submitted, so save, delete and
            // submit are shown together with the save label.
            view.setVisible(Boolean.TRUE, new String[]{"labelsave", "buttonsave", "buttondelete", "buttonsubmit"});
            view.setVisible(Boolean.FALSE, new String[]{"buttonaudit", "buttonunaudit", "buttonpush", "buttonunsubmit", "labelaudit", "labelclose", "labelsubmit"});
        }
        // 显示提交状态时的label类型和参数
        else if (billStatus.equals(BillStatusEnum.SUBMIT.getValue())) {
            view.setVisible(Boolean.TRUE, new String[]{"buttonaudit", "buttonunsubmit", "labelsubmit"});
            view.setVisible(Boolean.FALSE, new String[]{"buttondelete", "buttonsave", "buttonsubmit", "buttonunaudit", "buttonpush", "labelaudit", "labelclose", "labelsave"});
        }
        // 显示审核状态时的label类型和参数
        else if (billStatus.equals(BillStatusEnum.AUDIT.getValue())) {
            // An audited bill offers push and unaudit; push is shown only in this state.
            view.setVisible(Boolean.TRUE, new String[]{"buttonpush", "buttonunaudit", "labelaudit"});
            view.setVisible(Boolean.FALSE, new String[]{"buttonaudit", "buttondelete", "buttonsave", "buttonsubmit", "buttonunsubmit", "labelclose", "labelsubmit", "labelsave"});
        }
        // 显示关闭状态时的label类型和参数
        else if (billStatus.equals(BillStatusEnum.CLOSE.getValue())) {
            view.setVisible(Boolean.TRUE, new String[]{"labelclose"});
            // Only the close label is shown; buttonpush is not in this list but stays hidden from
            // the first call.
            view.setVisible(Boolean.FALSE, new String[]{"buttonaudit", "buttondelete", "buttonsave", "buttonsubmit", "buttonunaudit", "buttonunsubmit", "labelaudit", "labelsubmit", "labelsave"});
        }

    }

}
