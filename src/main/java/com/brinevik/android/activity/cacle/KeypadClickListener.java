/*
 * Routes clicks on the custom keypad buttons to KeypadFragment. The first twelve entries of keyIds
 * insert their button label at the cursor; the clear and delete buttons empty the field or remove
 * one character.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.R;

final class KeypadClickListener implements View.OnClickListener {
    final KeypadFragment fragment;

    KeypadClickListener(final KeypadFragment keypadFragment) {
        fragment = keypadFragment;
    }

    @Override
    public void onClick(final View v) {
        // Until a field has been touched or focused there is no target, and the fragment's edit
        // methods dereference targetInput.
        if (fragment.targetInput == null) {
            return;
        }
        int clickedId = v.getId();
        for (int i = 0; i < 12; i++) {
            if (clickedId == fragment.keyIds[i]) {
                String value = fragment.keyButtons[i].getText()
                        .toString();
                fragment.inputText(value);
                break;
            }
        }
        if (clickedId == R.id.BtnNClear) {
            fragment.clearInput();
        } else if (clickedId == R.id.BtnNDelete) {
            fragment.deleteChar();
        }
    }
}
