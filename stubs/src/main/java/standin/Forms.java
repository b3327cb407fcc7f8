// Stand-in for the host platform: reads the form metadata (src/main/resources/forms.json).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public final class Forms {

    private static JSONObject forms;

    private Forms() {
    }

    /** The metadata of a form, or null when the form has none. */
    public static JSONObject get(String formId) {
        if (forms == null) {
            try (InputStream in = Forms.class.getResourceAsStream("/forms.json")) {
                forms = JSON.parseObject(in, JSONObject.class, Feature.OrderedField);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return forms.getJSONObject(formId);
    }

    /** A section of a form's metadata, empty when absent. */
    public static JSONObject section(JSONObject meta, String name) {
        JSONObject section = meta == null ? null : meta.getJSONObject(name);
        return section == null ? new JSONObject(true) : section;
    }

    /** Instantiates the plug-in classes named in an array of the metadata. */
    public static <T> List<T> plugins(JSONObject meta, String name) {
        List<T> plugins = new ArrayList<>();
        if (meta != null && meta.getJSONArray(name) != null) {
            for (Object className : meta.getJSONArray(name)) {
                plugins.add(newInstance((String) className));
            }
        }
        return plugins;
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className) {
        try {
            return (T) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }
}
