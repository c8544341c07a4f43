package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * Parameters carried by a post result.
 */
public class Params implements IModel {
}
