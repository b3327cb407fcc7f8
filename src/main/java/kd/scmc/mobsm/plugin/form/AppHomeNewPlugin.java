/*
 * Home page plugin for the mobile sales app, built on the base home template. It registers menu
 * and button clicks, and on new data, closed callbacks, refresh and org changes it redraws a
 * customer segment ring chart for the selected org. The chart is drawn only when the org is set,
 * the region is visible and configured in the user's card data, and the region permission check
 * passes. Otherwise the region is hidden. Segment counts come from CustomerValueHomeData and are
 * copied into a map, which then fills the chart series and the count labels below it. Button
 * clicks pass the org id on to analysis or to-do list pages.
 */
package kd.scmc.mobsm.plugin.form;

import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.RefreshResultType;
import kd.bos.form.chart.Label;
import kd.bos.form.chart.PieChart;
import kd.bos.form.chart.PieSeries;
import kd.bos.form.chart.Position;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.mvc.form.MobileFormView;
import kd.scmc.mobsm.business.helper.CustomerPropChartHelper;
import kd.scmc.mobsm.common.design.hompage.handle.MobsmHomePageBuilder;
import kd.scmc.mobsm.common.design.hompage.region.MobsmDatAnalysisRegion;
import kd.scmc.mobsm.common.utils.PageUtils;
import kd.scmc.mobsm.plugin.form.dataanalysis.customervalue.CustomerValueHomeData;
import kd.scmc.msmob.common.design.homepage.handle.HomePageBuilder;
import kd.scmc.msmob.plugin.tpl.basetpl.home.AbstractMobAppHomeBaseTplPlugin;
import kd.scmc.msmob.pojo.CardData;

/**
 * 自定义首页模板插件，扩展默认的首页模板
 */
public class AppHomeNewPlugin extends AbstractMobAppHomeBaseTplPlugin {

    /**
     * Count of customers per segment label; null until getRfmSumData runs, which
     * setCustomerPropChart always calls before reading it.
     */
    private Map<String, Integer> custLabelNumMap;
    /**
     * Segment labels in chart order; the index of each also picks its colour from the helper's
     * colour list.
     */
    private List<String> custLabelList = CustomerPropChartHelper.getCustLabelList();


    /**
     * Holds the summary loader whose custLabelNumMap is read after each load.
     */
    private CustomerValueHomeData customerValueHomeData = new CustomerValueHomeData();

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Menu clicks are wired and handled by AppHomeClick; click below forwards every event to
        // it too.
        AppHomeClick.addMenuItemClickListener(this);
        // Registers this plugin for every key in the static button array, whose cases are handled
        // in click.
        addClickListeners(button);
    }

    /**
     * No entity permission control is done; an empty body keeps the default behaviour out.
     */
    public void initEntityPermItem() {
        // 不需要做实体权限控制，如果要控制实体，完善一下代码
    }

    /**
     * 权限检查，当前不做控制，返回空结果
     *
     * @param org 上下文组织
     * @return 权限检查结果
     */
    public Map<String, Boolean> checkPermission(Long org) {
        // 不需要做实体权限控制，如果要控制实体，完善一下代码
        return new HashMap<>(0);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // The chart is drawn once the home data exists, so the org default can be read from the
        // model.
        setCustomerPropChartWithOrg();
    }

    private void setCustomerPropChartWithOrg() {
        DynamicObject org = (DynamicObject)getModel().getValue("org");
        Long orgId = null;
        if (org != null)
            orgId = org.getLong("id");
        setCustomerPropChart(orgId);
    }

    /**
     * 使用组织标识刷新首页数据
     */
    public void refreshData() {
        DynamicObject org = (DynamicObject)getModel().getValue("org");
        // 如果组织不为null才刷新数据，否则不进行数据刷新
        if (org != null) {
            // Only when an org is chosen are the home page cards rebuilt and the chart redrawn.
            Long orgId = (Long)org.getPkValue();
            buildHomePage(orgId);
            setCustomerPropChart(orgId);
        }
        ((MobileFormView)getView()).setRefreshResult("刷新成功", 3000, RefreshResultType.Success);
    }

    /**
     * 待办时间段：开始时间为三个月前的当天零点，结束时间为今天结束
     */
    public void setAgEndBusinessDate() {
        // End is today at 23:59:59.000; start is today at 00:00:00.000 moved back three months.
        // Calendar.add clamps the day, so from the 31st into a 30-day month the start lands on the
        // 30th.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        Date endDate = calendar.getTime();
        // This runs after endDate is read, because the same Calendar is reused for the start.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MONTH,-3);
        Date startDate = calendar.getTime();
        getModel().setValue("todobusiness_startdate", startDate);
        getModel().setValue("todobusiness_enddate", endDate);
    }

    /**
     * Left empty, so no to-do card data is loaded here.
     */
    public void setToDoBusinessCard(Long orgId) {
    }

    /**
     * Supplies the app's own builder so the base template builds this app's home regions.
     */
    protected HomePageBuilder getHomePageBuilder() {
        return new MobsmHomePageBuilder(getView());
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        // Redraws the chart after a child page closes, since its data may have changed.
        setCustomerPropChartWithOrg();
    }

    /**
     * 客户属性环形统计图
     */
    private void setCustomerPropChart(Long orgId) {
        // With no org there is nothing to count, so the region is hidden and no data is loaded.
        if (orgId == null) {
            getView().setVisible(Boolean.FALSE, new String[] {"afterbusinessflex"});
            return;
        }
        // 校验数据分析区域权限
        MobsmDatAnalysisRegion mobsmDatAnalysisRegion = new MobsmDatAnalysisRegion(getView());
        // Checks permission for the data analysis region for the current view.
        boolean permResult =  mobsmDatAnalysisRegion.singleCheckPermission();

        // Data is loaded only when the region is shown and allowed, and this also fills
        // custLabelNumMap for the code below.
        if (isPresent(orgId) && permResult) {
            getView().setVisible(Boolean.TRUE, new String[] {"afterbusinessflex"});
            getRfmSumData(orgId);
        } else {
            getView().setVisible(Boolean.FALSE, new String[] {"afterbusinessflex"});
            return;
        }
        Control pieChartAp = getView().getControl("custpropchart");
        PieChart pieChart = null;
        // If the key is missing or is not a pie chart, the count labels below are not set.
        if (pieChartAp instanceof PieChart) {
            pieChart = (PieChart)pieChartAp;
        }
        if (pieChart == null)
            return;
        // Clears earlier series so redraws after org changes don't stack data.
        pieChart.clearData();
        pieChart.setShowLegend(false);

        pieChart.addTooltip("trigger", "item");
        pieChart.addTooltip("triggerOn", "click");
        PieSeries series = pieChart.createSeries("");

        //颜色相间值
        List<String> labelColorList = CustomerPropChartHelper.getLabelColorList();
        //客户标签数量集合
        for (int i = 0; i < custLabelList.size(); i++) {
            String custLabel = custLabelList.get(i);
            //客户标签数量
            series.addData(custLabel, custLabelNumMap.getOrDefault(custLabel, 0), labelColorList.get(i));
        }
        //下方标签数量
        CustomerPropChartHelper.setControlText(getView(),"highvalnum",custLabelNumMap.getOrDefault("重要价值客户", 0).toString());
        CustomerPropChartHelper.setControlText(getView(),"wakeupnum",custLabelNumMap.getOrDefault("重要唤回客户", 0).toString());
        CustomerPropChartHelper.setControlText(getView(),"deepdignum",custLabelNumMap.getOrDefault("重要深耕客户", 0).toString());
        CustomerPropChartHelper.setControlText(getView(),"retainnum",custLabelNumMap.getOrDefault("重要挽留客户", 0).toString());
        CustomerPropChartHelper.setControlText(getView(),"potentialnum",custLabelNumMap.getOrDefault("潜力客户", 0).toString());
        CustomerPropChartHelper.setControlText(getView(),"newnum",custLabelNumMap.getOrDefault("新客户", 0).toString());
        CustomerPropChartHelper.setControlText(getView(),"generalkeepnum",custLabelNumMap.getOrDefault("一般维持客户", 0).toString());
        CustomerPropChartHelper.setControlText(getView(),"losenum",custLabelNumMap.getOrDefault("流失客户", 0).toString());

        // The inner and outer radius make the pie a ring.
        series.setRadius("50%", "70%");

        Label label = new Label();
        // Slice labels are hidden; the formatter gives name, value and percent if they are shown.
        label.setShow(false);
        label.setPosition(Position.inside);
        label.setFormatter("{b} : {c}  ({d}%)");
        series.setLabel(label);

        // Pushes the changed chart to the client.
        getView().updateView("custpropchart");
    }

    public Boolean isPresent(Long orgId)  {
        boolean invisible = getView().getControl("afterbusinessflex").isInvisible();

        CardData setting = getCardData(orgId);
        // Null card data counts as configured; otherwise the region shows only if a selected card
        // has the id "afterbusinessflex".
        boolean isConfig = setting == null || setting.getSelectedCards().stream().anyMatch(card -> card.getId().equals("afterbusinessflex"));

        return !invisible && isConfig;
    }

    /**
     * 获取合计数据
     */
    private void getRfmSumData(Long curSaleOrgId){
        // A false result only shows the empty-data message; the map is still copied so the chart
        // draws with whatever counts it holds.
        boolean flag = customerValueHomeData.getRfmSumData(curSaleOrgId);
        if(!flag){
            getView().showMessage(ResManager.loadKDString("当前方案与所选销售组织对应的数据为空。", "AppHomeNewPlugin_2", "scmc-mobsm-form"));
        }
        //客户标签数量集合
        custLabelNumMap = customerValueHomeData.custLabelNumMap;
    }

    public String getShowBillKey() {
        return "mobsm_commonapp";
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String proName = e.getProperty().getName();
        // Reads only the first change entry; a change of the "org" field redraws the chart for the
        // new org.
        Object newValue = e.getChangeSet()[0].getNewValue();

        switch (proName) {
            case "org": // 业务单元
                // Clearing the org gives null, which hides the chart region.
                Long orgId = newValue==null?null:((DynamicObject)newValue).getLong("id");
                setCustomerPropChart(orgId);
                break;
           default:
                break;
        }

    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        // Menu clicks are handled first; the switch below only matches the button keys.
        AppHomeClick.menuItemClick(this, evt);
        IFormView view = this.getView();
        IDataModel model = this.getModel();
        Control control = (Control)evt.getSource();
        String opKey = control.getKey();
        DynamicObject org = (DynamicObject)model.getValue("org");
        // Without an org none of the pages can open, since each gets the org id as a parameter.
        if (org == null)
            return;
        Long orgId = org.getLong("id");
        Map<String, Object> customParams = new HashMap<>(3);
        customParams.put("org",orgId);
        switch (opKey) {
            // The three keys are the icon, label and panel of one RFM entry, so all open the same
            // analysis form.
            case "linktorfm":
            case "linktorfmlab":
            case "linktorfmflex":
                PageUtils.openFormPage(view, "mobsm_customeranalysis", customParams, null);
                break;
            case "submitdelivernoticeflex":
                openToDoListPage(view, customParams, "mobsm_delivernotice_list");
                break;
            case "submitreturnapplyflex":
                openToDoListPage(view, customParams, "mobsm_returnapply_list");
                break;
            case "submitsaleorderflex":
                openToDoListPage(view, customParams, "mobsm_salorder_list");
                break;
            default:
                break;
        }
    }

    private void openToDoListPage(IFormView view, Map<String,Object> customParams, String mobListFormKey) {
        customParams.put("todoDate","todoDate");
        PageUtils.openFormPage(view, mobListFormKey, customParams, null);
    }

    /**
     * 待注册点击事件名称数组
     */
    public static String[] button = {"linktorfm", "linktorfmlab", "linktorfmflex", "submitdelivernoticeflex", "submitreturnapplyflex", "submitsaleorderflex"};

}
