package com.tordenix.com.android.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

/**
 * 数字输入框使用带小数点的数字键盘的WebView
 */
public class MyWebView extends WebView {
    public MyWebView(Context mContext) {
        super(mContext);
    }

    public MyWebView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public MyWebView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // TYPE_NULL means the field takes no text editing, so it is left untouched.
        if (InputType.TYPE_NULL != outAttrs.inputType) {
            int inputType = outAttrs.inputType;
            // The OR changes nothing only when bit 2 is already set, so phone fields (class 3)
            // pass this test too.
            int withNumber = inputType | InputType.TYPE_CLASS_NUMBER;
            // 数字类型的输入框改为可输入小数的数字键盘
            if (withNumber == inputType || withNumber == InputType.TYPE_CLASS_NUMBER) {
                // This replaces the whole type, so other flags are dropped: signed number 0x1002
                // becomes 0x2002.
                outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        }
        return connection;
    }
}
