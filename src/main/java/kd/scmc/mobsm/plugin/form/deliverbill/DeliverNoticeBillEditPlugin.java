/*
 * Edits a mobile delivery notice and attaches sales change and row-delete handlers at
 * construction. The bill number stays editable only while a pushed bill has not yet been saved. It
 * is locked at bind time for non-push bills and after a successful save of a pushed one. Form keys
 * for entry editing and viewing come from IDeliverNoticePagePlugin.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import java.util.EventObject;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.scmc.mobsm.business.helper.SalesChangedHandler;
import kd.scmc.mobsm.business.helper.SalesDeleteHandler;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

/**
 * 手机端发货通知单编辑插件
 */
public class DeliverNoticeBillEditPlugin extends MobPushTargetBillInfoPlugin 
		implements IDeliverNoticePagePlugin, IMobBillEditable
{

	public DeliverNoticeBillEditPlugin()
	{
		registerPropertyChangedHandler(new SalesChangedHandler());
		registerEntryRowDeletedHandler(new SalesDeleteHandler());
	}
	
	/**
	 * 重载父类afterBindData事件
	 */
	@Override
	public void afterBindData(EventObject e) 
	{
		super.afterBindData(e);

		if(!isPush()) {
			getView().setEnable(Boolean.FALSE, "billno");
		}
	}
	
	/**
	 * 重载父类引用的afterDoOperation表单操作事件
	 */
	@Override
	public void afterDoOperation(AfterDoOperationEventArgs args)
	{
		super.afterDoOperation(args);

		OperationResult operationResult = args.getOperationResult();
		// Failed operations need no action, and neither do non-push bills, whose billno was
		// already locked in afterBindData.
		if(!operationResult.isSuccess() || !isPush()) {
			return;
		}

		FormOperate formOperate = (FormOperate)args.getSource();
		String operateKey = formOperate.getOperateKey();
		switch(operateKey){
			case "save":
				getView().setEnable(Boolean.FALSE, "billno");
				break;
			default:
				break;
		}
	}
	
	@Override
	public String getEntryFormKey() {
		// The entry key is passed as null; the interface's default returns the same entry edit
		// form for any key.
		return getEntryEditFormKey(null);
	}

	@Override
	public String getViewFormId() {
		return getBillViewFormKey();
	}
}
