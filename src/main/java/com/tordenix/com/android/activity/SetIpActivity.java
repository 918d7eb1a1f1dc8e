/*
 * Lets the user view and change the server base address. The edit box starts with the value saved
 * under preferenceKey, or AppConfig.baseUrl when none is saved. The update button writes the typed
 * text to AppConfig.baseUrl and SecurePreferences, then shows a confirmation dialog.
 */
package com.tordenix.com.android.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.tordenix.com.R;
import com.tordenix.com.utils.SecurePreferences;
import com.brinevik.config.AppConfig;
import com.brinevik.util.MessageDialog;

public class SetIpActivity extends BaseActivity implements OnClickListener {

    private Button backButton, updateButton;

    private EditText ipEditText;

    /**
     * Public static key under which the typed address is stored.
     */
    public static String preferenceKey = "YTPreferencesIP";

    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_ip;
    }

    @Override
    protected void initViews() {
        context = this;

        String ipString = SecurePreferences.getStringOrDefault(preferenceKey, AppConfig.baseUrl);
        ipEditText = (EditText)findViewById(R.id.ip_set_edit);
        ipEditText.setText(ipString);
        backButton = (Button)findViewById(R.id.backBtn);
        updateButton = (Button)findViewById(R.id.ip_set_btn_update);
        backButton.setOnClickListener(this); // 返回
        updateButton.setOnClickListener(this);// 更新
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.ip_set_btn_update:
                // The text is used exactly as typed, empty included. Setting the static
                // AppConfig.baseUrl changes the prefix WebViewActivity puts before relative
                // addresses from then on, and the stored copy is what this screen shows the next
                // time it opens.
                AppConfig.baseUrl = ipEditText.getText().toString();
                SecurePreferences.putString(preferenceKey, AppConfig.baseUrl);
                MessageDialog.showOnUiThread(new SetIpDialogListener(this), "更新成功", context);
                break;
            default:
                break;
        }

    }

}
