/*
 * Callback for the string that BankCardCareFragment forwards from onWeb.
 */
package com.tordenix.com.android.fragment.bankcard;

public interface OnCareRemovedListener {
    public abstract void onCareRemoved(String s);
}
