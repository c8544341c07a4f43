package com.dorteza.pe.api.model.entity;

/**
 * A picture of a column, stored by its image key.
 */
public class Tpicture {

	public String imgUrl;
}
