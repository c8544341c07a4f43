/*
 * Empty marker class whose type alone is the message; it holds no fields.
 */
package com.dorteza.pe.reward.event;

public class UpdateRewardListEvent {

}
