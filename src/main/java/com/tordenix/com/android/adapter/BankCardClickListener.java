/*
 * Callback for a tapped card row, receiving its detail URL, goods id and merchant id.
 */
package com.tordenix.com.android.adapter;

public interface BankCardClickListener {
    void onBankCardClick(String detailUrl, String goodsId, String mercId);
}
