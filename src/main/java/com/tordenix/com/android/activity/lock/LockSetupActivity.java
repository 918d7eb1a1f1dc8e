/*
 * Records a new unlock pattern in two passes: the user draws it, then draws it again to confirm. A
 * drawing shorter than four cells, or a confirmation that differs, drops the stored first pass, so
 * the next drawing starts over. When both passes match, the pattern string is saved in
 * SecurePreferences and also posted to loginOver.do. SetupSaveCallback then closes this screen and
 * updates AppSession.
 */
package com.tordenix.com.android.activity.lock;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.BindMsg;
import com.tordenix.com.mobile.widget.gesture.DisplayMode;
import com.tordenix.com.mobile.widget.gesture.LockPatternView;
import com.tordenix.com.mobile.widget.gesture.PatternCell;
import com.tordenix.com.mobile.widget.gesture.PatternListener;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.SecurePreferences;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockSetupActivity extends BaseActivity implements View.OnClickListener, PatternListener {

    /**
     * The first-pass drawing waiting for confirmation; null means the next drawing is treated as a
     * first pass.
     */
    private List<PatternCell> pattern;

    private LockPatternView patternView;

    private LinearLayout bottomLayout;

    private TextView messageText;

    private ImageView quitImage;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_lock_setup;
    }

    @Override
    protected final void initViews() {
        this.bottomLayout = (LinearLayout) findViewById(R.id.lockBotLLayout);
        this.bottomLayout.setVisibility(View.GONE);
        this.patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        this.quitImage = (ImageView) findViewById(R.id.activity_lock_setup_quit);
        this.messageText = (TextView) this.findViewById(R.id.activity_lock_setup_show_text);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        final BitmapDrawable drawable = loadBitmapDrawable(R.drawable.lock_bg);
        if (drawable != null) {
            back.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public final void initData() {
        this.patternView.setOnPatternListener(this);
        this.quitImage.setOnClickListener(new SetupQuitListener(this));
    }

    @Override
    public final void onPatternStart(List<PatternCell> pattern) {
    }

    @Override
    public final void onPatternDetected(List<PatternCell> pattern) {
        String temp = "完成后手势：" + pattern.toString();
        // Example: a three-cell drawing fails here even on the confirmation pass, and it also
        // drops any recorded first pass, so the user must draw twice again.
        if (pattern.size() < 4) {
            this.pattern = null;
            messageText.setText(R.string.lockpattern_recording_incorrect_too_short);
            patternView.setDisplayMode(DisplayMode.Wrong);
            patternView.clearPattern();
            patternView.enableInput();
            return;
        }
        if (this.pattern == null) {
            // A copy is kept so the stored first pass does not share the list object that the view
            // passed in.
            this.pattern = new ArrayList<PatternCell>(pattern);
            String temp1 = "choosePattern = " + Arrays.toString(this.pattern.toArray());
            patternView.clearPattern();
            patternView.enableInput();
            messageText.setText(R.string.reset);
            return;
        }
        // List.equals needs the same size and equal cells in the same order, so the same cells
        // drawn in a different order count as a mismatch.
        if (this.pattern.equals(pattern)) {
            String temp2 = "pattern = " + Arrays.toString(pattern.toArray());
            patternView.clearPattern();
            patternView.enableInput();
            final String patternToString = LockPatternView.patternToString(this.pattern);
            // The pattern is saved locally before the server call, so it is in place whatever the
            // server answers.
            SecurePreferences.putSecureString(AppConfig.passwordKey, patternToString);
            showProgressDialog();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("DEVICE_ID", DeviceUtils.getDeviceId(getApplicationContext()));
            params.put("PLAT_FORM", "02");
            params.put("LOGIN_ID", AppSession.getInstance().getUsername());
            params.put("GESTURE", "1");
            // PASSWORD is sent as the integer 0, while the other flags are strings.
            params.put("PASSWORD", 0);
            params.put("GESTURE_PASS", this.pattern.toString());
            String temp3 = "那设置成功的密码传给服务端： " + this.pattern.toString();

            HttpHelper.post(HttpTools.getClient(this.activity), "loginOver.do", params, new SetupSaveCallback(this, BindMsg.class));

            return;
        }
        // On a mismatch the first pass is dropped, and the next drawing becomes a new first pass.
        messageText.setText(R.string.lockpattern_need_to_unlock_wrong);
        this.pattern = null;
        patternView.clearPattern();
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
