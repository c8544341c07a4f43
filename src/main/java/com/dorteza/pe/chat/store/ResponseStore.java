package com.dorteza.pe.chat.store;

/**
 * Reply that carries only status and errorMsg.
 */
public class ResponseStore extends BaseStore {

}
