/*
 * Plain mutable holder for work-log filter and display values, with one getter and setter pair per
 * field and no validation or logic between them.
 */
package com.dorteza.pe.api.model.entity;

public class WorkLogData {
   /**
    * The String fields stay null until their setters are called.
    */
   private   String filterMainName;
    private String filterMainId;
    private String filterSecondId;
    private String filterSecondName;
    private String modeName;
    /**
     * rateId has no matching name field, unlike the other id values here.
     */
    private String rateId;
    private String deptIdName;
    private String operatorName;

    public String getFilterMainName() {
        return filterMainName;
    }

    public void setFilterMainName(String filterMainName) {
        this.filterMainName = filterMainName;
    }

    public String getFilterMainId() {
        return filterMainId;
    }

    public void setFilterMainId(String filterMainId) {
        this.filterMainId = filterMainId;
    }

    public String getFilterSecondId() {
        return filterSecondId;
    }

    public void setFilterSecondId(String filterSecondId) {
        this.filterSecondId = filterSecondId;
    }

    public String getFilterSecondName() {
        return filterSecondName;
    }

    public void setFilterSecondName(String filterSecondName) {
        this.filterSecondName = filterSecondName;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getRateId() {
        return rateId;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public String getDeptIdName() {
        return deptIdName;
    }

    public void setDeptIdName(String deptIdName) {
        this.deptIdName = deptIdName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * deptId is the only int field, so an unset value reads back as 0 rather than null, unlike the
     * String deptIdName.
     */
    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    /**
     * These fields are declared after the accessors that use them; Java allows this, since field
     * order inside a class does not limit method access.
     */
    private int deptId;
    private String operator;
    private String modeId;

}
