/*
 * Response handler for the second entry's stockCheck request (MENU_STAT "1"). onFinish dismisses
 * the progress dialog the fragment opened before posting. onSuccess opens WebViewActivity on the
 * returned URL under the gujiachaxun title with isLogin true. onFailure turns codes "005" and
 * "006" into a dialog whose OK button resets the session and pops the fragment, and toasts the
 * error text for every other code.
 */
package com.tordenix.com.android.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.WebViewActivity;
import com.tordenix.com.android.entity.StockInformationVo;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.net.JsonResponseHandler;

final class StockQuoteCallback extends JsonResponseHandler {

    final StockInformationFragment stockFragment;

    StockQuoteCallback(StockInformationFragment stockinformationfragment, Class class1) {
        super(class1);
        stockFragment = stockinformationfragment;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        stockFragment.dismissProgressDialog();

    }

    @Override
    public final void onSuccess(Object obj) {
        // The object must be a StockInformationVo, the class StockInformationFragment passes to
        // the constructor, or this cast throws.
        StockInformationVo stockinformationvo = (StockInformationVo) obj;

        String msg = ">>>>>>>>股票资讯返回结果：" + stockinformationvo.getUrl();


        WebViewFragment webviewfragment = new WebViewFragment();
        Bundle bundle = new Bundle();


        Intent webIntent = new Intent(stockFragment.activity, WebViewActivity.class);
        // The URL from the response is passed on unchanged; only the title differs from the first
        // entry's callback.
        webIntent.putExtra("loadUrl", stockinformationvo.getUrl());
        webIntent.putExtra("title", stockFragment.getResources().getString(R.string.stock_information_fragment_gujiachaxun));
        webIntent.putExtra("GPZX", true);
        webIntent.putExtra("isLogin", true);
        stockFragment.startActivity(webIntent);

    }

    @Override
    public final void onFailure(String errorCode, String errorCont) {
        // errorCode must be non-null, since equals is called on it.
        if (errorCode.equals("005") || errorCode.equals("006")) {
            //会话超时
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(stockFragment.activity);

            // Code "005" uses QuoteTimeoutClickListener, which only resets the session before
            // popping. Code "006" uses QuoteLogoutClickListener, which also zeroes retryCount,
            // blanks the username and sets language code "1".
            if (errorCode.equals("005")) {
                dialogBuilder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(R.string.RateAddActivity_queding, new QuoteTimeoutClickListener(this));
                dialogBuilder.setMessage(stockFragment.getResources().getString(R.string.MainActivity_dengluchaoshi));
            } else if (errorCode.equals("006")) {
                dialogBuilder.setTitle(R.string.MainActivity_wenxintishi).setPositiveButton(R.string.RateAddActivity_queding, new QuoteLogoutClickListener(this));
                dialogBuilder.setMessage(stockFragment.getResources().getString(R.string.MainActivity_yidengchu));
            }

            // Both session codes reach this show with a title, message and button already set.
            dialogBuilder.show();

        } else {

            // Any other code shows the server text in the fragment's shared Toast, replacing a
            // message already on screen.
            stockFragment.showToast(errorCont);

        }
    }
}
