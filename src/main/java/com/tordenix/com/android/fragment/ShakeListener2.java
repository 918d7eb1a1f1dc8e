/*
 * Receives shake events for ShakeFragment. While shakeState is 0 and the fragment is visible, it
 * vibrates and then queries from the fragment's current index, passing "0" so a request is
 * actually sent.
 */
package com.tordenix.com.android.fragment;

import com.tordenix.com.android.plugin.SensorManagerHelper.OnShakeListener;
import com.tordenix.com.android.plugin.VibratorUtil;

public class ShakeListener2 implements OnShakeListener {

	final ShakeFragment fragment;
	
	public ShakeListener2(ShakeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onShake() {

		synchronized (this) {
			if (fragment.shakeState == 0 && fragment.isVisible()) {
				VibratorUtil.getInstance(fragment.activity).Vibrate(500);
				
				fragment.queryShakeList("0", fragment.currentIndex);
											
				}
			}
		
	}
}
