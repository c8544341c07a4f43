/*
 * Declares an empty type in this package, with no fields or methods.
 */
package com.dorteza.pe.activity.devin;

public class DevinRewardModel {
}
