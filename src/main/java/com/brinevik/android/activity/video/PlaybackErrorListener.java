/*
 * Error listener attached to the fragment's VideoView; it does no handling of its own.
 */
package com.brinevik.android.activity.video;

import android.media.MediaPlayer;

/**
 * 播放出错调用
 * 
 *
 */
final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayerFragment fragment;




    PlaybackErrorListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }




    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled here, which leaves the default error
        // handling to run.
        return false;
    }
}
