package com.tordenix.com.android.fragment.web;

import com.facebook.share.Sharer;

/**
 * Keeps the owning fragment and declares no members of its own.
 */
final class ShareCallback implements com.facebook.r<Sharer.Result> {
    final WebViewFragment fragment;

    ShareCallback(final WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
