/*
 * Empty marker class; its type alone carries the signal.
 */
package com.dorteza.pe.reward.event;

public class BackPressEvent {

}
