package com.tordenix.com.android.fragment.web;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Keeps the owning fragment; the outcome of a Facebook share needs no further action.
 */
final class ShareCallback implements FacebookCallback<Sharer.Result> {
    final WebViewFragment fragment;

    ShareCallback(final WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
