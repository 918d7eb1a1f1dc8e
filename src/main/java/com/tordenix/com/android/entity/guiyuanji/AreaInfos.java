/*
 * Holds one area choice as a name and a value string, read and written through plain accessors;
 * both start null.
 */
package com.tordenix.com.android.entity.guiyuanji;

public class AreaInfos {
	private String PAR_NAME;//	区域的中文名称 	String
	private String PAR_VALUE;//	区域的值 	String

	public String getPAR_NAME() {
		return PAR_NAME;
	}

	public String getPAR_VALUE() {
		return PAR_VALUE;
	}

	public void setPAR_NAME(String pAR_NAME) {
		PAR_NAME = pAR_NAME;
	}

	public void setPAR_VALUE(String pAR_VALUE) {
		PAR_VALUE = pAR_VALUE;
	}

}
