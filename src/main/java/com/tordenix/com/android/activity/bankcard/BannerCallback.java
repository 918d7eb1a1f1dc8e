/*
 * Handles the banner-list reply by handing the same BannerList instance to both the newest and
 * hottest fragments.
 */
package com.tordenix.com.android.activity.bankcard;

import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * @类说明：加载广告列表
 */
final class BannerCallback extends JsonResponseHandler {
    final BankCardDiscountActivity activity;
    BannerCallback(final BankCardDiscountActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }
    @Override
    public final void onFinish() {
        super.onFinish();
    }
    @Override
    public final void onSuccess(Object rsp) {
        BannerList body = (BannerList) rsp;
        if (body.getList() != null) {
            String tmp = "广告请求成功结果集长度：" + body.getList().size();
        }
        // This runs even when getList() is null, so each fragment's showBanners must accept a body
        // that has no list.
        activity.newestFragment.showBanners(body);
        activity.hotestFragment.showBanners(body);
    }
    @Override
    public final void onFailure(String code, String msg) {
        String tmp = "广告请求错误信息：";
        msg = tmp + msg;
    }
}
