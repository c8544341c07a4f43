package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A login money row.
 */
public class LoginMoney implements IModel {
}
