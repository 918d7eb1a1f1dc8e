/*
 * Receives the reply to the visit report sent by FlashActivity.reportVisit; both success and
 * failure are ignored, so the startup chain does not wait on this request.
 */
package com.tordenix.com.android.activity.guide;

import com.tordenix.com.net.JsonResponseHandler;

final class StatisticsCallback extends JsonResponseHandler {
    final FlashActivity activity;

    StatisticsCallback(FlashActivity activity, Class objectClass) {
        super(objectClass);
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(Object response) {
    }

    @Override
    public final void onFailure(String error, String message) {
        String statError = "服务端统计安装率错误信息：" + message;
    }
}
