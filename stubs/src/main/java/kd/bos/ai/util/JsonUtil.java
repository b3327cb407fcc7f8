// Stand-in for the host platform: JSON text to and from objects, handed on to fastjson.
package kd.bos.ai.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static String encodeToString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T decodeFromString(String text, Class<T> type) {
        return text == null ? null : JSON.parseObject(text, type);
    }
}
