/*
 * Handles clicks on the like, follow/collect and share buttons of a detail view, with
 * fragment.type choosing between the bank card branch (1) and the preferential product branch (2).
 * A like posts the item's id, the device mark and a count of "1" to the server, and a callback
 * that holds this listener and the clicked view handles the response. Follow/collect keeps a
 * comma-separated id list in SecurePreferences. If the current id is already in that list, the id
 * is removed, the icon is reset and a notice is shown; otherwise the work goes to a static method
 * of WebViewFragment. Every branch reads the fragment's type, ids and activity at click time, not
 * when the listener is built.
 */
package com.tordenix.com.android.fragment.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.status.StatusVo;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.SecurePreferences;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 功能：动作监听
 */
public final class BankCardClickListener implements View.OnClickListener{
    /**
     * Package-visible so that GoodLikeCallback can reach the fragment's prefs, goodsId and
     * progress dialog through the listener.
     */
    final WebViewFragment fragment;

    public BankCardClickListener(WebViewFragment webViewFragment) {
        fragment = webViewFragment;
    }

    @Override
    public final void onClick(View v) {
        // 类型 1：银行卡，2：优惠产品
        if (v.getId() == R.id.imgbtn_bankcard_good_detial) {
            // A type other than 1 or 2 sends no request and shows no progress dialog.
            if (fragment.type == 1) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("GOODS_ID", fragment.goodsId);
                params.put("MPHONE_MARK", DeviceUtils.getDeviceMark(fragment.activity));
                params.put("LIKE_NUM", "1");
                // The progress dialog shows before the request; GoodLikeCallback calls dismissProgressDialog on
                // both success and failure.
                fragment.showProgressDialog();
                // The bank card like parses its response as a plain Object; the product branch
                // below uses ProGoodsCallback with StatusVo.
                HttpHelper.post(HttpTools.getClient(fragment.activity), "mcommon/card_like.do", params,
                                new GoodLikeCallback(this, Object.class, v));
            } else if (fragment.type == 2) {
                Map<String, Object> params = new HashMap<String, Object>();
                // The product branch sends proGoodsId under PREF_ID, and the same id is its key in
                // the "proCareList" list below.
                params.put("PREF_ID", fragment.proGoodsId);
                params.put("MPHONE_MARK", DeviceUtils.getDeviceMark(fragment.activity));
                params.put("LIKE_NUM", "1");
                fragment.showProgressDialog();
                HttpHelper.post(HttpTools.getClient(fragment.activity), "mcommon/like.do", params,
                                new ProGoodsCallback(this, StatusVo.class, v));
            }
        }

        // The three id checks are separate ifs, but a view has a single id, so one click runs at
        // most one branch.
        if (v.getId() == R.id.imgbtn_bankcard_comment_detial) {
            if (fragment.type == 1) {
                // A null list means nothing has been followed yet, so the click goes straight to
                // following the card.
                if (SecurePreferences.getString("bankCardCareList") != null) {
                    String allStr = SecurePreferences.getString("bankCardCareList");
                    // For example, "12,34,56" splits to ["12","34","56"]; with careId "34" the
                    // stored list becomes "12,56".
                    String[] strList = allStr.split(",");
                    // Matches whole elements of the split list, and removes them the same way.
                    if (WebViewFragment.contains(strList, fragment.careId)) {
                        allStr = withoutId(strList, fragment.careId);
                        SecurePreferences.putString("bankCardCareList", allStr);
                        // Puts back the icon for the not-followed state.
                        v.setBackgroundResource(R.drawable.comment_img);
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                        builder.setTitle(fragment.getResources().getString(
                                R.string.BankCardDetailFragments_tishi_02));
                        builder.setMessage(R.string.BankCardDetailFragments_yiquxiaoguanzhu);
                        // The button's listener is empty, and AlertDialog closes itself when a
                        // button is pressed; with setCancelable(false) the back key can't close
                        // it, so this button is the only way out.
                        builder.setPositiveButton(R.string.BankCardDetailFragments_queren,
                                                  new DialogInterface.OnClickListener() {

                                                      @Override
                                                      public void onClick(DialogInterface dialog, int which) {

                                                      }
                                                  });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        WebViewFragment.followCard(fragment, v);
                    }
                } else {
                    WebViewFragment.followCard(fragment, v);
                }
            } else if (fragment.type == 2) {
                // Same flow as the bank card branch, but on the "proCareList" key with proGoodsId
                // and the collect notice text.
                if (SecurePreferences.getString("proCareList") != null) {
                    String allStr = SecurePreferences.getString("proCareList");
                    String[] strList = allStr.split(",");
                    if (WebViewFragment.contains(strList, fragment.proGoodsId)) {
                        allStr = withoutId(strList, fragment.proGoodsId);
                        SecurePreferences.putString("proCareList", allStr);
                        v.setBackgroundResource(R.drawable.comment_img);
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                        builder.setTitle(fragment.getResources().getString(
                                R.string.BankCardDetailFragments_tishi_02));
                        builder.setMessage(R.string.ProduceDetailFragment_yiquxiaoshoucang);
                        builder.setPositiveButton(R.string.BankCardDetailFragments_queren,
                                                  new DialogInterface.OnClickListener() {

                                                      @Override
                                                      public void onClick(DialogInterface dialog, int which) {

                                                      }
                                                  });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        WebViewFragment.collectProduct(fragment, v);
                    }
                } else {
                    WebViewFragment.collectProduct(fragment, v);
                }
            }
        }

        // Sharing does not depend on type.
        if (v.getId() == R.id.imgbtn_bankcard_share_detial) {
            fragment.share();
        }
    }

    /** Joins the saved ids, less every one equal to id, with commas. */
    private static String withoutId(String[] ids, String id) {
        // For example, ["7","8","7"] with id "7" gives "8"; if every id is removed, the result is
        // "" rather than null, so later clicks take the split path, not the null path.
        List<String> keptIds = new ArrayList<String>();
        for (String savedId : ids) {
            // StringUtils.equals does not throw on null and treats two nulls as equal.
            if (!StringUtils.equals(savedId, id)) {
                keptIds.add(savedId);
            }
        }
        return StringUtils.join(keptIds.toArray(), ",");
    }
}
