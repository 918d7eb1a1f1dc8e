package com.tordenix.com.android.fragment.web;

final class JsRunnable implements Runnable {
    private final String funcName;

    final JsClickListener fragment;

    JsRunnable(final JsClickListener fragment, String funcName) {
        this.fragment = fragment;
        this.funcName = funcName;
    }

    @Override
    public final void run() {
        // Runs on the UI thread and hands funcName to validateDevice.
        WebViewFragment.validateDevice(fragment.fragment, funcName);
    }
}
