/*
 * Serializable pair of a category and its PushMessage list; both fields are public and start as
 * null.
 */
package com.draneza.gopushlibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一类离线消息：type为消息类别，pushMessages为该类的消息
 */
public class PushMessageMap implements Serializable {
	public String type;
	public ArrayList<PushMessage> pushMessages;

	public PushMessageMap() {}
}
