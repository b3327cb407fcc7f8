// Stand-in for the host platform: the runner. Reads commands (a file, else standard input) and prints what happens.
package standin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.chart.Chart;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.MobileSearch;
import kd.bos.mvc.form.MobileFormView;

public final class Host {

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        InputStream in = args.length > 0 ? new FileInputStream(args[0]) : System.in;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(line);
            } catch (Exception e) {
                System.out.println("error: " + e + (e.getCause() == null ? "" : ", caused by " + e.getCause()));
            }
        }
    }

    /** Runs one command line. */
    public static void run(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        MobileFormView view = Pages.current();
        switch (words[0]) {
            case "load":
                Store.load(rest);
                break;
            case "open": {
                String[] parts = rest.split("\\s+", 2);
                MobileFormShowParameter parameter = new MobileFormShowParameter();
                parameter.setFormId(parts[0]);
                parameter.setCustomParams(params(parts));
                Pages.open(parameter, view);
                break;
            }
            case "list": {
                String[] parts = rest.split("\\s+", 2);
                MobileListShowParameter parameter = new MobileListShowParameter();
                parameter.setFormId("bos_moblist");
                parameter.setBillFormId(parts[0]);
                parameter.setCustomParams(params(parts));
                Pages.open(parameter, view);
                break;
            }
            case "set": {
                String[] parts = rest.split("\\s+");
                Object value = value(JSON.parse(parts[1]));
                if (parts.length > 2) {
                    view.getModel().setValue(parts[0], value, Integer.parseInt(parts[2]));
                } else {
                    view.getModel().setValue(parts[0], value);
                }
                break;
            }
            case "click":
                ((Control) view.getControl(rest)).click();
                break;
            case "search": {
                String[] parts = rest.split("\\s+", 2);
                ((MobileSearch) view.getControl(parts[0])).search(parts.length > 1 ? parts[1] : "");
                break;
            }
            case "focus":
                ((MobileSearch) view.getControl(rest)).focus();
                break;
            case "f7":
                Pages.f7(view, rest);
                break;
            case "addrow":
                view.getModel().createNewEntryRow(rest);
                break;
            case "delrow": {
                String[] parts = rest.split("\\s+");
                view.getModel().deleteEntryRow(parts[0], Integer.parseInt(parts[1]));
                break;
            }
            case "op":
                Pages.operate(view, rest);
                break;
            case "refresh":
                for (AbstractFormPlugin plugin : new ArrayList<>(view.getPlugins())) {
                    plugin.pullRefresh(new EventObject(view));
                }
                break;
            case "close":
                view.close();
                break;
            case "api": {
                String[] parts = rest.split("\\s+", 2);
                IBillWebApiPlugin api = Forms.newInstance(parts[0]);
                System.out.println(JSON.toJSONString(api.doCustomService(params(parts)), SerializerFeature.PrettyFormat));
                break;
            }
            case "show":
                System.out.println(JSON.toJSONString(show(view), SerializerFeature.PrettyFormat,
                        SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect,
                        SerializerFeature.WriteNonStringKeyAsString));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private static Map<String, Object> params(String[] parts) {
        return parts.length > 1 ? JSON.parseObject(parts[1], Feature.OrderedField) : new JSONObject(true);
    }

    /** A typed value: yyyy-MM-dd text is a date, decimals BigDecimal, whole numbers Long. */
    private static Object value(Object json) throws Exception {
        if (json instanceof String && ((String) json).matches("\\d{4}-\\d{2}-\\d{2}")) {
            return new SimpleDateFormat("yyyy-MM-dd").parse((String) json);
        }
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json;
    }

    /** The page as the runner prints it. */
    public static Map<String, Object> show(MobileFormView view) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("form", view.getFormId());
        page.put("params", view.getFormShowParameter().getCustomParams());
        DynamicObject data = view.getModel().getDataEntity();
        Map<String, Object> fields = new LinkedHashMap<>();
        Map<String, Object> entries = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : data.getValues().entrySet()) {
            if (field.getValue() instanceof DynamicObjectCollection) {
                entries.put(field.getKey(), rows(view, field.getKey(), (DynamicObjectCollection) field.getValue()));
            } else {
                fields.put(field.getKey(), text(field.getValue()));
            }
        }
        page.put("fields", fields);
        page.put("entries", entries);
        Map<String, Object> controls = new LinkedHashMap<>();
        for (Control control : view.getControls().values()) {
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("visible", control.isVisible());
            if (!control.isEnabled()) {
                shown.put("enabled", false);
            }
            if (!control.getRowEnabled().isEmpty()) {
                shown.put("rowsEnabled", control.getRowEnabled());
            }
            if (control instanceof Label && ((Label) control).getText() != null) {
                shown.put("text", ((Label) control).getText());
            }
            if (control instanceof MobileSearch && !((MobileSearch) control).getText().isEmpty()) {
                shown.put("text", ((MobileSearch) control).getText());
            }
            if (!control.getProperties().isEmpty()) {
                shown.put("properties", control.getProperties());
            }
            if (control instanceof Chart) {
                shown.put("chart", ((Chart) control).describe());
            }
            controls.put(control.getKey(), shown);
        }
        page.put("controls", controls);
        if (!view.getListDefaults().isEmpty() || "bos_moblist".equals(view.getFormId())) {
            page.put("filterDefaults", view.getListDefaults());
            List<Object> listRows = new ArrayList<>();
            for (DynamicObject row : view.getListRows()) {
                listRows.add(values(row));
            }
            page.put("listRows", listRows);
        }
        page.put("messages", view.getMessages());
        if (view.getRefreshResult() != null) {
            page.put("refresh", view.getRefreshResult());
        }
        return page;
    }

    private static List<Object> rows(MobileFormView view, String entryKey, DynamicObjectCollection rows) {
        Control control = view.getControls().get(entryKey);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = values(rows.get(i));
            if (control instanceof CardEntry) {
                CardEntry cardEntry = (CardEntry) control;
                if (cardEntry.getChildVisible().containsKey(i)) {
                    row.put("childVisible", cardEntry.getChildVisible().get(i));
                }
                if (cardEntry.getChildProperties().containsKey(i)) {
                    row.put("childProperties", cardEntry.getChildProperties().get(i));
                }
            }
            shown.add(row);
        }
        return shown;
    }

    private static Map<String, Object> values(DynamicObject row) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : row.getValues().entrySet()) {
            Object value = field.getValue();
            if (value instanceof DynamicObjectCollection) {
                List<Object> nested = new ArrayList<>();
                for (DynamicObject entry : (DynamicObjectCollection) value) {
                    nested.add(values(entry));
                }
                values.put(field.getKey(), nested);
            } else {
                values.put(field.getKey(), text(value));
            }
        }
        return values;
    }

    /** How a value prints: a reference by its name (else number, else pk), a date as text, a decimal plain. */
    private static Object text(Object value) {
        if (value instanceof DynamicObject) {
            DynamicObject ref = (DynamicObject) value;
            return ref.get("name") != null ? ref.get("name") : ref.get("number") != null ? ref.get("number") : ref.getPkValue();
        }
        if (value instanceof Date) {
            String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
            return text.endsWith(" 00:00:00") ? text.substring(0, 10) : text;
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value;
    }
}
