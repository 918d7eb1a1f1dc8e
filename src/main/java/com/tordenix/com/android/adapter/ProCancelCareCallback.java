package com.tordenix.com.android.adapter;

/**
 * ProCancelCareCallback<br/>
 * <p/>
 * 取消收藏接口
 *
 *
 */
public interface ProCancelCareCallback {

    /**
     * 取消收藏回调
     *
     * @param proId
     */
    void onProCancelCare(String proId);
}
