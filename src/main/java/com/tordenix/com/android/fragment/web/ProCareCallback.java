/*
 * Handles the reply to a request that saves a product to the user's favourites. Success shows a
 * non-cancelable notice, appends fragment.proGoodsId to the comma-separated "proCareList" string
 * in SecurePreferences and sets the favorite button's background to comments_img. Failure shows
 * nothing. onFinish dismisses the fragment's progress dialog.
 */
package com.tordenix.com.android.fragment.web;

import android.app.AlertDialog;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.net.JsonResponseHandler;
import com.tordenix.com.utils.SecurePreferences;

final class ProCareCallback extends JsonResponseHandler {
    private final View favoriteButton;

    final WebViewFragment fragment;

    ProCareCallback(final WebViewFragment fragment, Class cls, View favoriteButton) {
        super(cls);
        this.fragment = fragment;
        this.favoriteButton = favoriteButton;
    }

    @Override
    public final void onSuccess(Object o) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle(fragment.getResources().getString(R.string.BankCardDetailFragments_tishi_02));
        builder.setMessage(R.string.ProduceDetailFragment_yishoucang);
        // The positive button's listener does nothing itself; AlertDialog closes the dialog after
        // the click.
        builder.setPositiveButton(R.string.BankCardDetailFragments_queren, new DismissDialogListener(this));
        builder.setCancelable(false);
        builder.show();

        StringBuffer careList;

        // Stored "7,8" with proGoodsId "9" becomes "7,8,9". Ids are appended without a duplicate
        // check, and with no stored list no comma is prepended.
        if (SecurePreferences.getString("proCareList") != null) {
            String proCareList = SecurePreferences.getString("proCareList");
            careList = new StringBuffer(proCareList).append("," + fragment.proGoodsId);
        } else {
            careList = new StringBuffer(fragment.proGoodsId);
        }
        SecurePreferences.putString("proCareList", careList.toString());
        favoriteButton.setBackgroundResource(R.drawable.comments_img);
    }

    @Override
    public final void onFinish() {
        // Base cleanup runs before the progress dialog is dismissed.
        super.onFinish();
        fragment.dismissProgressDialog();
    }

    @Override
    public final void onFailure(String arg0, String arg1) {
    }
}
