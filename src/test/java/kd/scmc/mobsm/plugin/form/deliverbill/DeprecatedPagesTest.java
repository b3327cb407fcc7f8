/*
 * Checks two older page paths. On the combined delivery notice page, the visible buttons and
 * status labels follow the bill status. On the list pages, plugins turn a custom parameter into
 * default filter values. Four stored notices with statuses A to D supply the cases.
 */
package kd.scmc.mobsm.plugin.form.deliverbill;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.list.MobileListShowParameter;
import standin.Pages;
import standin.Store;

public class DeprecatedPagesTest {

    @Before
    public void setUp() {
        Store.clear();
        Pages.reset();
        Store.loadJson("{\"sm_delivernotice\":[{\"id\":1,\"billstatus\":\"A\"},{\"id\":2,\"billstatus\":\"B\"},"
                + "{\"id\":3,\"billstatus\":\"C\"},{\"id\":4,\"billstatus\":\"D\"}]}");
    }

    /**
     * Opens the notice by pkId and collects the keys of the visible controls in the order
     * getControls returns them, so the expected lists depend on that order.
     */
    private List<String> shownButtonsAndLabels(long pk) {
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId("mobsm_delivernotice");
        parameter.setCustomParam("pkId", pk);
        List<String> shown = new ArrayList<>();
        for (Control control : Pages.open(parameter, null).getControls().values()) {
            if (control.isVisible()) {
                shown.add(control.getKey());
            }
        }
        return shown;
    }

    @Test
    public void editPageShowsTheButtonsAndLabelsOfTheBillStatus() {
        // Status A offers save, submit and delete; B offers audit or unsubmit; C offers unaudit or
        // push; D shows only the closed label.
        assertEquals("[buttondelete, buttonsave, buttonsubmit, labelsave]", shownButtonsAndLabels(1).toString());
        assertEquals("[buttonaudit, buttonunsubmit, labelsubmit]", shownButtonsAndLabels(2).toString());
        assertEquals("[buttonunaudit, buttonpush, labelaudit]", shownButtonsAndLabels(3).toString());
        assertEquals("[labelclose]", shownButtonsAndLabels(4).toString());
    }

    private Map<String, Object> listDefaults(String billFormId, String param) {
        MobileListShowParameter parameter = new MobileListShowParameter();
        parameter.setFormId("bos_moblist");
        parameter.setBillFormId(billFormId);
        // The parameter's key and value are the same string, so only the presence of the key is
        // tested.
        parameter.setCustomParam(param, param);
        return Pages.open(parameter, null).getListDefaults();
    }

    @Test
    public void listPluginsSetDefaultFilterValuesFromParams() {
        assertEquals("{bizdate=24, billstatus=B}", listDefaults("mobsm_delivernotice", "todoDate").toString());
        assertEquals("{billstatus=B}", listDefaults("mobsm_salorder", "billstatus").toString());
    }
}
