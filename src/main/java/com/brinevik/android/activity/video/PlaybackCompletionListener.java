/*
 * Called when the video ends. It clears the fragment's playing flag and shows the play icon again,
 * so the next click through togglePlayback starts playback once more.
 */
package com.brinevik.android.activity.video;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 播放结束调用
 * 
 *
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerFragment fragment;

    PlaybackCompletionListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.fragment.playing = false;
        // 重新显示播放图标
        this.fragment.playIcon.setVisibility(View.VISIBLE);
    }
}
