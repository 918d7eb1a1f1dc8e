/*
 * Screen that shows daily limit figures in two text fields, with a back image that closes it. On
 * start it shows a progress dialog and posts an empty parameter map to account/dailyLimit.do. The
 * reply is parsed as ErweimaVo by ErWeiMaCallback, which receives this activity and can reach the
 * package-visible text fields. validateDevice is a separate request for the device-check endpoint
 * that restartActivity triggers.
 */
package com.tordenix.com.android.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.ErweimaVo;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the daily limit. It is fetched from account/dailyLimit.do when the screen starts and
 * handled by ErWeiMaCallback.
 */
public class ErWeiMaActivity extends BaseActivity {
    private ImageView backImage;
    private ImageButton searchButton;
    private TextView titleView;
    /**
     * Package-visible rather than private, so same-package callbacks can fill them from the
     * response.
     */
    TextView dailyLimitText;
    TextView partText;

	/**
	 * 校验当前设备
	 */
	static void validateDevice(ErWeiMaActivity owner) {
		// Posts the device id and the session username to login/deviceVaildation.do. The reply is
		// handed to ErWeiMaLoginCallback as a Login object.
		owner.showProgressDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("DEVICE_ID", DeviceUtils.getDeviceId(owner.activity));
		map.put("WEB_ID", AppSession.getInstance().getUsername());
		HttpHelper.post(HttpTools.getClient(owner.activity), "login/deviceVaildation.do", map,
				new ErWeiMaLoginCallback(owner, Login.class));
	}
    
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_erweima;
	}

	@Override
	protected final void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		searchButton = (ImageButton) findViewById(R.id.imgbtn_bankcard_search);
		titleView = (TextView) findViewById(R.id.txt_title);
		// The shared header layout has a search button, which this screen hides.
		searchButton.setVisibility(View.GONE);
		titleView.setText(R.string.erweima_limit);
		dailyLimitText = (TextView) findViewById(R.id.txt_each_day);
		partText = (TextView) findViewById(R.id.txt_part);
		
		LinearLayout bg = (LinearLayout) findViewById(R.id.back);
		BitmapDrawable bmpDraw = loadBitmapDrawable(R.drawable.lock_bg);
		if(bmpDraw!=null)
			bg.setBackgroundDrawable(bmpDraw);
	}

	@Override
	protected final void initData() {
		backImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected final void initListeners() {
		showProgressDialog();
		Map<String , Object>  map = new HashMap<String , Object>();
		// An empty map sends no request parameters. The endpoint only needs the client from
		// HttpTools, which is built for this activity.
		HttpHelper.post(HttpTools.getClient(activity), "account/dailyLimit.do", map , new ErWeiMaCallback(ErWeiMaActivity.this, ErweimaVo.class));
	}
	
	/**
	 * After a session reset (the old screen finished) the device is checked again, which leads to
	 * the login screens.
	 */
	void restartActivity() {
		validateDevice(this);
	}

	/**
	 * 实现back键事件
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed() already finishes the activity, so the extra finish() only repeats
		// that request.
		super.onBackPressed();
		finish();
	}
	
	
}
