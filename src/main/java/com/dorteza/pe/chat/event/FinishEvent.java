/*
 * Empty event class with no fields; an instance carries no data beyond its type.
 */
package com.dorteza.pe.chat.event;

public class FinishEvent {
  public FinishEvent(){}
  }
