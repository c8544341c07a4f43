package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A browse record row.
 */
public class HomeBrowse implements IModel {
}
