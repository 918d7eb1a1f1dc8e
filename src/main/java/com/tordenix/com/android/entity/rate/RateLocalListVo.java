/*
 * A Serializable pair of a code string and a name string.
 */
package com.tordenix.com.android.entity.rate;

import java.io.Serializable;

public class RateLocalListVo implements Serializable {

	/**
	 * Kept at 1 so adding a field does not cause InvalidClassException when reading older streams;
	 * the new field simply reads as null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String rateCode;
	
	private String rateName;

	public String getRateCode() {
		return rateCode;
	}

	public String getRateName() {
		return rateName;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}

	public void setRateName(String rateName) {
		this.rateName = rateName;
	}
}
