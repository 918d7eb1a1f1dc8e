/*
 * Builds and shows a non-cancelable alert dialog with a fixed title and one button bound to the
 * listener given to the constructor; MessageDialog posts it to the UI thread. It keeps its builder
 * in MessageDialog's shared static field, so each run replaces the builder stored by the previous
 * one.
 */
package com.brinevik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class DialogRunnable implements Runnable
{
    private final Context context;

    /** 提示信息 */
    private final String message;

    // 第一个按钮的监听事件
    private final DialogInterface.OnClickListener negativeListener;

    // 第二个按钮的监听事件
    private final DialogInterface.OnClickListener positiveListener;

    DialogRunnable(Context context, String message, DialogInterface.OnClickListener listener)
    {
        this.context = context;
        this.message = message;
        this.negativeListener = listener;
        this.positiveListener = null;
    }

    @Override
    public final void run()
    {
        try
        {
            MessageDialog.builder = new AlertDialog.Builder(this.context);
            MessageDialog.builder.setCancelable(false);

            MessageDialog.builder.setMessage(this.message);
            MessageDialog.builder.setTitle("提示");
            // The constructor's listener is attached to the negative button.
            MessageDialog.builder.setNegativeButton("确定",
                this.negativeListener);
            if (null != positiveListener)
            {
                MessageDialog.builder.setPositiveButton("取消",
                    this.positiveListener);// 设置第2个按钮
            }

            MessageDialog.builder.show();
        }
        catch (Exception e)
        {
            // Any failure while building or showing is printed and swallowed, so it never reaches
            // the UI thread's loop.
            e.printStackTrace();
        }
    }
}
