/*
 * Settings of an analysis plan: plan number, integer weights for R, F and M, a data source string,
 * a start date, and for each of R, F and M a list of values with a map from value to label. The
 * lists and maps start empty with capacity 8, getters return them live and setters replace them
 * outright.
 */
package kd.scmc.mobsm.common.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAnalysisPlan {

    private String planNumber;
    private Integer rWeight;
    private Integer fWeight;
    private Integer mWeight;
    private String dataSource;
    /**
     * startDate is a mutable java.util.Date stored and returned as the same object, so changing
     * the returned Date changes the plan.
     */
    private Date startDate;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * The collections are created with the object, so getters return non-null empty ones until a
     * setter passes null, and adding to a returned list or map edits the plan's own copy.
     */
    private List<Integer> rValList = new ArrayList<>(8);
    private Map<Integer, String> rValLabelMap = new HashMap<>(8);
    private List<Integer> fValList = new ArrayList<>(8);
    private Map<Integer, String> fValLabelMap = new HashMap<>(8);
    /**
     * M values use Double where R and F use Integer; mValLabelMap.get(1) boxes to Integer 1, which
     * never equals Double 1.0, so only a Double key such as 1.0 finds that entry.
     */
    private List<Double> mValList = new ArrayList<>(8);
    private Map<Double, String> mValLabelMap = new HashMap<>(8);

    public List<Integer> getrValList() {
        return rValList;
    }

    public void setrValList(List<Integer> rValList) {
        this.rValList = rValList;
    }

    public Map<Integer, String> getrValLabelMap() {
        return rValLabelMap;
    }

    public void setrValLabelMap(Map<Integer, String> rValLabelMap) {
        this.rValLabelMap = rValLabelMap;
    }

    public List<Integer> getfValList() {
        return fValList;
    }

    public void setfValList(List<Integer> fValList) {
        this.fValList = fValList;
    }

    public Map<Integer, String> getfValLabelMap() {
        return fValLabelMap;
    }

    public void setfValLabelMap(Map<Integer, String> fValLabelMap) {
        this.fValLabelMap = fValLabelMap;
    }

    public List<Double> getmValList() {
        return mValList;
    }

    public void setmValList(List<Double> mValList) {
        this.mValList = mValList;
    }

    public Map<Double, String> getmValLabelMap() {
        return mValLabelMap;
    }

    public void setmValLabelMap(Map<Double, String> mValLabelMap) {
        this.mValLabelMap = mValLabelMap;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    /**
     * Weights are boxed Integer and null until set, so arithmetic on an unset weight throws
     * NullPointerException on unboxing.
     */
    public Integer getrWeight() {
        return rWeight;
    }

    public void setrWeight(Integer rWeight) {
        this.rWeight = rWeight;
    }

    public Integer getfWeight() {
        return fWeight;
    }

    public void setfWeight(Integer fWeight) {
        this.fWeight = fWeight;
    }

    public Integer getmWeight() {
        return mWeight;
    }

    public void setmWeight(Integer mWeight) {
        this.mWeight = mWeight;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
