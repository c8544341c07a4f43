/*
 * Groups OpptyCus entries under an id and a name with a double total and, like OpptyCus, carries a
 * raw json string for ITransportable.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ITransportable;

public class OpptyCusTypes extends BaseEntity implements ITransportable{
	
	
	private Integer id;
	private String name;//商机阶段
	private double yupriceTatol;//预估金额
	private Group<OpptyCus> opptyCus;

	
	
	private String json;
	
	@Override
	public void setJson(String json) {
		this.json =  json;
		
	}
	@Override
	public String getJson() {
		return this.json;
	}
	

	 public Integer getId() {
	        return id;
	    }
	    public void setId(Integer id) {
	        this.id = id;
	    }
	    /**
	     * The total is stored as set and is not recomputed from the grouped entries, so it does
	     * not follow changes to the group.
	     */
	    public double getYupriceTatol() {
	        return yupriceTatol;
	    }
	    public void setYupriceTatol(double yupriceTatol) {
	        this.yupriceTatol = yupriceTatol;
	    }
	/**
	 * Delegates to the group's size, so it throws a NullPointerException if setOpptyCus was never
	 * called or was given null.
	 */
	public int getChildSize() {
		return opptyCus.size();
	}
	public Group<OpptyCus> getOpptyCus() {
		return opptyCus;
	}
	public void setOpptyCus(Group<OpptyCus> opptyCus) {
		this.opptyCus = opptyCus;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
	
	

	
}
