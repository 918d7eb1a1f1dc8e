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
            // Only the class bits are compared, so phone fields (class 3)
            // do not pass this test.
            int withNumber = inputType & InputType.TYPE_MASK_CLASS;
            // 数字类型的输入框改为可输入小数的数字键盘
            if (withNumber == InputType.TYPE_CLASS_NUMBER) {
                // The decimal flag is added to the existing type, so other flags such as
                // signed are kept.
                outAttrs.inputType = inputType | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        }
        return connection;
    }
}
