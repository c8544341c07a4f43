package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * The stage of an opportunity.
 */
public class Stage implements IModel {
}
