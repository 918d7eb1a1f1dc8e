/*
 * Response handler that ignores success. On a failure with code "0", it shows a warning dialog
 * whose only button, TamperExitListener, finishes MainActivity; other failure codes do nothing.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;

import com.tordenix.com.net.JsonResponseHandler;

final class TamperDialogCallback extends JsonResponseHandler {

    final MainActivity activity;

    TamperDialogCallback(final MainActivity activity, final Class<?> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object rspObj) {
    }

    @Override
    public final void onFailure(final String code, final String errorMsg) {
        if (code.equals("0")) {
            new AlertDialog.Builder(activity).setTitle("温馨提示")
                    .setMessage("客户端被篡改过存在风险，请在正规渠道下载应用")
                    .setNegativeButton("退出应用", new TamperExitListener(this)).show();
        }
    }
}
