// Stand-in for the host platform: the base of operation plug-ins.
package kd.bos.entity.plugin;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IFormView;

public abstract class AbstractOperationServicePlugIn {

    protected OperationResult operationResult;
    private IFormView view;

    /** The host hands the page whose operation runs and the result it builds. */
    public void initialize(IFormView view, OperationResult operationResult) {
        this.view = view;
        this.operationResult = operationResult;
    }

    /** The page whose operation runs. */
    public IFormView getView() {
        return view;
    }

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public void onPreparePropertys(PreparePropertysEventArgs e) {
    }

    public void onAddValidators(AddValidatorsEventArgs e) {
    }

    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
    }
}
