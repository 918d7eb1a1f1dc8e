/*
 * Shows alert dialogs either directly from the caller's thread with show, or by posting a
 * DialogRunnable to the activity's UI thread with showOnUiThread. showOnUiThread needs an Activity
 * context because it casts to Activity. show keeps its latest dialog in a static field and
 * consumes the Home key through BackKeyListener.
 */
package com.brinevik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public final class MessageDialog
{
    /**
     * Assigned by DialogRunnable.run on each showOnUiThread call.
     */
    static AlertDialog.Builder builder;

    private static AlertDialog dialog;

    static String TAG = "MessgaeTools";

    private static List<AlertDialog> dialogs = new ArrayList<AlertDialog>();

    // 错误提示框
    public static void show(Context context, String error)
    {
        dialog = new AlertDialog.Builder(context).setTitle("提示")
            .setMessage(error).setPositiveButton("确定",
                new DismissListener()).create();
        // Errors from showing or from window access are printed, not thrown, so callers never see
        // them.
        try
        {
            dialog.show();
            dialog.getWindow().setType(2009);
            dialog.setOnKeyListener(new BackKeyListener());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *
     * 在UI线程显示提示框，一个按钮
     * @param positiveListener 确定按钮监听器
     * @param message 显示的消息
     * @param context 上下文
     */
    public static void showOnUiThread(DialogInterface.OnClickListener positiveListener,
        String message, Context context)
    {
        ((Activity) context).runOnUiThread(new DialogRunnable(context, message,
            positiveListener));
    }
}
