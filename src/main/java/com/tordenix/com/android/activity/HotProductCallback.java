/*
 * Feeds the hot-product response into hotFragment. firstLoad is passed on to showProducts.
 * onFinish calls onRefreshComplete when the request was a first load or a reload, and always
 * dismisses the progress dialog.
 */
package com.tordenix.com.android.activity;

import com.tordenix.com.android.entity.pro.ProVoList;
import com.tordenix.com.net.JsonResponseHandler;

final class HotProductCallback extends JsonResponseHandler {
    final ProductAndService service;
    /**
     * Both flags are fixed per request, so each handler instance serves one call.
     */
    private final boolean firstLoad;
    private final boolean reload;

    HotProductCallback(ProductAndService productAndService, Class<ProVoList> clazz, boolean isFirstLoad, boolean isReload) {
        super(clazz);
        service = productAndService;
        firstLoad = isFirstLoad;
        reload = isReload;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // A plain load with both flags false skips onRefreshComplete; the dialog is still
        // dismissed below.
        if (reload || firstLoad) {
            service.hotFragment.onRefreshComplete();
        }
        service.dismissProgressDialog();
    }

    @Override
    public void onSuccess(Object obj) {
        ProVoList result = (ProVoList) obj;
        service.hotFragment.showProducts(result, firstLoad);
        String info = "产品与服务最热数据长度：" + result.getList().toString();
    }

    @Override
    public void onFailure(String error, String message) {
        String msg = "产品与服务最热请求错误信息：" + message;
    }

}
