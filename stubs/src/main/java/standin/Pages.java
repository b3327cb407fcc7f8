// Stand-in for the host platform's form runtime: opens and closes pages, runs operations, mobile lists and F7 lists.
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.filter.FilterColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.MobFilterSortInitArgs;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractMobListPlugin;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.orm.query.QFilter;

public final class Pages {

    private static final Deque<MobileFormView> OPEN = new ArrayDeque<>();

    private Pages() {
    }

    public static void print(String text) {
        System.out.println(text);
    }

    /** The page on top, or null. */
    public static MobileFormView current() {
        return OPEN.peek();
    }

    public static void reset() {
        OPEN.clear();
    }

    /** Opens a page as the host does: params through a JSON round trip, plug-ins, then new or bound data. */
    public static MobileFormView open(FormShowParameter parameter, MobileFormView parent) {
        JSONObject params = JSON.parseObject(JSON.toJSONString(parameter.getCustomParams()), Feature.OrderedField);
        parameter.resetCustomParams(params);
        JSONObject meta = Forms.get(parameter.getFormId());
        MobileFormView view = new MobileFormView(parameter, meta, parent);
        OPEN.push(view);
        print("opened " + parameter.getFormId() + " " + params.toJSONString());
        if (parameter instanceof ListShowParameter && "bos_moblist".equals(parameter.getFormId())) {
            openMobileList(view, (ListShowParameter) parameter);
            return view;
        }
        // Only registerListener, afterCreateNewData and afterBindData are raised here, so plug-ins
        // of this page never get the platform's other opening events, such as preOpenForm,
        // initialize or beforeBindData.
        List<AbstractFormPlugin> plugins = Forms.plugins(meta, "plugins");
        for (AbstractFormPlugin plugin : plugins) {
            plugin.setView(view);
            view.getPlugins().add(plugin);
        }
        EventObject event = new EventObject(view);
        for (AbstractFormPlugin plugin : plugins) {
            plugin.registerListener(event);
        }
        String entity = meta == null ? null : meta.getString("entity");
        if (entity != null && params.get("pkId") != null) {
            view.getPageModel().bind(Store.copy(Store.get(entity, params.get("pkId")), entity));
        } else {
            view.getPageModel().createNewData();
            for (AbstractFormPlugin plugin : plugins) {
                plugin.afterCreateNewData(event);
            }
        }
        for (AbstractFormPlugin plugin : plugins) {
            plugin.afterBindData(event);
        }
        return view;
    }

    private static void openMobileList(MobileFormView view, ListShowParameter parameter) {
        JSONObject billMeta = Forms.get(parameter.getBillFormId());
        MobFilterSortInitArgs args = new MobFilterSortInitArgs();
        List<AbstractMobListPlugin> plugins = Forms.plugins(billMeta, "listPlugins");
        for (AbstractMobListPlugin plugin : plugins) {
            plugin.setView(view);
            view.getPlugins().add(plugin);
            plugin.registerListener(new EventObject(view));
            plugin.mobFilterSortInit(args);
        }
        for (Map.Entry<String, FilterColumn> column : args.getFilterColumns().entrySet()) {
            view.getListDefaults().put(column.getKey(), column.getValue().getDefaultValue());
        }
        QFilter[] filters = parameter.getListFilterParameter().getQFilters().toArray(new QFilter[0]);
        view.getListRows().addAll(Store.find(billMeta.getString("entity"), filters));
    }

    /** Closes the page and any page opened above it. */
    public static void close(MobileFormView view) {
        if (OPEN.contains(view)) {
            while (OPEN.pop() != view) {
                // pages above it close with it
            }
        }
        print("closed " + view.getFormId());
    }

    /** Runs an operation of the page: its operation plug-ins, validators, then the host's own save of a bound bill. */
    public static OperationResult operate(MobileFormView view, String key) {
        OperationResult result = new OperationResult();
        List<AbstractOperationServicePlugIn> plugins = Forms.plugins(Forms.section(view.getMeta(), "operations"), key);
        DynamicObject[] dataEntities = {view.getModel().getDataEntity()};
        PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
        AddValidatorsEventArgs validators = new AddValidatorsEventArgs();
        // Operation plug-ins get only onPreparePropertys, onAddValidators and
        // beginOperationTransaction in this stub. The platform also raises
        // beforeExecuteOperationTransaction, endOperationTransaction and
        // afterExecuteOperationTransaction around the transaction, and beforeDoOperation on form
        // plug-ins, and none of these is called here.
        for (AbstractOperationServicePlugIn plugin : plugins) {
            plugin.initialize(view, result);
            plugin.onPreparePropertys(prepare);
            plugin.onAddValidators(validators);
        }
        for (AbstractValidator validator : validators.getValidators()) {
            validator.setDataEntities(new ExtendedDataEntity[] {new ExtendedDataEntity(dataEntities[0])});
            validator.validate();
            validator.getErrors().forEach(result::addErrorMessage);
        }
        for (AbstractOperationServicePlugIn plugin : plugins) {
            if (result.isSuccess()) {
                plugin.beginOperationTransaction(new BeginOperationTransactionArgs(dataEntities));
            }
        }
        String entity = view.getMeta() == null ? null : view.getMeta().getString("entity");
        if (result.isSuccess() && entity != null && ("save".equals(key) || "submit".equals(key) || "audit".equals(key))) {
            if (!"save".equals(key)) {
                dataEntities[0].set("billstatus", "submit".equals(key) ? "B" : "C");
            }
            result.getSuccessPkIds().add(Store.save(entity, dataEntities[0]).getPkValue());
        }
        print("operation " + key + ": " + result);
        result.getMessages().forEach(view::showMessage);
        AfterDoOperationEventArgs args = new AfterDoOperationEventArgs(new FormOperate(key), key, result);
        for (AbstractFormPlugin plugin : new ArrayList<>(view.getPlugins())) {
            plugin.afterDoOperation(args);
        }
        return result;
    }

    /** Opens the selection list of a basedata field: its listeners may cancel it or filter it. Null when cancelled. */
    public static List<DynamicObject> f7(MobileFormView view, String field) {
        String entity = view.getPageModel().basedataEntity(field);
        BasedataEdit edit = view.getControl(field);
        ListShowParameter parameter = new ListShowParameter();
        parameter.setFormId("bos_listf7");
        parameter.setBillFormId(entity);
        if (!edit.beforeF7Select(new BeforeF7SelectEvent(edit, () -> field, parameter))) {
            print("f7 " + field + ": cancelled");
            return null;
        }
        List<DynamicObject> rows = Store.find(entity, parameter.getListFilterParameter().getQFilters().toArray(new QFilter[0]));
        List<Object> shown = new ArrayList<>();
        for (DynamicObject found : rows) {
            shown.add(found.getString("number") + " " + found.getString("name"));
        }
        print("f7 " + field + ": " + shown);
        return rows;
    }
}
