/*
 * Dispatches clicks from the two tabs, the back button, the search icon, the popup's search button
 * and its dismiss area by view id. AppConfig.maxRetries holds the selected tab, set here to 1 or
 * 2. onResume and requestProducts (as FUNC_TYPE) read it again, so it is assigned before selectTab
 * issues the new request.
 */
package com.tordenix.com.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.tordenix.com.R;
import com.brinevik.config.AppConfig;

public final class ProductClickListener implements OnClickListener {

	final ProductServiceFragment fragment;

	public ProductClickListener(ProductServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_tuiguanghuodong) { // 活动按钮点击
			// Clicking the tab that is already selected does nothing, so the list is not reloaded
			// needlessly.
			if(AppConfig.maxRetries != 1) {
				AppConfig.maxRetries = 1;
				fragment.selectTab(1);
			}
		} else if(v.getId() == R.id.btn_chanpinjifuwu) { // 产品与服务按钮点击
			if(AppConfig.maxRetries != 2) {
				AppConfig.maxRetries = 2;
				fragment.selectTab(2);
			}
		} else if(v.getId() == R.id.leftBtn) { // 返回按钮
			fragment.getActivity().setResult(Activity.RESULT_OK);
			fragment.getActivity().finish();
		} else if(v.getId() == R.id.rightBtn) { // 搜索按钮
			if (fragment.popupWindow.isShowing()) {
				fragment.popupWindow.dismiss();
			} else {
				fragment.popupWindow.showAsDropDown(fragment.topLayout);
			}
		} else if(v.getId() == R.id.imgbtn_search_info) { // 搜索框中的搜索按钮
			// Runs the search from page 1 with the typed text, then closes the popup and clears
			// the input for the next search.
			fragment.popFragment();
			fragment.requestProducts(fragment.searchEdit.getText().toString(), false, false);
			fragment.popupWindow.dismiss();
			fragment.searchEdit.setText("");
		} else if(v.getId() == R.id.popwindow_bankcard_dismiss) { // 搜索框消失
			// 隐藏软键盘
			View view = fragment.activity.getWindow().peekDecorView();
			if (view != null && view.getWindowToken() != null) {
				InputMethodManager inputmanger = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			if (fragment.popupWindow.isShowing()) {
				fragment.popupWindow.dismiss();
			}
		}
	}
}
