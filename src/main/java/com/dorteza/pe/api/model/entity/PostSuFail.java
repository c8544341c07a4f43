/*
 * Bundles a MeBoues, a Params and an int id with a Group of Results, as an IModel built on
 * BaseEntity.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.IModel;

public class PostSuFail extends BaseEntity implements IModel{
	
	private MeBoues boues;
	
	private Params param;
	private int id;
	//成功、失败id集合
	private Group<Results> ids;
	
	
	public MeBoues getBoues() {
		return boues;
	}
	public void setBoues(MeBoues boues) {
		this.boues = boues;
	}
	public Params getParam() {
		return param;
	}
	public void setParam(Params param) {
		this.param = param;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Returns the held Group itself, so changes to it are seen by this object; it is null until
	 * setIds runs.
	 */
	public Group<Results> getIds() {
		return ids;
	}
	
	public void setIds(Group<Results> ids) {
		this.ids = ids;
	}
	
	
	
}
