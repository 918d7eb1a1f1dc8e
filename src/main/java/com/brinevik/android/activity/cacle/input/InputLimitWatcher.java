/*
 * Text watcher that keeps an EditText's numeric value at no more than 100. beforeTextChanged saves
 * the text before each edit; onTextChanged restores that text when the new value is above 100,
 * clears the field when the value does not parse, and then moves the cursor to the end.
 */
package com.brinevik.android.activity.cacle.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入的监听
 * 
 *
 */
public final class InputLimitWatcher implements TextWatcher {

    private EditText editText;

    private String previousText;

    public InputLimitWatcher(EditText target) {
        this.editText = target;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = "input s:" + s;
        // An empty field is accepted without checks. Example: typing 5 after 10 gives 105, which
        // is above 100, so 10 is restored; typing a letter clears the field.
        if ( !"".equals(s.toString())) {
            try {
                Double inputint = Double.parseDouble(s.toString());
                boolean isReback = inputint > 100;
                input = "input s:" + s + ",inputint:" + inputint + ",is reback:" + isReback;

                // 如果是大于100
                if (isReback) {
                    this.editText.setText(this.previousText);
                }
            } catch (Exception e) {
                this.editText.setText("");
            }
            this.editText.setSelection(this.editText.getText().toString().length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
