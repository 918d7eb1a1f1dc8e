/*
 * Click listener that closes ErWeiMaActivity by calling finish on any click of the view it is
 * attached to.
 */
package com.tordenix.com.android.activity;

import android.view.View;

final class ErWeiMaBackListener implements android.view.View.OnClickListener {
    final ErWeiMaActivity activity;

    ErWeiMaBackListener(ErWeiMaActivity erWeiMaActivity) {
        super();
        activity = erWeiMaActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
