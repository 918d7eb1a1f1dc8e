/*
 * Handles the limits response for ErWeiMaActivity. On success it formats the daily and remaining
 * limits to two decimals and writes each, after its string label, into dailyLimitText and
 * partText. On failure, codes "005" and "006" raise a dialog whose OK button runs
 * ErWeiMaExitDialogListener or ErWeiMaLogoutDialogListener; any other code is shown as a toast.
 * The progress dialog is closed in onFinish.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.ErweimaVo;
import com.tordenix.com.net.JsonResponseHandler;

final class ErWeiMaCallback extends JsonResponseHandler {
    final ErWeiMaActivity activity;

    ErWeiMaCallback(ErWeiMaActivity erWeiMaActivity, Class<?> clazz) {

        super(clazz);
        activity = erWeiMaActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(Object obj) {
        ErweimaVo erweimavo = (ErweimaVo) obj;
        // Both limits arrive as strings; a value that is not numeric makes parseDouble throw
        // NumberFormatException.
        double dailyLimit = Double.parseDouble(erweimavo.getDAILY_LIMIT());
        double validLimit = Double.parseDouble(erweimavo.getVALID_LIMIT());
        // Example: "1500" parses to 1500.0 and formats as "1500.00"; no locale is passed, so the
        // decimal mark follows the device's default locale.
        String dailyText = String.format("%.2f", new Object[]{Double.valueOf(dailyLimit)});
        String validText = String.format("%.2f", new Object[]{Double.valueOf(validLimit)});
        String dailyLabel = activity.getResources().getString(
                R.string.erweima_danrixiane);
        String validLabel = activity.getResources().getString(
                R.string.erweima_shengyuxiane);
        // Text is the label, one space, then the amount, e.g. the daily label followed by "
        // 1500.00".
        activity.dailyLimitText.setText((new StringBuilder(String.valueOf(dailyLabel)))
                .append(" ").append(dailyText).toString());
        activity.partText.setText((new StringBuilder(String.valueOf(validLabel)))
                .append(" ").append(validText).toString());
    }

    @Override
    public void onFailure(String code, String msg) {
        // Both dialog codes share one builder; the inner checks pick the listener and message,
        // while title and button text are the same.
        if (code.equals("005") || code.equals("006")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity.activity);
            if (code.equals("005")) {
                builder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
                        R.string.RateAddActivity_queding, new ErWeiMaExitDialogListener(this));
                builder.setMessage(activity.getResources().getString(
                        R.string.MainActivity_dengluchaoshi));
            } else if (code.equals("006")) {
                builder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
                        R.string.RateAddActivity_queding,
                        new ErWeiMaLogoutDialogListener(this));
                builder.setMessage(activity.getResources().getString(
                        R.string.MainActivity_yidengchu));
            }
            builder.show();
        } else {
            // Every other code shows the server message as a toast without a dialog.
            activity.showToast(msg);
        }
    }
}
