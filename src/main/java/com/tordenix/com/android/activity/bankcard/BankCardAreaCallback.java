/*
 * Handles the reply to the area request posted by BankCardDiscountActivity: the body is cast to
 * BankCardAreaList, and that one list goes to both the newest and hottest fragments.
 */
package com.tordenix.com.android.activity.bankcard;

import com.tordenix.com.android.entity.bankcard.BankCardAreaList;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * @类说明：初始化地址信息
 */
final class BankCardAreaCallback extends JsonResponseHandler {
    final BankCardDiscountActivity activity;
    BankCardAreaCallback(final BankCardDiscountActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }
    /**
     * Both fragments must already exist, which is why initListeners creates them before posting
     * this request.
     */
    @Override
    public final void onSuccess(Object rsp) {
        BankCardAreaList body = (BankCardAreaList) rsp;
        activity.newestFragment.showAreas(body);
        activity.hotestFragment.showAreas(body);
    }
    @Override
    public final void onFailure(String code, String msg) {
        String tmp = "区域请求错误信息：";
        msg = tmp + msg;
    }
}
