// Stand-in for the Facebook SDK (com.facebook), which can't be had here.
package com.facebook;

/**
 * Told how a Facebook dialog ended.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
