/*
 * Holds one handling record of a reward as a mutable bean implementing IModel, with a plain getter
 * and setter per field and no logic or validation. Every field uses a wrapper or String type, so a
 * value that was never set reads as null rather than 0 or false.
 */
package com.dorteza.pe.reward.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * 悬赏受理情况
 *
 */
public class JRewardAcceptInfo implements IModel {

    private String comment;

    private String errorMsg;

    /**
     * This Boolean flag is kept apart from the Integer status below; the two are set independently
     * and neither is derived from the other.
     */
    private Boolean fstatus;

    private Long id;

    private Integer isdelete;

    /**
     * oper_id and reward_id keep their underscores, and the accessors follow them as getOper_id
     * and getReward_id.
     */
    private Long oper_id;

    private String operhander;

    private String operhanderurl;

    private String opername;

    /**
     * opertime and opertimestr are both plain strings; nothing here parses or formats one from the
     * other.
     */
    private String opertime;

    private String opertimestr;

    private Long reward_id;

    private Integer status;

    /**
     * statusmark is a separate string and is not computed from status.
     */
    private String statusmark;

    /**
     * total is stored on each record like any other field; this class counts nothing itself.
     */
    private Integer total;

    public void setComment(String comment){
        this.comment = comment;
    }
    public String getComment(){
        return this.comment;
    }
    public void setErrorMsg(String errorMsg){
        this.errorMsg = errorMsg;
    }
    public String getErrorMsg(){
        return this.errorMsg;
    }
    public void setFstatus(Boolean fstatus){
        this.fstatus = fstatus;
    }
    public Boolean getFstatus(){
        return this.fstatus;
    }
    public void setId(Long id){
        this.id = id;
    }
    public Long getId(){
        return this.id;
    }
    public void setIsdelete(Integer isdelete){
        this.isdelete = isdelete;
    }
    public Integer getIsdelete(){
        return this.isdelete;
    }
    public void setOper_id(Long oper_id){
        this.oper_id = oper_id;
    }
    public Long getOper_id(){
        return this.oper_id;
    }
    public void setOperhander(String operhander){
        this.operhander = operhander;
    }
    public String getOperhander(){
        return this.operhander;
    }
    public void setOperhanderurl(String operhanderurl){
        this.operhanderurl = operhanderurl;
    }
    public String getOperhanderurl(){
        return this.operhanderurl;
    }
    public void setOpername(String opername){
        this.opername = opername;
    }
    public String getOpername(){
        return this.opername;
    }
    public void setOpertime(String opertime){
        this.opertime = opertime;
    }
    public String getOpertime(){
        return this.opertime;
    }
    public void setOpertimestr(String opertimestr){
        this.opertimestr = opertimestr;
    }
    public String getOpertimestr(){
        return this.opertimestr;
    }
    public void setReward_id(Long reward_id){
        this.reward_id = reward_id;
    }
    public Long getReward_id(){
        return this.reward_id;
    }
    public void setStatus(Integer status){
        this.status = status;
    }
    public Integer getStatus(){
        return this.status;
    }
    public void setStatusmark(String statusmark){
        this.statusmark = statusmark;
    }
    public String getStatusmark(){
        return this.statusmark;
    }
    public void setTotal(Integer total){
        this.total = total;
    }
    public Integer getTotal(){
        return this.total;
    }

}
