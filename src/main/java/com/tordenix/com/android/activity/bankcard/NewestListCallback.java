/*
 * Delivers a newest-offers page requested by loadNewestList to newestFragment, or toasts the
 * server message on failure. The isRefresh and isLoadMore flags are fixed when the request is made
 * and steer how the call completes.
 */
package com.tordenix.com.android.activity.bankcard;

import com.tordenix.com.android.entity.bankcard.BankCommercialList;
import com.tordenix.com.net.JsonResponseHandler;

import android.widget.Toast;

/**
 * @类说明：加载最新优惠数据
 */
final class NewestListCallback extends JsonResponseHandler {
    final BankCardDiscountActivity activity;
    private final boolean isRefresh;
    private final boolean isLoadMore;
    NewestListCallback(final BankCardDiscountActivity activity, Class clazz, boolean isRefresh, boolean isLoadMore) {
        super(clazz);
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
    }
    @Override
    public final void onFinish() {
        // Closes the dialog that loadNewestList opened, and stops the fragment's refresh state
        // only for refresh or load-more requests.
        activity.dismissProgressDialog();
        if (isLoadMore || isRefresh) {
            activity.newestFragment.stopRefresh();
        }
    }
    @Override
    public final void onSuccess(Object rsp) {
        BankCommercialList body = (BankCommercialList) rsp;
        // isRefresh lets the fragment tell a reloaded page from an added one.
        activity.newestFragment.appendCommercials(body, isRefresh);
    }
    @Override
    public final void onFailure(String code, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        String tmp = "最新优惠数据请求错误信息：";
        msg = tmp + msg;
    }
}
