/*
 * Handles a tap on one row of BankCardAdapter2 by storing the row's share text and image URL in
 * AppConfig and then passing the row's ids to the adapter's listener. The ids are fixed when the
 * row is bound, while the share fields are read from the adapter's list by position when the tap
 * happens.
 */
package com.tordenix.com.android.adapter;

import android.view.View;

import com.tordenix.com.R;
import com.brinevik.config.AppConfig;

final class BankCardItemClickListener implements View.OnClickListener {
    private final int position;
    private final String detailUrl;
    private final String goodsId;
    private final String mercId;
    final BankCardAdapter2 adapter;

    BankCardItemClickListener(BankCardAdapter2 adapter, int position, String detailUrl, String goodsId, String mercId) {
        this.adapter = adapter;
        this.position = position;
        this.detailUrl = detailUrl;
        this.goodsId = goodsId;
        this.mercId = mercId;
    }

    @Override
    public final void onClick(View view) {
        // The title is the share_offer string, a hyphen, then the merchant name. All three share
        // fields are set before the callback runs, so the listener can already read them.
        AppConfig.shareTitle = new StringBuilder(
                String.valueOf(adapter.context
                        .getString(R.string.share_offer))).append(
                "-")
                .append(adapter.bankCards.get(position)
                        .getMERC_NAME()).toString();
        AppConfig.shareContent = adapter.bankCards.get(position)
                .getPREF_INFO();
        AppConfig.shareImageUrl = adapter.bankCards.get(position)
                .getTHUMB_IMAGE_URL();
        adapter.listener.onBankCardClick(detailUrl, goodsId, mercId);
    }
}
