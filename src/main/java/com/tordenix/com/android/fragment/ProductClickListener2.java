/*
 * Dispatches clicks on the product screen by view id. The two top tabs switch the query type, the
 * left button finishes the activity, and the right button toggles the search popup. The popup's
 * search and dismiss buttons run a keyword query or close it. Each branch works on
 * ProductServiceFragment2's package fields, and the current tab lives in the static
 * AppConfig.maxRetries.
 */
package com.tordenix.com.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tordenix.com.R;
import com.brinevik.config.AppConfig;

public final class ProductClickListener2 implements View.OnClickListener {

	final ProductServiceFragment2 fragment;

	public ProductClickListener2(ProductServiceFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_tuiguanghuodong) {
			// Tapping the tab that is already selected does nothing, so the list is not cleared
			// and reloaded.
			if (AppConfig.maxRetries != 1) {
				AppConfig.maxRetries = 1;
				fragment.setTabSelected(1);
			}
		}

		else if (v.getId() == R.id.btn_chanpinjifuwu) {
			if (AppConfig.maxRetries != 2) {
				AppConfig.maxRetries = 2;
				fragment.setTabSelected(2);
			}
		}

		if (v.getId() == R.id.leftBtn) {
			fragment.getActivity().setResult(Activity.RESULT_OK);
			fragment.getActivity().finish();
		}

		if (v.getId() == R.id.rightBtn) {

			if (fragment.popupWindow.isShowing()) {
				fragment.popupWindow.dismiss();
			} else {
				fragment.popupWindow.showAsDropDown(fragment.topLayout);
			}
		}
		
		if (v.getId() == R.id.imgbtn_search_info) {
			fragment.showProgressDialog();
			// The keyword is read before the field is cleared, and isLoadingMore false makes this
			// a page-1 search.
			fragment.loadProducts(fragment.searchEdit.getText().toString(), false, false);
			fragment.popupWindow.dismiss();
			fragment.searchEdit.setText("");
		}
		
		if (v.getId() == R.id.popwindow_bankcard_dismiss) {

			final View view = fragment.activity.getWindow().peekDecorView();

			// A null decor view or window token leaves nothing to hide the keyboard from, so that
			// step is skipped.
			if (view != null && view.getWindowToken() != null) {
				final InputMethodManager inputMethodManager = (InputMethodManager) fragment.activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
						0);
			}

			if (fragment.popupWindow.isShowing()) {
				fragment.popupWindow.dismiss();
			}
		}
	}
}
