/*
 * Forwards clicks on the message page's back button to MsgContentFragment.handleBack, which pops
 * the page; the returned boolean is discarded.
 */
package com.tordenix.com.android.fragment;

import android.view.View;

final class MsgBackClickListener implements View.OnClickListener {

    final MsgContentFragment fragment;

    MsgBackClickListener(MsgContentFragment msgcontentfragment) {
        fragment = msgcontentfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleBack();
    }
}
