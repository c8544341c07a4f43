package com.dorteza.pe.event;

/**
 * Posted on the EventBus when the number of unread messages changed; count is the new number.
 */
public class MsgsEvent {

	public int count;
}
