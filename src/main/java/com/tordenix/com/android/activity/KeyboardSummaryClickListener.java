/*
 * Click handler that builds a summary of KeyboardActivity's three inputs and shows it in showText.
 * The two keyboard fields keep their value in the view tag, and each tag is passed through
 * StringCrypto.decryptReversed before display. The amount is read straight from moneyInput's text.
 */
package com.tordenix.com.android.activity;

import android.view.View;

import com.tordenix.com.R;
import com.brinevik.mbank.util.security.StringCrypto;

import org.apache.commons.lang.StringUtils;

final class KeyboardSummaryClickListener implements View.OnClickListener {

    final KeyboardActivity activity;

    KeyboardSummaryClickListener(final KeyboardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        final String content = (String) activity.allKeyboardInput.getTag();
        // A null or empty tag skips decryption and passes through unchanged, so an unset field
        // shows as "null" or blank in the summary.
        final String str = StringUtils.isNotEmpty(content) ? StringCrypto
                .decryptReversed(content).toString() : content;

        final String pcontent = (String) activity.numericInput.getTag();
        final String pstr = StringUtils.isNotEmpty(pcontent) ? StringCrypto
                .decryptReversed(pcontent).toString() : pcontent;

        final String money = activity.moneyInput.getText().toString();
        activity.showText
                .setText(activity.getResources().getString(
                        R.string.KeyboardActivity_quanjianpan)
                        + "："
                        + str
                        + " \n"
                        + activity.getResources().getString(
                                R.string.KeyboardActivity_chunshuzi)
                        + "："
                        + pstr
                        + " \n"
                        + activity.getResources().getString(
                                R.string.KeyboardActivity_jine)
                        + "："
                        + money);
    }
}
