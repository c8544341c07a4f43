package com.dorteza.pe.event;

/**
 * Posted on the EventBus after the user's own profile was edited, so that the profile screens
 * load it again.
 */
public class MeEvent {
}
