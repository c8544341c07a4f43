/*
 * Represents one entry that links a Customer and a Stage with source, description and name-change
 * text, a boxed Double amount, a double probability, a closing date string and a type, built on
 * BaseEntity. It also implements ITransportable by storing a raw json string that is set and
 * returned as is, separate from the typed fields.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

public class OpptyCus extends BaseEntity implements ITransportable{

	/**
	 * The json text is independent of the fields below: setJson does not parse it and the setters
	 * do not rebuild it, so the two can hold different content.
	 */
	private String json;
	
	private Integer id;
	private String opptySource;
	private String describe;
	private String changeName;
	private Customer customer;
	/**
	 * yuprice is a boxed Double that may be null, while closeProba is a primitive that defaults to
	 * 0.0, so only yuprice can tell unset apart from zero.
	 */
	private Double yuprice;
	private Stage stage;
	private double closeProba;
	/**
	 * The closing date is plain text with no format enforced.
	 */
	private String dateClosed;
	private String opptyType;
	

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getOpptySource() {
		return opptySource;
	}
	public void setOpptySource(String opptySource) {
		this.opptySource = opptySource;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	/**
	 * Returns the held Customer object itself, so edits made through it affect this entry.
	 */
	public Customer getCustomer() {
		return customer;
	}
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	public Double getYuprice() {
		return yuprice;
	}
	public void setYuprice(Double yuprice) {
		this.yuprice = yuprice;
	}
	public String getChangeName() {
		return changeName;
	}
	public void setChangeName(String changeName) {
		this.changeName = changeName;
	}
    public Stage getStage() {
        return stage;
    }
    public void setStage(Stage stage) {
        this.stage = stage;
    }
    public double getCloseProba() {
        return closeProba;
    }
    public void setCloseProba(double closeProba) {
        this.closeProba = closeProba;
    }

    public String getDateClosed() {
        return dateClosed;
    }
    public void setDateClosed(String dateClosed) {
        this.dateClosed = dateClosed;
    }
    public String getOpptyType() {
        return opptyType;
    }
    public void setOpptyType(String opptyType) {
        this.opptyType = opptyType;
    }
	@Override
	public void setJson(String json) {
		this.json = json;
		
	}
	@Override
	public String getJson() {
		return this.json;
	}
}
