/*
 * Response handler used by WebViewActivity that does nothing on success. A failure with code "006"
 * shows a dialog whose OK button runs WebViewSessionDialogListener, and other failure codes are
 * ignored. The progress dialog is closed in onFinish.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.net.JsonResponseHandler;

final class WebViewSessionCallback extends JsonResponseHandler {
    final WebViewActivity activity;

    WebViewSessionCallback(WebViewActivity webViewActivity, Class<?> clazz) {
        super(clazz);
        activity = webViewActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onFailure(String code, String msg) {
        // Only "006" reacts; any other code, "005" included, leaves the page as it is.
        if (code.equals("006")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity.activity);
            builder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
                    R.string.RateAddActivity_queding, new WebViewSessionDialogListener(this));
            builder.setMessage(activity.getResources().getString(
                    R.string.MainActivity_yidengchu));
            builder.show();
        }
    }
}
