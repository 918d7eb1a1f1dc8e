/*
 * Handles the reply to a request that adds a bank card to the user's followed list. On success it
 * shows a non-cancelable notice, appends fragment.careId to the comma-separated "bankCardCareList"
 * string in SecurePreferences and switches the favorite button's background. On failure nothing is
 * shown. onFinish dismisses the fragment's progress dialog.
 */
package com.tordenix.com.android.fragment.web;

import android.app.AlertDialog;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.net.JsonResponseHandler;
import com.tordenix.com.utils.SecurePreferences;

final class BankCardCareCallback extends JsonResponseHandler<Object> {
    /**
     * View whose background becomes comments_img once the follow succeeds.
     */
    private final View favoriteButton;

    final WebViewFragment fragment;

    BankCardCareCallback(final WebViewFragment fragment, Class cls, View favoriteButton) {
        super(cls);
        this.fragment = fragment;
        this.favoriteButton = favoriteButton;
    }

    @Override
    public final void onFinish() {
        // Base cleanup runs before the progress dialog is dismissed.
        super.onFinish();
        fragment.dismissProgressDialog();
    }

    @Override
    public final void onFailure(String code, String message) {
    }

    @Override
    public final void onSuccess(Object o) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle(fragment.getResources().getString(R.string.BankCardDetailFragments_tishi_02));
        builder.setMessage(R.string.BankCardDetailFragments_yiguanzhu);
        builder.setPositiveButton(R.string.BankCardDetailFragments_queren, new BankCardCareConfirmListener(this));
        builder.setCancelable(false);
        builder.show();

        StringBuffer careList;

        // Appending keeps earlier entries: stored "12,34" with careId "56" becomes "12,34,56".
        // There is no duplicate check, so a repeated request adds the id again. Without a stored
        // list, no comma is prepended.
        if (SecurePreferences.getString("bankCardCareList") != null) {
            String bankCardCareList = SecurePreferences.getString("bankCardCareList");
            careList = new StringBuffer(bankCardCareList).append("," + fragment.careId);
        } else {
            careList = new StringBuffer(fragment.careId);
        }
        SecurePreferences.putString("bankCardCareList", careList.toString());
        favoriteButton.setBackgroundResource(R.drawable.comments_img);
    }
}
