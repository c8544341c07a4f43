/*
 * Stand-in for LeanCloud's IM message manager: keeps the handlers registered per message class and
 * hands each delivered message to every handler whose class the message is an instance of.
 */
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers sit in one list for the whole process, so a handler registered twice is called twice.
 * Unregistering drops every registration with that exact class and handler object. Delivery runs
 * on the sender's thread, inside sendMessage.
 */
public class AVIMMessageManager {
	private static final List<Registration> HANDLERS = new ArrayList<Registration>();

	private static class Registration {
		final Class<? extends AVIMMessage> clazz;
		final MessageHandler<?> handler;

		Registration(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
			this.clazz = clazz;
			this.handler = handler;
		}
	}

	public static void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
		synchronized (HANDLERS) {
			HANDLERS.add(new Registration(clazz, handler));
		}
	}

	public static void unregisterMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
		synchronized (HANDLERS) {
			for (int i = HANDLERS.size() - 1; i >= 0; i--) {
				Registration registration = HANDLERS.get(i);
				if (registration.clazz == clazz && registration.handler == handler) {
					HANDLERS.remove(i);
				}
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void deliver(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
		List<Registration> registrations;
		synchronized (HANDLERS) {
			registrations = new ArrayList<Registration>(HANDLERS);
		}
		for (Registration registration : registrations) {
			if (registration.clazz.isInstance(message)) {
				((MessageHandler) registration.handler).onMessage(message, conversation, client);
			}
		}
	}
}
