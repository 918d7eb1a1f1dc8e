/*
 * Opens the disclaimer page in WebViewActivity when the agreement text is tapped, picking the HTML
 * page by AppConfig.language.
 */
package com.tordenix.com.android.activity.user;

import android.content.Intent;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.WebViewActivity;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

final class LoginBindDisclaimerListener implements View.OnClickListener {

    final LoginBindActivity activity;

    LoginBindDisclaimerListener(LoginBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getResources().getString(R.string.LoginBindActivity_zhongyaoshengming));
        intent.putExtra("hasMbank", false);
        // Languages "0", "1" and "2" each map to their own page. For any other value no loadUrl
        // extra is put, and StringUtils.equals makes a null language match none of them.
        if (StringUtils.equals(AppConfig.language, "0"))
            intent.putExtra("loadUrl", "login/TW_LOGIN.html");
        else if (StringUtils.equals(AppConfig.language, "1"))
            intent.putExtra("loadUrl", "login/EN_LOGIN.html");
        else if (StringUtils.equals(AppConfig.language, "2"))
            intent.putExtra("loadUrl", "login/CN_LOGIN.html");
        activity.startActivity(intent);
    }
}
