/*
 * Holds a product's name, its price as a boxed Double and its type text, with a separate json
 * string for ITransportable. price is null rather than 0 when unset, so arithmetic on it must
 * check for null first.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * A product row: its name, price and type.
 */
public class Product implements ITransportable {

	private String productName;
	private Double price;
	private String type;
	private String json;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getJson() {
		return json;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}
}
