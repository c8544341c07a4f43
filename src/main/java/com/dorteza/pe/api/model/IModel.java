/*
 * Marker interface with no methods; the shared type for models and Group.
 */
package com.dorteza.pe.api.model;

public interface IModel {

}
