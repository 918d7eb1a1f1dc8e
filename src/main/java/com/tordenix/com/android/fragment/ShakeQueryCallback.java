/*
 * Handles the response to a single-index shake query, and the first list entry decides the
 * outcome. An account status of 0 or 2 shows the list in the fragment's reusable ShakeFragment2;
 * otherwise the entry's isLast flag decides whether the next index is queried. Failures turn
 * shaking back on and show a session dialog for 005 or 006, or a toast for other codes, and
 * onFinish closes the progress dialog.
 */
package com.tordenix.com.android.fragment;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.shake.ShakeItem;
import com.tordenix.com.android.entity.shake.ShakeListVo;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class ShakeQueryCallback extends JsonResponseHandler {

	final ShakeFragment fragment;

	/**
	 * Index for the follow-up query when the first entry is not shown.
	 */
	private final String nextIndex;
	
	/**
	 * Passed to the result fragment with the list; queryShakeList supplies the same value here as
	 * for nextIndex.
	 */
	private final String filter;

	ShakeQueryCallback(ShakeFragment fragment, Class clazz, String filter,
			String nextIndex) {
		super(clazz);
		this.fragment = fragment;
		this.filter = filter;
		this.nextIndex = nextIndex;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after both success and failure, pairing with the showProgressDialog call made before the
		// request.
		fragment.dismissProgressDialog();
	}

	@Override
	public void onSuccess(Object t) {
		// Only the first entry is read, so the list must hold at least one item.
		ShakeListVo result = (ShakeListVo) t;
		// 状态为0或2时显示结果
		// 否则 继续找下一条记录
		if (((ShakeItem) result.getLIST().get(0)).getAcctStatus().equals("0")
				|| ((ShakeItem) result.getLIST().get(0)).getAcctStatus().equals("2")) {
			if (fragment.shakeResultFragment == null)
				fragment.shakeResultFragment = new ShakeFragment2(result
						.getLIST(), fragment, filter, true);

			else {
				fragment.shakeResultFragment.setItems(result.getLIST());
				fragment.shakeResultFragment.setFilter(filter);
				fragment.shakeResultFragment.setActive(true);
			}

			// Screens switch only while the static flag is false, and setting it first keeps a
			// later success from switching again while the flag stays true.
			if (!fragment.shakeResultFragment.isAdded()
					&& !AppConfig.isInitialized) {
			AppConfig.isInitialized = true;

				fragment.switchFragment(fragment.shakeResultFragment);
			}

		} else {
		 // isLast "0" calls queryShakeList with "5000", which sends nothing, while "1" queries the
		 // next index. Example: a query on index "0" has nextIndex "1", so a status-1 entry with
		 // isLast "1" queries index "1". Any other isLast value ends the search.
		 if (((ShakeItem) result.getLIST().get(0)).getIsLast().equals("0"))
		 fragment.queryShakeList("5000", nextIndex);
		 else if (((ShakeItem) result.getLIST().get(0)).getIsLast().equals("1"))
		 fragment.queryShakeList("0", nextIndex);
		}

	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {
		// Turning shaking back on lets the user retry by shaking again after a failed query.
		fragment.shakeState = 0;

		if (errorCode.equals("005") || errorCode.equals("006")) {
			AlertDialog.Builder atDlg3 = new AlertDialog.Builder(
					fragment.activity);
			if (errorCode.equals("005")) {
				atDlg3
						.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new LogoutConfirmListener(this));
				atDlg3.setMessage(fragment.getResources().getString(R.string.MainActivity_dengluchaoshi));
			} else if (errorCode.equals("006")) {
				atDlg3
						.setTitle(R.string.MainActivity_wenxintishi)
						.setPositiveButton(R.string.RateAddActivity_queding,
								new ReloginConfirmListener(this));
				atDlg3.setMessage(fragment.getResources().getString(R.string.MainActivity_yidengchu));
			}
			atDlg3.show();
		} else {
			fragment.showToast(errorMessage);
		}
	}
}
