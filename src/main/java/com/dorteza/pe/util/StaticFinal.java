/*
 * App-wide constants; PARAM_SEPARATOR is not final and can be reassigned, unlike VERSIONS_UPDATE.
 */
package com.dorteza.pe.util;

public class StaticFinal {
	public static final String VERSIONS_UPDATE = "003";
	public static String PARAM_SEPARATOR = "@";
	
}
