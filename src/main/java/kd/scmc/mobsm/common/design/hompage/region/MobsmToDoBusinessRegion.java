/*
 * Fills the sales to-do card on the home page with one count each for sales orders, delivery
 * notices and return applications. It also declares which permission items guard those three card
 * controls. Once the base region has built its controls, buildControl calls setToDoBusinessCard.
 * That method reads the shared start and end dates from the view's model, counts matching bills
 * for each entity in the same organization and date range, and writes each count into its label.
 */
package kd.scmc.mobsm.common.design.hompage.region;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.form.IFormView;
import kd.bos.form.control.Label;
import kd.bos.metadata.form.ContainerAp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.mobsm.common.utils.DateUtils;
import kd.scmc.msmob.common.design.homepage.CheckPermissionCalculator;
import kd.scmc.msmob.common.design.homepage.region.CheckPermissionMultipleRegion;
import kd.scmc.msmob.pojo.CardData;
import kd.scmc.msmob.pojo.ControlPermInfo;
import kd.scmc.msmob.pojo.PermItemInfo;

/**
 * 待办业务区域
 *
 */
public class MobsmToDoBusinessRegion extends CheckPermissionMultipleRegion {

    /**
     * Passes all arguments unchanged to the base region.
     */
    public MobsmToDoBusinessRegion(String id, String parentId, String homePageId, IFormView view) {
        super(id, parentId, homePageId, view);
    }

    /**
     * Sends the region's organization, the code "sm" and the three items below to
     * CheckPermissionCalculator, and returns its result map unchanged.
     */
    public Map<String, Boolean> checkPermission() {
        Long orgId = getOrgId();
        return CheckPermissionCalculator.checkPermission(orgId, "sm", getControlPermItems());
    }

    /**
     * Pairs each card control key with one bill entity and the same permission item id, so the
     * three checks differ only in control and entity.
     */
    public List<ControlPermInfo> getControlPermItems() {
        return Arrays.asList(
            new ControlPermInfo("submitsaleorderflex", "03", Collections.singletonList(new PermItemInfo("sm_salorder", Collections.singletonList("47150e89000000ac")))),
            new ControlPermInfo("submitdelivernoticeflex", "03", Collections.singletonList(new PermItemInfo("sm_delivernotice", Collections.singletonList("47150e89000000ac")))),
            new ControlPermInfo("submitreturnapplyflex", "03", Collections.singletonList(new PermItemInfo("sm_returnapply", Collections.singletonList("47150e89000000ac")))));
    }

    @Override
    public void buildControl(ContainerAp<?> homePageContainer, CardData setting, IFormView view) {
        // The base region builds its controls before any count is written.
        super.buildControl(homePageContainer, setting, view);
        Long orgId = this.getOrgId();
        setToDoBusinessCard(orgId);
    }

    /**
     * 设置待办业务卡片数值
     */
    public void setToDoBusinessCard(Long orgId){
        // Both dates come from the home page model, so all three counts use the same range.
        Date startDate = (Date) getView().getModel().getValue("todobusiness_startdate");
        Date endDate = (Date) getView().getModel().getValue("todobusiness_enddate");
        Label smOrderLab = getView().getControl("submitsaleordercount");
        Label smDeliverLab = getView().getControl("submitdelivernoticecount");
        Label smApplyLab = getView().getControl("submitreturnapplycount");

        // Each call queries a different entity and writes only to the label passed with it.
        setToDoBusinessText(orgId, "sm_salorder", startDate, endDate,smOrderLab);
        setToDoBusinessText(orgId, "sm_delivernotice", startDate, endDate,smDeliverLab);
        setToDoBusinessText(orgId, "sm_returnapply", startDate, endDate,smApplyLab);

    }

    /**
     * 将单据数量写入标签
     */
    private void setToDoBusinessText(Long orgId, String entityKey, Date startDate, Date endDate , Label label) {

        int billCount = getBillCount(orgId, entityKey, startDate, endDate);
        // Appending "" turns the count into label text, so 7 is shown as "7".
        label.setText(billCount + "");
    }

    /**
     * 计算单据的数量
     */
    private int getBillCount(Long orgId,String entityName,Date startDate,Date endDate) {
        // The upper bound is the "enddate" entry DateUtils derives from the chosen end date, not
        // the raw end date.
        Map<String, Date> startAndEndDate = DateUtils.getStartAndEndDate(endDate);
        Date custEndDate = startAndEndDate.get("enddate");

        // Matches bills of this organization with billstatus "B" whose bizdate lies between
        // startDate and the derived end, with both ends included.
        QFilter qFilter = new QFilter("org", "=", orgId);
        qFilter.and(new QFilter("billstatus", "=", "B"));
        qFilter.and(new QFilter("bizdate", ">=", startDate));
        qFilter.and(new QFilter("bizdate", "<=", custEndDate));

        // Only id, billno and createtime are read, and distinct drops identical rows before they
        // are counted.
        DataSet billCount = QueryServiceHelper.queryDataSet(this.getClass().getName(), entityName,"id,billno,createtime", new QFilter[] { qFilter }, null).distinct();
        int count = billCount.count("id", false);
        // Closes the DataSet once the count has been read.
        billCount.close();
        return count;
    }
}
