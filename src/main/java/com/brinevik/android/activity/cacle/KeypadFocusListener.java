/*
 * Whenever a field gains or loses focus, makes it the keypad target. The view is looked up again
 * in the activity by its id and passed to KeypadFragment.setTarget.
 */
package com.brinevik.android.activity.cacle;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

final class KeypadFocusListener implements View.OnFocusChangeListener {
    final KeypadFragment fragment;

    KeypadFocusListener(final KeypadFragment keypadFragment) {
        fragment = keypadFragment;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        Activity act = (Activity) fragment.activity;
        EditText edit = (EditText) act.findViewById(v.getId());
        fragment.setTarget(edit);
    }
}
