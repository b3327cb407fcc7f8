/*
 * Submit operation for the RFM basic-setting bill. It adds the bill number, sales-org fields, the
 * three percentages, and the entryr, entryf and entrym entries with their minimum values to the
 * fields the operation loads. It then registers RfmBasicSettingValidator, which checks the bill
 * during submit.
 */
package kd.scmc.mobsm.plugin.op.dataanalysis.customervalue;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.scmc.mobsm.plugin.op.validator.dataanalysis.customervalue.RfmBasicSettingValidator;

public class RfmBasicSettingSubmitOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // The keys are added to the event's own list, so these fields are loaded on the data
        // entities alongside any keys already requested, and the validator can read them.
        List<String> keys = e.getFieldKeys();
        keys.add("billno");
        keys.add("saleorg");
        keys.add("isallsaleorg");
        keys.add("fpercentage");
        keys.add("rpercentage");
        keys.add("mpercentage");
        keys.add("entryr");
        keys.add("minvaluer");
        keys.add("entryf");
        keys.add("minvaluef");
        keys.add("entrym");
        keys.add("minvaluem");
    }

    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new RfmBasicSettingValidator());
    }

}
