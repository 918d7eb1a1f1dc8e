/*
 * A name and value string pair; BankCardAreaList keeps lists of it for both its areas and its
 * preTypes.
 */
package com.tordenix.com.android.entity.bankcard;

public class BankCard {
	private String PAR_NAME;
	private String PAR_VALUE;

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
