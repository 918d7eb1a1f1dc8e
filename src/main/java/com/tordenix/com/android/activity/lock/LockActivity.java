/*
 * Shows the gesture unlock screen to a user who already has a saved pattern. On start it reads the
 * saved pattern from SecurePreferences and closes at once if there is none; otherwise it parses
 * the pattern and creates a LockHandler. Each finished drawing is posted to login.do with the user
 * name and device id. LoginCallback holds this activity and handles the reply through patternView,
 * showText, saveCookies, showLoginSuccess and finish. The forget text and quit icon use
 * ForgetClickListener and QuitClickListener.
 */
package com.tordenix.com.android.activity.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.LoginBind;
import com.tordenix.com.mobile.widget.gesture.LockPatternView;
import com.tordenix.com.mobile.widget.gesture.PatternCell;
import com.tordenix.com.mobile.widget.gesture.PatternListener;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.SecurePreferences;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class LockActivity extends BaseActivity implements PatternListener {

    private int errorCount = 0;

    /**
     * Package-visible so LockHandler and LoginCallback can clear the drawing.
     */
    LockPatternView patternView;

    /**
     * Package-visible so LoginCallback can show the server messages for failure codes 003 and 004.
     */
    TextView showText;

    private List<PatternCell> storedPattern;

    /**
     * Read from the launching intent's OP_FLAG extra; getInt returns 0 when the key is absent, and
     * the field stays 0 when the intent has no extras.
     */
    private int opFlag = 0;

    private SharedPreferences prefs;

    private TextView forgetText;

    private ImageView quitImage;

    /**
     * Set only when a saved pattern exists; it receives the delayed clear message sent from
     * onPatternDetected.
     */
    private Handler handler;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_lock;
    }

    @Override
    protected final void initViews() {
        this.activity = this;
        this.patternView = (LockPatternView) this.findViewById(R.id.lock_pattern);
        this.forgetText = (TextView) this.findViewById(R.id.txt_lock_forget);
        this.showText = (TextView) this.findViewById(R.id.activity_lock_show_text);
        this.quitImage = (ImageView) this.findViewById(R.id.activity_lock_quit);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        // The background image is applied only if it loads; otherwise the layout's own background
        // stays.
        final BitmapDrawable drawable = loadBitmapDrawable(R.drawable.lock_bg);
        if (drawable != null) {
            back.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public final void initData() {
        this.patternView.setOnPatternListener(this);
        this.forgetText.setOnClickListener(new ForgetClickListener(this));
        this.quitImage.setOnClickListener(new QuitClickListener(this));
    }

    @Override
    public final void initListeners() {
        errorCount = 0;
        prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        forgetText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        final String patternString = SecurePreferences.getSecureString(AppConfig.passwordKey);
        // With no saved pattern the screen finishes, and storedPattern and handler stay null.
        if (patternString == null) {
            finish();
        } else {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) opFlag = extras.getInt("OP_FLAG");

            storedPattern = LockPatternView.stringToPattern(patternString);
            handler = new LockHandler(this);
        }
    }

    /**
     * Copies the shared HTTP client's cookie list into AppSession; LoginCallback calls this only
     * after a successful login. The cast requires HttpTools to return a DefaultHttpClient.
     */
    public final void saveCookies() {
        DefaultHttpClient client = (DefaultHttpClient) HttpTools.getClient(this.activity).getHttpClient();
        List<Cookie> cookies = client.getCookieStore().getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                String cookieStr = "JSSIONID=" + cookie.getValue() + ";domain=" + cookie.getDomain();
            }
        }

        AppSession.getInstance().setCookies(cookies);
    }

    final void showLoginSuccess() {
        showToastRes(R.string.login_success);
    }

    @Override
    public final void onPatternStart(List<PatternCell> pattern) {
        LockPatternView.patternToString(pattern);
    }

    @Override
    public final void onPatternDetected(List<PatternCell> pattern) {
        String temp = "密码验证： " + storedPattern;
        showProgressDialog();
        // Message 0 reaches LockHandler after one second and clears the drawing, whatever the
        // server answers.
        handler.sendEmptyMessageDelayed(0, 1000);
        final String sessionToken = AppConfig.sessionToken;
        final String language = AppConfig.language;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LOGIN_ID", AppSession.getInstance().getUsername());
        params.put("DEVICE_ID", DeviceUtils.getDeviceId(getApplicationContext()));
        params.put("CLIENTVERSION", sessionToken);
        params.put("PLAT_FORM", "02");
        params.put("LANGUAGE", language);
        params.put("GESTURE", "1");
        params.put("BINDING_MARK", "0");
        // The drawing is sent in its list toString form, the same form LockSetupActivity sends as
        // GESTURE_PASS during setup.
        params.put("GESTURE_PASS", pattern.toString());
        showProgressDialog();
        String temp2 = "验证手势密码：" + pattern.toString();
        HttpHelper.post(HttpTools.getClient(this.activity), "login.do", params, new LoginCallback(this, LoginBind.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
