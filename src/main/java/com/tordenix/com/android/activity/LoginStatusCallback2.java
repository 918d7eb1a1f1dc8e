/*
 * Handles the login-status response for MainActivity and decides between opening the stock
 * information page and prompting the user to log in. A binding mark of "1" opens
 * StockInformationFragment with isLogin false. A mark of "0" with a retry count of 1 opens it with
 * isLogin true, and "0" otherwise raises a dialog whose buttons are LoginDialogPositiveListener
 * and LoginDialogNegativeListener. Failures with codes 005 and 006 raise a notice dialog whose
 * button resets the session, and other failures show a toast. The listeners reach the activity
 * through this callback's activity field.
 */
package com.tordenix.com.android.activity;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.StockInformationFragment;
import com.tordenix.com.net.JsonResponseHandler;
import com.brinevik.config.AppConfig;

final class LoginStatusCallback2 extends JsonResponseHandler {

    final MainActivity activity;

    LoginStatusCallback2(final MainActivity activity, final Class<?> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The progress dialog is dismissed as soon as the request starts, not when it completes.
        activity.dismissProgressDialog();
    }

    @Override
    public final void onSuccess(final Object rspObj) {

        final Login login = (Login) rspObj;
        // 登录绑定
        final String binding_MARK = login.getBINDING_MARK();
        if (binding_MARK.equals("1")) {
            // Each push reuses activity.fragmentArgs, so Title and isLogin are rewritten before
            // every setArguments call.
            activity.webFragment = new StockInformationFragment();
            activity.fragmentArgs.putString(
                    "Title",
                    activity.getResources().getString(
                            R.string.stock_information_fragment_gupiaozixun));
            activity.fragmentArgs.putBoolean("isLogin", false);
            activity.webFragment.setArguments(activity.fragmentArgs);
            activity.pushFragment(activity.webFragment);
        } else if (binding_MARK.equals("0")) {
            // 自动登录
            if (AppSession.getInstance().retryCount == 1) {
                activity.webFragment = new StockInformationFragment();
                activity.fragmentArgs.putString(
                        "Title",
                        activity.getResources().getString(
                                R.string.stock_information_fragment_gupiaozixun));
                activity.fragmentArgs.putBoolean("isLogin", true);
                activity.webFragment.setArguments(activity.fragmentArgs);
                activity.pushFragment(activity.webFragment);
                // 未登录
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity.activity);
                builder.setTitle(R.string.StockInformationFragment_tishi);
                // The prompt text follows AppConfig.language "0", "1" or "2"; any other value
                // leaves the dialog with a title and buttons but no message.
                if (AppConfig.language.equals("0")) {
                    builder.setMessage("請先登錄，或以訪客身份進入？");
                } else if (AppConfig.language.equals("1")) {
                    builder.setMessage("Login, or access as 'Vistor'?");
                } else if (AppConfig.language.equals("2")) {
                    builder.setMessage("请先登录，或以访客身份进入？");
                }
                builder.setPositiveButton(
                        R.string.StockInformationFragment_denglu,
                        new LoginDialogPositiveListener(this, login)).setNegativeButton(
                        R.string.StockInformationFragment_fangke,
                        new LoginDialogNegativeListener(this)).show();

            }
        }
    }

    @Override
    public final void onFailure(final String code, final String errorMsg) {
        String resCode = code;
        String resMsg = errorMsg;
        String text = null;
        text = "解绑或绑定按钮错误信息：" + " " + resCode + resMsg;
        // Codes 005 and 006 share one builder. 006 attaches UnbindPositiveListener, which also
        // clears the retry count, username and language code. 005 attaches
        // ClearSessionPositiveListener, which only resets the session.
        if (resCode.equals("005") || resCode.equals("006")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity.activity);
            if (code.equals("006")) {
                builder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
                        R.string.RateAddActivity_queding,
                        new UnbindPositiveListener(this));
                builder.setMessage(activity.getResources().getString(
                        R.string.MainActivity_yidengchu));
            } else if (code.equals("005")) {
                builder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(
                        R.string.RateAddActivity_queding,
                        new ClearSessionPositiveListener(this));
                builder.setMessage(activity.getResources().getString(
                        R.string.MainActivity_dengluchaoshi));
            }
            builder.show();
        } else {
            // Every other failure code just shows the server message as a toast.
            activity.showToast(resMsg);
        }

    }
}
