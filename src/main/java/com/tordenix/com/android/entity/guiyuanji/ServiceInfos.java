/*
 * Holds one service option as a display name and a code string, both null until their setters run.
 */
package com.tordenix.com.android.entity.guiyuanji;

public class ServiceInfos {
	private String PAR_NAME;// 服务的中文名称 	String
	private String PAR_VALUE;// 服务的服务代码 	String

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
