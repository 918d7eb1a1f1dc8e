/*
 * Screen opened by BindLoginCallback after a successful binding login. It lets the user either go
 * on to LockSetupActivity or finish without lock setup. Both buttons share
 * LoginMethodSetClickListener, which tells them apart by id. Leaving by the back arrow or the back
 * key first asks for confirmation, with the same title and message in both dialogs.
 */
package com.tordenix.com.android.activity.user;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;

public class LoginMethodSetActivity extends BaseActivity {
	Button setButton;
	Button finishButton;
	TextView titleText;
	ImageButton backButton;
	private ImageButton backIcon;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_bind_set;
	}

	@Override
	protected final void initViews() {

		// backButton and backIcon are looked up from the same id, so both hold the same view; only
		// backIcon gets a listener.
		backButton = (ImageButton) findViewById(R.id.imgbtn_goback_handbank_first);
		titleText = (TextView) findViewById(R.id.counter_title);
		setButton = (Button) findViewById(R.id.btn_login_set);
		finishButton = (Button) findViewById(R.id.btn_login_finish);
		titleText.setText(getResources().getString(R.string.login_menu_bind_title));
		backIcon=(ImageButton)findViewById(R.id.imgbtn_goback_handbank_first);
		LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.back);

		// The background is applied only when loadBitmapDrawable returns one.
		final BitmapDrawable bitmapDrawable = loadBitmapDrawable(R.drawable.lock_bg);
		if (bitmapDrawable != null) {
			relativeLayout.setBackgroundDrawable(bitmapDrawable);
		}
		backIcon.setOnClickListener(new LoginMethodBackListener(this));
	}

	@Override
	protected final void initData() {
		setButton.setOnClickListener(new LoginMethodSetClickListener(this));
		finishButton.setOnClickListener(new LoginMethodSetClickListener(this));

	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onBackPressed() {

		// super is not called, so the back key alone never closes the page; it stays open unless
		// "Yes" is chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(getResources().getString(
				R.string.MainActivity_wenxintishi));
		builder.setMessage(getResources().getString(
				R.string.LoginMethodSetActivity_fanhuijiang));
		builder.setNegativeButton(R.string.MainActivity_fou,
				new KeepPageDialogListener(this));
		builder.setPositiveButton(R.string.MainActivity_shi,
				new ExitPageDialogListener(this));
	
		builder.show();
	}
}
