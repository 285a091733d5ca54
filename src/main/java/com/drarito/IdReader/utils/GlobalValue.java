/*
 * Holds app-wide constants: a switch for debug logging, off here, and a version string.
 */
package com.drarito.IdReader.utils;

public class GlobalValue {

	/**
	 * 用来控制是否打印Log日志
	 */
	public static final boolean DEBUG = false;
	/**
	 * 版本号
	 */
	public static final String version = "Drarito_2.0.22";

}
