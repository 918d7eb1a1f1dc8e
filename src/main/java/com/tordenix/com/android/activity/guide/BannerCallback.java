/*
 * Handles the reply to the banner request made by FlashActivity.loadBanner: a successful reply is
 * stored in AppSession, and onFinish then picks the next screen from saved preferences and ends
 * the splash activity. When the stored APP_VERSION equals AppConfig.sessionToken, a first launch
 * goes to GalleryActivity, a user who has agreed to the terms goes to MainActivity with the push
 * extras, and anyone else goes to the terms page in WebViewActivity. Otherwise the new value is
 * saved and GalleryActivity is shown.
 */
package com.tordenix.com.android.activity.guide;

import android.content.Intent;

import com.tordenix.com.android.activity.GalleryActivity;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.WebViewActivity;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.net.JsonResponseHandler;
import com.tordenix.com.utils.SecurePreferences;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

final class BannerCallback extends JsonResponseHandler {
    final FlashActivity activity;

    BannerCallback(FlashActivity activity, Class objectClass) {
        super(objectClass);
        this.activity = activity;
    }

    // Routes once the banner reply has been stored (or has failed), so the home shows the banners
    @Override
    public final void onFinish() {
        super.onFinish();
        // Equal values mean the stored APP_VERSION matches AppConfig.sessionToken; FlashActivity
        // reads appVersion with a default of "0.0.0", so a start with nothing saved takes the else
        // branch.
        if (StringUtils.equals(this.activity.appVersion, AppConfig.sessionToken)) {
            // isFirstLogin defaults to true and is cleared right after the first visit is
            // reported, so later starts go to one of the other two branches.
            if (SecurePreferences.getBoolean("isFirstLogin", true)) {
                FlashActivity.reportVisit(this.activity, true);
                SecurePreferences.putBoolean("isFirstLogin", false);
                Intent intent = new Intent(this.activity, GalleryActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (SecurePreferences.getBoolean("agreeTerms", false)) {
                FlashActivity.reportVisit(this.activity, false);
                Intent intent = new Intent(this.activity, MainActivity.class);
                // Forwards the push flag and message type that FlashActivity read from its own
                // launch intent.
                intent.putExtra("IS_GOPUSH", this.activity.isGoPush);
                intent.putExtra("MSG_TYPE", this.activity.msgType);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                FlashActivity.reportVisit(this.activity, false);
                Intent intent = new Intent(this.activity.activity, WebViewActivity.class);
                // Only language codes "0", "1" and "2" set a page; any other code starts
                // WebViewActivity without loadUrl or title.
                if (AppConfig.language.equals("0")) {
                    intent.putExtra("loadUrl", "page/service_clause/service.html?lang=0");
                    intent.putExtra("title", "使用条款");
                } else if (AppConfig.language.equals("1")) {
                    intent.putExtra("loadUrl", "page/service_clause/service.html?lang=1");
                    intent.putExtra("title", "Terms and Conditions");
                } else if (AppConfig.language.equals("2")) {
                    intent.putExtra("loadUrl", "page/service_clause/service.html?lang=2");
                    intent.putExtra("title", "使用条款");
                }
                // hasBack is set to false in every case, including unknown language codes.
                intent.putExtra("hasBack", false);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        } else {
            // On a changed or missing version, the first visit is still reported only while
            // isFirstLogin is unset; the new value is then saved so the next start takes the
            // matching branch.
            if (SecurePreferences.getBoolean("isFirstLogin", true)) {
                FlashActivity.reportVisit(this.activity, true);
            }
            SecurePreferences.putString("APP_VERSION", AppConfig.sessionToken);
            SecurePreferences.putBoolean("isFirstLogin", false);
            Intent intent = new Intent(this.activity, GalleryActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast relies on the handler being built with BannerList.class, as loadBanner does.
        BannerList bannerList = (BannerList) response;
        AppSession.getInstance().setBanners(bannerList);
    }

    @Override
    public final void onFailure(String error, String message) {
        String loadBannerError = "广告也请求错误信息： " + message;
    }
}
