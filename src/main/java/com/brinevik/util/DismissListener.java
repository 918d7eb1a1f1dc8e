/*
 * Click handler that only dismisses the dialog whose button was pressed.
 */
package com.brinevik.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
