/*
 * Dialog key listener that returns true, consuming the event, only for KEYCODE_HOME; all other
 * keys return false, so the dialog handles them normally.
 */
package com.brinevik.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
    @Override
    public final boolean onKey(DialogInterface dialog,
        int keyCode, KeyEvent event)
    {
        boolean backFlag = false;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_HOME: // home键
                backFlag = true;
                break;
            default:
                break;
        }
        return backFlag;
    }
}
