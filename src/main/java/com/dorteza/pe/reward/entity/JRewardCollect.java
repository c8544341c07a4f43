/*
 * Carries one collect record of a reward: it extends BaseEntity and adds plain fields with a
 * getter and setter each, with no logic of its own.
 */
package com.dorteza.pe.reward.entity;

import com.dorteza.pe.api.model.entity.BaseEntity;

/**
 * 收藏
 *
 */
public class JRewardCollect extends BaseEntity {

    /**
     * Collect record for a reward. The BaseEntity here comes from com.dorteza.pe.api.model.entity,
     * not the com.dorteza.pe.chat.entity one that HttpManager returns from queryBalance.
     */
    private Boolean fstatus;

    /**
     * id, oper_id and reward_id are Long wrappers, so an unset value reads as null rather than 0.
     */
    private Long id;

    private Integer isdelete;

    private Long oper_id;

    /**
     * opertime and opertimestr are kept side by side as strings, and neither is derived from the
     * other here.
     */
    private String opertime;

    private String opertimestr;

    private Long reward_id;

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

}
