/*
 * Handles the shake screen's back button and quick-query button. The quick button shows a progress
 * dialog, posts index "all" to account/quickQry.do, and passes itself to ShakeAllQueryCallback so
 * the response can reach the fragment.
 */
package com.tordenix.com.android.fragment;

import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.shake.ShakeListVo;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.core.HttpTools;

import java.util.HashMap;
import java.util.Map;

public final class ShakeClickListener implements View.OnClickListener {

	final ShakeFragment fragment;

	public ShakeClickListener(ShakeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbtn_goback_shake_firstpage) {
			fragment.handleBack();
		}

		if (v.getId() == R.id.btn_quick_shake) {

			// The lock is this listener instance, and initListeners gives each button its own
			// instance.
			synchronized (this) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("index", "all");
				fragment.showProgressDialog();
				HttpHelper.post(HttpTools
						.getClient(fragment.activity),
						"account/quickQry.do", params,
						new ShakeAllQueryCallback(this,
								ShakeListVo.class));

			}
		}
	}
}
