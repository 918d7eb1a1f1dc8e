/*
 * Pairs a coin string with an int src; the fields are package-private, so same-package code can
 * reach them without the accessors.
 */
package com.tordenix.com.android.entity;

public class ExchangeCoin {
    String coin;
    int src;

    public String getCoin() {
        return coin;
    }

    public int getSrc() {
        return src;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
