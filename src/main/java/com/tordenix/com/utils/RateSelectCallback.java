/*
 * Receives the key given to RateSelectDialog together with the rate the user tapped.
 */
package com.tordenix.com.utils;

import com.tordenix.com.android.entity.rate.RateLocalListVo;

public interface RateSelectCallback {

	void onRateSelected(String key, RateLocalListVo selectedValue);

}
