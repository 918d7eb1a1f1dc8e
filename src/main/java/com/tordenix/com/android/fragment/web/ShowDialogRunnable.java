/*
 * Wraps the show call on the fragment's shared alertBuilder in a Runnable, so it can be posted to
 * the UI thread.
 */
package com.tordenix.com.android.fragment.web;

final class ShowDialogRunnable implements Runnable {
    final WebViewFragment fragment;

    ShowDialogRunnable(final WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.alertBuilder.show();
    }
}
