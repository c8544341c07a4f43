package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * The latest app version: ver, its description des, and islike, true when an update is offered.
 */
public class VerUpdate extends BaseEntity implements IModel {

	private String ver;
	private String des;
	private boolean islike;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public boolean isIslike() {
		return islike;
	}

	public void setIslike(boolean islike) {
		this.islike = islike;
	}
}
