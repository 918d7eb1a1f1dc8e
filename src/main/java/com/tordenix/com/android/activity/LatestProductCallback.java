/*
 * Delivers the latest-product response to newFragment and closes the progress dialog in onFinish,
 * calling stopRefresh when the request was a first load or a reload.
 */
package com.tordenix.com.android.activity;

import com.tordenix.com.android.entity.pro.ProVoList;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * Loads the latest products into newFragment, passing firstLoad through to showProductList.
 */
final class LatestProductCallback extends JsonResponseHandler {
    final ProductAndService service;
    /**
     * Set once per request; firstLoad also reaches showProductList, which decides how the list is
     * filled.
     */
    private final boolean firstLoad;
    private final boolean reload;

    LatestProductCallback(ProductAndService productAndService, Class<ProVoList> clazz, boolean isFirstLoad, boolean isReload) {
        super(clazz);
        service = productAndService;
        firstLoad = isFirstLoad;
        reload = isReload;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        service.dismissProgressDialog();
        // Here the dialog is dismissed before stopRefresh, the reverse order of the hot-product
        // handler; a load with both flags false only dismisses the dialog.
        if (reload || firstLoad) {
            service.newFragment.stopRefresh();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ProVoList result = (ProVoList) obj;
        service.newFragment.showProductList(result, firstLoad);
        String info = "产品与服务最新数据长度：" + result.getList().toString();
    }

    @Override
    public void onFailure(String error, String message) {
        String msg = "产品与服务最新请求错误信息：" + message;
    }
}
