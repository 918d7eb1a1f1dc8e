/*
 * Handler that updates the fragment's title bar and web view. Message 0 reads the JSON in
 * fragment.pendingJs to set the title and to show or hide the left and right buttons, storing
 * their "func" scripts in leftJsAction and rightJsAction. Message 1 reloads currentUrl in the web
 * view, and other values are ignored.
 */
package com.tordenix.com.android.fragment.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinevik.config.AppConfig;

import org.json.JSONObject;

final class TitleBarHandler extends Handler {
    final WebViewFragment fragment;

    TitleBarHandler(final WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    // If pendingJs isn't valid JSON, nothing changes. If a later step throws, the
                    // changes made before it stay, since the catch discards the exception.
                    JSONObject json = new JSONObject(fragment.pendingJs);

                    // A missing title yields "" from optString, which clears the title text.
                    String title = json.optString("title");
                    if (AppConfig.language.equals("1")) {
                        WebViewFragment.adjustTextSize(fragment.titleText, AppConfig.retryDelay);
                    }
                    fragment.titleText.setText(title);

                    // Both button objects are expected. A button whose object is absent is
                    // treated as not existing.
                    JSONObject leftButton = json.optJSONObject("leftButton");
                    // Example: leftButton {"exist":true,"func":"back()"} shows the left button
                    // with leftJsAction "back()". The right button also takes its label from
                    // "name".
                    if (leftButton != null && leftButton.optBoolean("exist")) {
                        fragment.leftButton.setVisibility(View.VISIBLE);
                        fragment.leftJsAction = leftButton.optString("func");
                    } else {
                        fragment.leftJsAction = "";
                        fragment.leftButton.setVisibility(View.GONE);
                    }

                    JSONObject rightButton = json.optJSONObject("rightButton");
                    if (rightButton != null && rightButton.optBoolean("exist")) {
                        fragment.rightButton.setVisibility(View.VISIBLE);
                        fragment.rightButton.setText(rightButton.optString("name"));
                        fragment.rightJsAction = rightButton.optString("func");
                    } else {
                        fragment.rightJsAction = "";
                        fragment.rightButton.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                }
                break;
            case 1:
                fragment.webView.loadUrl(fragment.currentUrl);
                break;
            default:
                break;
        }

    }
}
