/*
 * Turns touches on an input field into keypad targeting. The touched EditText becomes the keypad's
 * target; on press it gets focus with the cursor moved to its end, and on release the system soft
 * keyboard is hidden.
 */
package com.brinevik.android.activity.cacle;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class KeypadTouchListener implements View.OnTouchListener {
    final KeypadFragment fragment;

    KeypadTouchListener(final KeypadFragment keypadFragment) {
        fragment = keypadFragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (v instanceof EditText) {
            fragment.targetInput = (EditText) v;
        }
        if (fragment.targetInput != null) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.targetInput.requestFocus();
                Editable etext = fragment.targetInput.getText();
                // The cursor is placed here by hand because this listener returns true, so the
                // view's own touch handling, which would position it, does not run.
                Selection.setSelection(etext, etext.length());
                ((CalculatorMainActivity) fragment.activity).contentFragment
                        .setTarget(fragment.targetInput);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) fragment.activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.targetInput.getWindowToken(), 0);
            }

        }
        // Returning true consumes the event, so the EditText's onTouchEvent is not called for it.
        return true;
    }

}
