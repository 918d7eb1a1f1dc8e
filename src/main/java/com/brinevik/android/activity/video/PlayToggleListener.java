/*
 * Click listener shared by the play icon and the control overlay; each click calls
 * VideoPlayerFragment.togglePlayback to switch between playing and paused.
 */
package com.brinevik.android.activity.video;

import android.view.View;

/**
 * 切换播放暂停的事件处理
 * 
 *
 */
final class PlayToggleListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;




    PlayToggleListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }




    @Override
    public final void onClick(View v) {
        this.fragment.togglePlayback();
    }
}
