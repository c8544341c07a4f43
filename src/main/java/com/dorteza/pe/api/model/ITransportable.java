/*
 * A model that holds a JSON string, read and written through getJson and setJson.
 */
package com.dorteza.pe.api.model;

public interface ITransportable extends IModel {

    public abstract String getJson();

    public abstract void setJson(String json);
}
