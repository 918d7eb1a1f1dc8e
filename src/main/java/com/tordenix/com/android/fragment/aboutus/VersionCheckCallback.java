/*
 * Handles the client-check response started by AboutUsFragment's version row. When the menu list
 * is non-empty, it either shows a toast saying the app is current or opens an update dialog. The
 * dialog's buttons are UpdateClickListener and, for status "1", CancelClickListener. onFinish
 * closes the progress dialog whatever the outcome.
 */
package com.tordenix.com.android.fragment.aboutus;

import android.app.AlertDialog;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.menu.DynamicMenuList;
import com.tordenix.com.net.JsonResponseHandler;

final class VersionCheckCallback extends JsonResponseHandler {
    /**
     * The fragment that started the request. This class and both button listeners use its
     * activity, resources and startActivity.
     */
    final AboutUsFragment aboutUs;

    VersionCheckCallback(final AboutUsFragment aboutUs, final Class clazz) {
        super(clazz);
        this.aboutUs = aboutUs;
    }

    @Override
    public final void onFinish() {
        // dismissProgressDialog runs here after both success and failure. It pairs with the showProgressDialog
        // call made before the request.
        super.onFinish();
        aboutUs.dismissProgressDialog();
    }

    @Override
    public final void onSuccess(final Object result) {
        final DynamicMenuList menuList = (DynamicMenuList) result;
        
        // A null or empty MENU_LIST means neither a toast nor a dialog appears.
        if (menuList.getMENU_LIST() != null
                && menuList.getMENU_LIST().size() > 0) {
            if (menuList.getCLIENT_UPDATE_STAT().equals("0")) {// 最新版本,无需更新
                aboutUs.showToast(aboutUs.getResources().getString(R.string.about_us_firstpage_new));
            } else {
                String ownerActivity_my = "";
                if (menuList.getCLIENT_UPDATE_STAT().equals("1")) {// 可选更新
                    ownerActivity_my = "版本检测——可选择更新，提示信息："
                            + menuList.getVER_COMM();
                } else if (menuList.getCLIENT_UPDATE_STAT().equals("2")) {// 强制更新
                    ownerActivity_my = "版本检测——强制更新，提示信息："
                            + menuList.getCLIENT_URL();
                }
                // For any status other than "0", the dialog shows VER_COMM as its message.
                final AlertDialog.Builder ab2 = new AlertDialog.Builder(aboutUs.activity);
                ab2.setTitle(R.string.MainActivity_wenxintishi).setMessage(
                        menuList.getVER_COMM());
                ab2.setPositiveButton(aboutUs.getResources().getString(R.string.FlashActivity_gengxin),
                        new UpdateClickListener(this, menuList));
                // Only status "1" gets a cancel button; "2" and any other non-"0" value show the
                // update button alone.
                if (menuList.getCLIENT_UPDATE_STAT().equals("1")) {
                    ownerActivity_my = "版本检测——可选择更新，提示信息：" + menuList.getVER_COMM();
                    ab2.setNegativeButton(aboutUs.getResources().getString(R.string.NodeSearchFragment_quxiao),
                            new CancelClickListener(this));
                }
                ab2.show();
            }
        }
    }

    /**
     * No message reaches the user on failure, and onFinish still closes the progress dialog.
     */
    @Override
    public final void onFailure(final String errorCode, final String errorMsg) {
        String ownerActivity_my = "版本检测错误信息：" + errorMsg;
    }
}
