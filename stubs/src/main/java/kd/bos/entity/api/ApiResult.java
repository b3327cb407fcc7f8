// Stand-in for the host platform: the answer of a web API call, success with data or failure with a message.
package kd.bos.entity.api;

import com.alibaba.fastjson.JSON;

public class ApiResult {

    private final boolean success;
    private final Object data;
    private final String message;

    private ApiResult(boolean success, Object data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static ApiResult success(Object data) {
        return new ApiResult(true, data, null);
    }

    public static ApiResult fail(String message) {
        return new ApiResult(false, null, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
