/*
 * Holds one parsed server reply: its status, message and typed data.
 */
package com.tordenix.com.net;

import java.io.Serializable;

/**
 * 後台返回的Json數據，并自動轉換成Object
 * @param <T> 需解析的Json的對象類型
 */
@SuppressWarnings("serial")
public final class Result2<T> implements Serializable {
	/**
	 * Stays "-1" when the reply has no STATUS; this differs from the success code "1".
	 */
	public String status = "-1";

	public String message;

	public T data;
}
