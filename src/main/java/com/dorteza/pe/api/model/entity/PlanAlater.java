/*
 * Holds a plan alert on top of BaseEntity: a primitive int id, name and content text, a nested
 * Mode, alarm time and type strings, and a boxed contact id. The json string exposed through
 * ITransportable is stored apart from these fields, so setting one does not change the other.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * A plan alert; also the response to a query by id.
 */
public class PlanAlater extends BaseEntity implements ITransportable {

	private String json;
	private int id;
	private String name;
	private String content;
	private Mode mode;
	/**
	 * alarmTime and alarmTimey are separate strings, and nothing here keeps them in step or checks
	 * their format.
	 */
	private String alarmTime;
	private String alarmTimey;
	private String alarmType;
	/**
	 * cusContactId is boxed, so it stays null until set, unlike id, which defaults to 0.
	 */
	private Integer cusContactId;

	@Override
	public String getJson() {
		return json;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getAlarmTimey() {
		return alarmTimey;
	}

	public void setAlarmTimey(String alarmTimey) {
		this.alarmTimey = alarmTimey;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public Integer getCusContactId() {
		return cusContactId;
	}

	public void setCusContactId(Integer cusContactId) {
		this.cusContactId = cusContactId;
	}
}
