/*
 * Each test opens a fresh RFM basic setting form over a store that holds one sale org. The tests
 * check the defaults the form fills in, the edits that lock or link fields, and submit validation.
 * A good bill needs an org, R/F/M weights that sum to 100, R lower bounds rising by row, and F and
 * M lower bounds falling. A bill that passes submit is stored with status B, and its id then
 * serves as planid of an analysis record that CustomerValueHomeData reads.
 */
package kd.scmc.mobsm.plugin.form.dataanalysis.customervalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.mvc.form.MobileFormView;
import standin.Pages;
import standin.Store;

public class RfmBasicSettingPluginTest {

    private MobileFormView view;
    private IDataModel model;

    @Before
    public void setUp() {
        // Store and Pages are reset before each test so that stored bills and open pages do not
        // carry over.
        Store.clear();
        Pages.reset();
        Store.loadJson("{\"bos_org\":[{\"id\":1,\"name\":\"East\"}]}");
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId("mobsm_rfmbasicsetting");
        view = Pages.open(parameter, null);
        model = view.getModel();
    }

    /** Fills a good bill: org, 40/30/30, R bounds rising, F and M bounds falling. */
    private void fillGoodBill() {
        model.setValue("saleorg", 1L);
        model.setValue("rpercentage", new BigDecimal(40));
        model.setValue("fpercentage", new BigDecimal(30));
        model.setValue("mpercentage", new BigDecimal(30));
        // Rows 0 to 4 give R 0, 30, 60, 90, 120, F 20, 16, 12, 8, 4 and M 10, 8, 6, 4, 2.
        for (int row = 0; row < 5; row++) {
            model.setValue("minvaluer", row * 30, row);
            model.setValue("minvaluef", 20 - row * 4, row);
            model.setValue("minvaluem", 10 - row * 2, row);
        }
    }

    @Test
    public void submitStoresGoodBillInStatusB() {
        // The defaults fill labels, scores and units for each row without marking the model
        // changed, and the first R lower bound is locked.
        assertEquals("活跃客户", model.getValue("customtagr", 0));
        assertEquals(2, model.getValue("corem", 4));
        assertEquals("次", model.getValue("unitf", 3));
        assertFalse(model.getDataChanged());
        assertFalse(((Control) view.getControl("minvaluer")).getRowEnabled().get(0));
        fillGoodBill();
        OperationResult result = Pages.operate(view, "submit");
        assertTrue(result.isSuccess());
        assertEquals("B", Store.get("mobsm_rfmbasicsetting", result.getSuccessPkIds().get(0)).getString("billstatus"));
        // 首页按该组织的当前方案读取分析结果
        Store.loadJson("{\"mobsm_customeranalysis\":[{\"id\":9,\"planid\":" + result.getSuccessPkIds().get(0)
                + ",\"saleorg\":1,\"entryentity\":[{\"rfmlabel\":\"新客户\"}]}]}");
        CustomerValueHomeData homeData = new CustomerValueHomeData();
        // getRfmSumData finds the analysis by org 1 and the stored plan id, and counts its single
        // 新客户 entry.
        assertTrue(homeData.getRfmSumData(1L));
        assertEquals(Integer.valueOf(1), homeData.custLabelNumMap.get("新客户"));
    }

    @Test
    public void lowerBoundChangeSetsNeighbourUpperBound() {
        // The R lower bound of row 2 becomes the upper bound of row 1 above it. The F lower bound
        // of row 1 becomes the upper bound of row 2 below it. The M change in the last row, row 4,
        // leaves row 3's upper bound empty.
        model.setValue("minvaluer", 30, 2);
        model.setValue("minvaluef", 5, 1);
        model.setValue("minvaluem", 7, 4);
        assertEquals(30, model.getValue("maxvaluer", 1));
        assertEquals(5, model.getValue("maxvaluef", 2));
        assertNull(model.getValue("maxvaluem", 3));
    }

    @Test
    public void allSaleOrgClearsAndLocksSaleOrg() {
        model.setValue("saleorg", 1L);
        model.setValue("isallsaleorg", true);
        assertNull(model.getValue("saleorg"));
        assertFalse(((Control) view.getControl("saleorg")).isEnabled());
        model.setValue("isallsaleorg", false);
        assertTrue(((Control) view.getControl("saleorg")).isEnabled());
    }

    @Test
    public void submitFailsWithOneMessagePerBrokenRule() {
        // Five rules break, one message each: no org; weights 40 + 30 + 31 = 101; and row 1 bounds
        // equal to row 0 for R (0), F (20) and M (10), so they neither rise nor fall. Nothing is
        // stored on failure.
        fillGoodBill();
        model.setValue("saleorg", null);
        model.setValue("mpercentage", new BigDecimal(31));
        model.setValue("minvaluer", 0, 1);
        model.setValue("minvaluef", 20, 1);
        model.setValue("minvaluem", 10, 1);
        OperationResult result = Pages.operate(view, "submit");
        assertFalse(result.isSuccess());
        assertEquals(5, result.getMessages().size());
        assertTrue(Store.rows("mobsm_rfmbasicsetting").isEmpty());
    }
}
