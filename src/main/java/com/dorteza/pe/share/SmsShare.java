package com.dorteza.pe.share;

/**
 * Sharing by SMS. CustomerDetailActivity holds one and calls nothing on it yet.
 */
public class SmsShare {
}
