/*
 * Handles the server response to a bank card like: on success it switches the icon to goods_img
 * and appends fragment.goodsId to the comma-separated "good_list" in the fragment's
 * SharedPreferences, and either outcome dismisses the progress dialog.
 */
package com.tordenix.com.android.fragment.web;

import android.content.SharedPreferences;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * 点赞成功后更新图标并记录已点赞的商品
 */
final class GoodLikeCallback extends JsonResponseHandler<Object> {
    private final View view;
    final BankCardClickListener clickListener;

    /**
     * The type is passed on to JsonResponseHandler; the bank card branch passes Object.class.
     */
    GoodLikeCallback(BankCardClickListener clickListener, Class type, View v) {
        super(type);
        this.clickListener = clickListener;
        view = v;
    }

    @Override
    public final void onSuccess(Object status) {
        view.setBackgroundResource(R.drawable.goods_img);
        SharedPreferences.Editor editor = clickListener.fragment.prefs.edit();
        String goodList = clickListener.fragment.prefs.getString("good_list", null);
        // With no stored list, the id is saved on its own, without a separator.
        if (goodList == null) {
            editor.putString("good_list", clickListener.fragment.goodsId);
            editor.commit();
        } else {
            // For example, a stored "5" and goodsId "9" give ",9" and then "5,9"; the method does
            // not check whether the id is already in the list.
            StringBuffer sb = new StringBuffer(clickListener.fragment.goodsId);
            sb.insert(0, ",");
            goodList = goodList + sb.toString();
            editor.putString("good_list", goodList);
            editor.commit();
        }
        // Matches the showProgressDialog call made before the request.
        clickListener.fragment.dismissProgressDialog();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // Failure only dismisses the progress dialog; the icon and the list stay unchanged.
        clickListener.fragment.dismissProgressDialog();
    }
}
