/*
 * Shows toasts, either a new short toast each call or one shared long toast whose text is replaced
 * on later calls.
 */
package com.brinevik.core;

import android.content.Context;
import android.widget.Toast;

/**
 * toast显示工具.
 */
public abstract class Toasts {

    static Toast toast = null;

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 复用同一个Toast显示长提示.
     */
    public static void showReplacing(Context context,final String msg) {
        if (toast== null) {
            // The application context is used so the shared toast does not hold on to an Activity.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }else{
            toast.setText(msg);
        }
        toast.show();
    }
}
