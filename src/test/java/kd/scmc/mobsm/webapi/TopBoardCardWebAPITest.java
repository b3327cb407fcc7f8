/*
 * Calls TopBoardCardWebAPI.doCustomService with a start and end date and reads the card map it
 * returns. The map holds a main sales figure and a list with receipts and new customers, shown in
 * units of 万. The store gives user 1 sales order permission in orgs 1 and 2, plus five orders and
 * four customers chosen so that status, date range and org each include or exclude one case.
 * Failures come back as an unsuccessful ApiResult with a message, not as an exception.
 */
package kd.scmc.mobsm.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.entity.api.ApiResult;
import standin.Store;

/**
 * 顶部数据看板Web API测试
 */
public class TopBoardCardWebAPITest {

    @Before
    public void setUp() {
        Store.clear();
        // Order 13 is excluded by status B and order 14 by falling before the range. Order 15
        // moves to org 2 through the replace and still counts, because user 1 holds org 2.
        // Customer 23 has status B and 24 predates the range. Customer 22 is created in the
        // evening of the end day and still counts, so the end date covers the whole day.
        Store.loadJson("{"
                + "\"bos_user\": [{\"id\": 1, \"name\": \"u1\", \"allorgs\": false}, {\"id\": 2, \"name\": \"u2\", \"allorgs\": false}],"
                + "\"perm\": [{\"user\": 1, \"org\": 1, \"app\": \"sm\", \"entity\": \"sm_salorder\", \"item\": \"47150e89000000ac\"},"
                + "{\"user\": 1, \"org\": 2, \"app\": \"sm\", \"entity\": \"sm_salorder\", \"item\": \"47150e89000000ac\"}],"
                + "\"sm_salorder\": ["
                + order(11, "C", "2026-03-01", "8000", "6000", "1") + ","
                + order(12, "C", "2026-12-31", "4345.6", "2500", "2") + ","
                + order(13, "B", "2026-05-01", "90000", "90000", "1") + ","
                + order(14, "C", "2025-12-31", "90000", "90000", "1") + ","
                + order(15, "C", "2026-07-01", "10000", "0", "1").replace("\"id\": 1, \"name\": \"East\"", "\"id\": 2, \"name\": \"West\"") + "],"
                + "\"bd_customer\": ["
                + customer(21, "C", "2026-05-05 10:00:00") + ","
                + customer(22, "C", "2026-12-31 18:00:00") + ","
                + customer(23, "B", "2026-06-01 10:00:00") + ","
                + customer(24, "C", "2025-12-31 10:00:00") + "]}");
    }

    private static String order(int id, String status, String bizDate, String total, String receipt, String rate) {
        return "{\"id\": " + id + ", \"org\": {\"id\": 1, \"name\": \"East\"}, \"currency\": {\"id\": 1}, \"bizdate\": \""
                + bizDate + "\", \"billstatus\": \"" + status + "\", \"changestatus\": \"A\", \"exchangerate\": " + rate
                + ", \"curtotalallamount\": " + total + ", \"receiptamount\": " + receipt + "}";
    }

    private static String customer(int id, String status, String createTime) {
        return "{\"id\": " + id + ", \"createorg\": {\"id\": 1}, \"status\": \"" + status
                + "\", \"enable\": \"1\", \"createtime\": \"" + createTime + "\"}";
    }

    private static ApiResult call(String startDate, String endDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        return new TopBoardCardWebAPI().doCustomService(params);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void givesAmountsAndNewCustomers() {
        ApiResult result = call("2026-01-01", "2026-12-31");
        assertTrue(result.isSuccess());
        Map<String, Object> card = (Map<String, Object>) result.getData();
        Map<String, String> main = (Map<String, String>) card.get("mainData");
        List<Map<String, String>> list = (List<Map<String, String>>) card.get("dataList");
        assertEquals("销售业绩", main.get("title"));
        // 两个有权组织合计：8000 + 4345.6 + 10000 = 22345.6；回款 6000 * 1 + 2500 * 2 = 11000
        assertEquals("2.23万", main.get("value"));
        assertEquals("回款", list.get(0).get("title"));
        assertEquals("1.1万", list.get(0).get("value"));
        assertEquals("新增客户", list.get(1).get("title"));
        // Only customers 21 and 22 count.
        assertEquals("2", list.get(1).get("value"));
    }

    @Test
    public void failsWithoutPermittedOrg() {
        // This removes user 1, who holds both permission rows, after which the call finds no
        // permitted org.
        Store.rows("bos_user").remove(0);
        ApiResult result = call("2026-01-01", "2026-12-31");
        assertFalse(result.isSuccess());
        assertEquals("用户无有权组织。", result.getMessage());
    }

    @Test
    public void failsOnBadDateFormat() {
        // Slashes instead of dashes fail the date parse and give the format message.
        ApiResult result = call("2026/01/01", "2026-12-31");
        assertFalse(result.isSuccess());
        assertEquals("日期参数格式异常。", result.getMessage());
    }
}
