/*
 * Click listener for the video screen's back button; it finishes the VideoPlayerActivity, closing
 * the player.
 */
package com.brinevik.android.activity.video;

import android.view.View;

/**
 * 后退按钮的监听
 * 
 *
 */
final class BackClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;


    BackClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
