/*
 * Response handler for a banner request that hands the parsed BannerList to both newFragment and
 * hotFragment, and closes the owner's progress dialog in onFinish.
 */
package com.tordenix.com.android.activity;

import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.net.JsonResponseHandler;

final class BannerCallback2 extends JsonResponseHandler {
    final ProductAndService service;

    BannerCallback2(ProductAndService productAndService, Class<BannerList> clazz) {
        super(clazz);
        service = productAndService;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        service.dismissProgressDialog();
    }

    @Override
    public void onSuccess(Object obj) {
        BannerList banners = (BannerList) obj;
        // The same list object goes to both fragments, so the two tabs show one banner set from a
        // single request.
        service.newFragment.showBanners(banners);
        service.hotFragment.showBanners(banners);
    }

    @Override
    public void onFailure(String error, String message) {
        String msg = "银行卡优惠获取广告页失败原因：" + message;
    }

}
