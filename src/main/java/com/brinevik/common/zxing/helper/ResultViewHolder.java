/*
 * Binds the message text and buttons of a result popup, found in the given view by ids from
 * ScannerConstants, and lets callers set the message and show a button with a click handler.
 */
package com.brinevik.common.zxing.helper;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.common.zxing.ScannerConstants;

/**
 * 结果弹出框样式
 *
 */
public final class ResultViewHolder {

    private View view;
    private Context context;
    
    private TextView messageView;
    private Button primaryButton;
    private Button secondaryButton;

    public ResultViewHolder(Context context, View view) {
        this.context = context;
        this.view = view;
        // The view must hold these ids with matching widget types; a wrong type makes the cast
        // throw, and a missing id leaves null for later calls.
        messageView = (TextView) this.view.findViewById(ScannerConstants.messageViewId);
        primaryButton = (Button) this.view.findViewById(ScannerConstants.primaryButtonId);
        secondaryButton = (Button) this.view.findViewById(ScannerConstants.secondaryButtonId);
    }


    public void setMessage(String message) {
    	messageView.setText(message);
    }

    /**
     * Always uses the primary button, which becomes visible with the given text and listener.
     */
    public void showButton(String buttonText, View.OnClickListener onClickListener) {
        Button button = primaryButton;
        button.setText(buttonText);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(onClickListener);
    }

  
}
