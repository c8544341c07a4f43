/*
 * Holds one comment on a reward as a plain bean with a getter and setter per field. Unlike
 * JRewardAcceptInfo and JRewardCollect, it neither implements IModel nor extends BaseEntity.
 */
package com.dorteza.pe.reward.entity;

/**
 * 评论
 *
 */
public class JRewardComment {

    /**
     * cc_name with cc_uid and to_name with to_uid form two name-and-id pairs; the class does not
     * check that a name matches its id.
     */
    private String cc_name;

    private Long cc_uid;

    private String comment;

    /**
     * comment_time and commenttimestr are both strings and are set independently; neither is
     * computed from the other.
     */
    private String comment_time;

    private String commenttimestr;

    /**
     * errorMsg and fstatus sit on each comment, as they do on JRewardAcceptInfo records.
     */
    private String errorMsg;

    private Boolean fstatus;

    /**
     * id is a String here, while the other ids in this class and the ids of the sibling entities
     * are Long.
     */
    private String id;

    /**
     * ip is stored as a string with no format check.
     */
    private String ip;

    private Integer isdelete;

    private Long oper_id;

    private String operhander;

    private String opername;

    private Long reward_id;

    private String to_name;

    private Long to_uid;

    /**
     * total is kept per comment like any other field; nothing here computes it.
     */
    private Integer total;

    public void setCc_name(String cc_name){
        this.cc_name = cc_name;
    }
    public String getCc_name(){
        return this.cc_name;
    }
    public void setCc_uid(Long cc_uid){
        this.cc_uid = cc_uid;
    }
    public Long getCc_uid(){
        return this.cc_uid;
    }
    public void setComment(String comment){
        this.comment = comment;
    }
    public String getComment(){
        return this.comment;
    }
    public void setComment_time(String comment_time){
        this.comment_time = comment_time;
    }
    public String getComment_time(){
        return this.comment_time;
    }
    public void setCommenttimestr(String commenttimestr){
        this.commenttimestr = commenttimestr;
    }
    public String getCommenttimestr(){
        return this.commenttimestr;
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
    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setIp(String ip){
        this.ip = ip;
    }
    public String getIp(){
        return this.ip;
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
    public void setOpername(String opername){
        this.opername = opername;
    }
    public String getOpername(){
        return this.opername;
    }
    public void setReward_id(Long reward_id){
        this.reward_id = reward_id;
    }
    public Long getReward_id(){
        return this.reward_id;
    }
    public void setTo_name(String to_name){
        this.to_name = to_name;
    }
    public String getTo_name(){
        return this.to_name;
    }
    public void setTo_uid(Long to_uid){
        this.to_uid = to_uid;
    }
    public Long getTo_uid(){
        return this.to_uid;
    }
    public void setTotal(Integer total){
        this.total = total;
    }
    public Integer getTotal(){
        return this.total;
    }

}
