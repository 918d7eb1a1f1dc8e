/*
 * Holds the child views of one card row so BankCardAdapter2 looks them up only when the row is
 * first inflated.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class BankCardViewHolder {
    ImageView shopImage;
    TextView nameText, shopNameText, goodsNumText, timeText;
    TextView detailText;
    final BankCardAdapter2 adapter;

    /**
     * 构造器.
     */
    public BankCardViewHolder(BankCardAdapter2 adapter) {
        this.adapter = adapter;
    }
}
