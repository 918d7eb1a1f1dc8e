/*
 * Intent action names for starting, checking and stopping the push alarm.
 */
package com.draneza.gopushlibrary.utils;

/**
 * 常量，广播action前须加包名
 */
public class Constant {
	public static final String ALARM_START_ACTION = "intent.ALARM_START";
	public static final String ALARM_CHECK_ACTION = "intent.ALARM_CHECK";
	public static final String ALARM_STOP_ACTION = "intent.ALARM_STOP";
}
