/*
 * Screen for logging in with account, password and captcha, run in one of two modes taken from the
 * "method" intent extra. Mode 0 binds a new account and requires the agreement box to be ticked.
 * Mode 1 logs in as the user already held in AppSession, with the account field masked and locked.
 * getLayoutId supplies the layout, initViews finds the views, initData attaches the click
 * listeners, and initListeners loads the captcha and applies the mode. Listener and callback
 * classes in this package read and write its package-private fields directly, so those fields are
 * the state they all share.
 */
package com.tordenix.com.android.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.ImageLoader;
import com.brinevik.android.view.keyboard.KeyBoard;
import com.brinevik.config.AppConfig;

public class LoginBindActivity extends BaseActivity {
	Button loginButton;
	ImageView captchaImage;
	EditText accountEdit, passwordEdit, captchaEdit;
	/**
	 * Mode from the "method" extra; LoginSubmitListener sends a binding login for 0 and a plain
	 * login for 1.
	 */
	int loginMethod;
	/**
	 * Set both in getLayoutId and in initListeners; used as the Context for ImageLoader, HttpTools
	 * and the error dialog.
	 */
	Activity currentActivity;
	SharedPreferences sharedPreferences;
	private ImageView backImage;
	private RelativeLayout checkLayout;
	private ImageButton searchButton;
	private LinearLayout itemsLayout;
	ImageView checkImage;
	private KeyBoard keyboard;
	private TextView titleText;
	String account;
	private TextView itemText;
	/**
	 * Shown in place of captchaImage when a captcha fetch fails; tapping it retries the fetch.
	 */
	TextView loadingView;
	/**
	 * Ticked state of the agreement box, flipped by AgreementToggleListener; a mode-0 login
	 * request is sent only while it is true.
	 */
	boolean agreed = false;
	boolean loginInProgress = false;

	private InputMethodManager inputMethodManager;

	@Override
	protected final int getLayoutId() {
		currentActivity = this;
		return (R.layout.activity_login_bind);
	}

	@Override
	protected final void initViews() {

		sharedPreferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		backImage = (ImageView) findViewById(R.id.img_back);
		searchButton = (ImageButton) findViewById(R.id.imgbtn_bankcard_search);
		titleText = (TextView) findViewById(R.id.txt_title);
		searchButton.setVisibility(View.GONE);
		loginButton = (Button) findViewById(R.id.btn_login_bind);
		captchaImage = (ImageView) findViewById(R.id.img_login_bind_vt);
		accountEdit = (EditText) findViewById(R.id.edit_login_bind_account);
		passwordEdit = (EditText) findViewById(R.id.edit_login_bind_psd);
		captchaEdit = (EditText) findViewById(R.id.edit_login_bind_vt);
		checkLayout = (RelativeLayout) findViewById(R.id.layout_login_check);
		itemsLayout = (LinearLayout) findViewById(R.id.layout_login_items);
		checkImage = (ImageView) findViewById(R.id.check_item);
		// The login button starts with the greyed background and unclickable; mode 1 later swaps
		// in the enabled background.
		loginButton.setBackgroundResource(R.drawable.login_check_false);
		loginButton.setClickable(false);
		itemText = (TextView) findViewById(R.id.txt_login_item);
		LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.back);

		// The background image is applied only if loadBitmapDrawable returned one.
		final BitmapDrawable bitmapDrawable = loadBitmapDrawable(R.drawable.lock_bg);
		if (bitmapDrawable != null) {
			relativeLayout.setBackgroundDrawable(bitmapDrawable);
		}
		loadingView = (TextView) findViewById(R.id.activity_login_bind_rel_loading);
		itemText.setOnClickListener(new LoginBindDisclaimerListener(this));
		// Password entry is wired to KeyBoard; LoginSubmitListener sends the password field's tag
		// rather than its text.
		keyboard = new KeyBoard(this, passwordEdit, "0");
	}

	@Override
	protected final void initData() {
		// One listener type serves three views and tells them apart by view id: the image and the
		// loading view reload the captcha, and the button submits.
		loadingView.setOnClickListener(new LoginSubmitListener(this));
		captchaImage.setOnClickListener(new LoginSubmitListener(this));
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		checkImage.setOnClickListener(new AgreementToggleListener(this));
		backImage.setOnClickListener(new LoginBindCloseListener(this));
	}

	@Override
	protected final void initListeners() {
		currentActivity = this;
		// A captcha is fetched as soon as the screen is set up, so the form can be submitted.
		loadCaptcha();
		Intent extra = getIntent();
		String title = extra.getStringExtra("TITLE");
		// An absent or empty TITLE extra falls back to the default title string.
		if (title == null || title.equals("")) {
			titleText.setText(R.string.user_binding);
		} else {
			titleText.setText(title);
		}
		// A missing extra yields 100. Any value other than 1 gets the binding layout, but
		// LoginSubmitListener sends a request only for 0 or 1.
		loginMethod = extra.getIntExtra("method", 100);
		if (loginMethod == 1) {
			checkLayout.setVisibility(View.GONE);
			itemsLayout.setVisibility(View.GONE);
			if (title == null || title.equals("")) {
				titleText.setText(R.string.LoginBindActivity_denglu);
			} else {
				titleText.setText(title);
			}
			loginButton.setText(R.string.LoginBindActivity_denglu);

			String userName = AppSession.getInstance().getUsername();
			StringBuffer buf = new StringBuffer("");
			// Names longer than four characters keep their first two and last two characters, e.g.
			// "ABCD12345" shows as "AB****45". Shorter names are shown whole.
			if (userName.length() > 4) {
				String temp = userName.substring(0, 2);
				String temp2 = userName.substring(userName.length() - 2);
				userName = temp + "****" + temp2;
			}
			accountEdit.setText(userName);
			// A masked name is 8 characters long, inside LoginSubmitListener's 8–12 length check;
			// the request itself uses the AppSession username.
			accountEdit.setEnabled(false);
			loginButton.setBackgroundResource(R.drawable.login_check_true);

		} else {
			// The agreement text is split at a fixed offset, 47 for language "1" and 15 otherwise,
			// and the rest is underlined; the string resource must be at least that long or
			// substring throws.
			if (AppConfig.language.equals("1")) {
				itemText.setText(Html.fromHtml(getString(
						R.string.login_read_txt).substring(0, 47)
						+ "<u>"
						+ getString(R.string.login_read_txt).substring(47)
						+ "</u>"));
			} else {
				itemText.setText(Html.fromHtml(getString(
						R.string.login_read_txt).substring(0, 15)
						+ "<u>"
						+ getString(R.string.login_read_txt).substring(15)
						+ "</u>"));
			}
		}

	}

	/**
	 * Fetches the captcha from baseUrl + "common/ImageCode.do", and CaptchaLoadCallback shows
	 * either the image or the loading view. It is called at start, on taps on the captcha or
	 * loading view, and after a failed login.
	 */
	final void loadCaptcha() {
		String url = AppConfig.baseUrl + "common/ImageCode.do";
		ImageLoader.getInstance().load(url, new CaptchaLoadCallback(this),
				currentActivity);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 检测按下的动作
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// On a touch-down that no view consumed, the soft keyboard is hidden from the focused
			// view's window. Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, and the manager is
			// looked up once and cached.
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				if (inputMethodManager == null)
					inputMethodManager = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(), 2);
			}
		}
		return super.onTouchEvent(event);
	}
}
