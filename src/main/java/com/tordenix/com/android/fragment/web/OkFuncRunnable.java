package com.tordenix.com.android.fragment.web;

final class OkFuncRunnable implements Runnable {
    private final String funcName;

    final OkFuncDialogListener fragment;

    OkFuncRunnable(final OkFuncDialogListener fragment, String funcName) {
        this.fragment = fragment;
        this.funcName = funcName;
    }

    @Override
    public final void run() {
        // Runs on the UI thread and passes the function name to validateDevice.
        WebViewFragment.validateDevice(fragment.fragment, funcName);
    }
}
