package com.dorteza.pe.chat.store;

/**
 * Reply of the push message count query; only its status and errorMsg are read.
 */
public class PushMessageStroe extends BaseStore {

}
