/*
 * Lets the user query accounts by shaking the device. A sensor helper reports shakes to
 * ShakeListener2, which calls queryShakeList while shakeState is 0. Each query posts an index to
 * account/quickQry.do, and ShakeQueryCallback then either shows the result in the shared
 * shakeResultFragment or asks for the next index. Back and pause set shakeState to 1, and the
 * pause and resume callbacks decide whether shaking comes back on.
 */
package com.tordenix.com.android.fragment;

import android.widget.Button;
import android.widget.ImageButton;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.shake.ShakeListVo;
import com.tordenix.com.android.plugin.SensorManagerHelper;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.core.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇功能
 */
public final class ShakeFragment extends BaseFragment {
	private SensorManagerHelper sensorHelper;
	private ShakeListener2 shakeListener;

	ShakeFragment2 shakeResultFragment;
	/**
	 * Records at pause time whether shaking was on, so onResume can restore it.
	 */
	private boolean restoreState = true;
	/**
	 * A value of 0 lets shakes start a query; 1 makes ShakeListener2 ignore them.
	 */
	int shakeState = 0;

	String currentIndex = "0";

	private Button quickShakeButton;
	private ImageButton backButton;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shake_firstpage;
	}

	// 传入"5000"时不再查询
	public void queryShakeList(String nextIndex, String currentIndex) {

		if(!nextIndex.equals("5000"))
		synchronized (this) {
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("index", currentIndex);
			
			// The parameter, not the field, is incremented. For example, "0" becomes "1", which
			// the callback receives both as its filter and as the index for a follow-up query.
			currentIndex = String.valueOf((Integer.parseInt(currentIndex) + 1));
			
			showProgressDialog();
			HttpHelper.post(HttpTools.getClient(activity),
					"account/quickQry.do", params,
					new ShakeQueryCallback(this, ShakeListVo.class, currentIndex, currentIndex));
			
		}
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) rootView
				.findViewById(R.id.imgbtn_goback_shake_firstpage);

		quickShakeButton = (Button) rootView.findViewById(R.id.btn_quick_shake);
	}

	@Override
	public void initListeners() {
		quickShakeButton.setOnClickListener(new ShakeClickListener(this));
		backButton.setOnClickListener(new ShakeClickListener(this));
	}

	@Override
	public void initData() {
		sensorHelper = new SensorManagerHelper(getActivity());
		shakeListener = new ShakeListener2(this);

		sensorHelper.setOnShakeListener(shakeListener);
	}

	@Override
	public boolean handleBack() {
		// Setting 1 before popping makes the following onPause record shaking as off, so shaking
		// stays off if this fragment resumes.
		shakeState = 1;
		popFragment();
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// If shaking was already off, onResume keeps it off; otherwise onResume turns it back on.
		// Either way it is off while paused.
		if (shakeState == 1)
			restoreState = false;
		else
			restoreState = true;

		shakeState = 1;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (restoreState)
			shakeState = 0;
		else
			shakeState = 1;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		// initData registers a new sensor helper for each view, so each one is stopped with its view.
		sensorHelper.stop();
		super.onDestroyView();
	}
}
