// Stand-in for the host platform: the outcome of an operation (success, the pks it stored, its messages).
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OperationResult {

    private boolean success = true;
    private final List<Object> successPkIds = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final Map<Object, String> billNos = new LinkedHashMap<>();

    public boolean isSuccess() {
        return success;
    }

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }

    /** The bill number of each stored pk. */
    public Map<Object, String> getBillNos() {
        return billNos;
    }

    public List<String> getMessages() {
        return messages;
    }

    /** Adds an error message; the operation fails. */
    public void addErrorMessage(String message) {
        messages.add(message);
        success = false;
    }

    @Override
    public String toString() {
        return (success ? "success " + successPkIds : "failed " + messages);
    }
}
