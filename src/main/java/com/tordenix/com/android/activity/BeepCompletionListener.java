/*
 * Completion listener for CaptureActivity's MediaPlayer that seeks back to position 0 when
 * playback ends, so a later start plays the sound from the beginning.
 */
package com.tordenix.com.android.activity;

import android.media.MediaPlayer;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity captureActivity) {
        super();
        activity = captureActivity;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        mediaplayer.seekTo(0);
    }
}
