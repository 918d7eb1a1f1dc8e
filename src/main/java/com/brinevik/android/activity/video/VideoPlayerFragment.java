/*
 * Fragment wrapping a VideoView that starts playing its path as soon as its view is created. The
 * playing flag and the play icon are shared state: togglePlayback flips them together on clicks,
 * and the completion listener resets them when the video ends. setVideoPath must be called before
 * the view is created, because onCreateView passes the path to the VideoView.
 */
package com.brinevik.android.activity.video;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.brinevik.app.R;

/**
 * 系统的视频播放器
 * 
 */
@SuppressLint("NewApi")
public final class VideoPlayerFragment extends Fragment {
    private String videoPath;
    private VideoView videoView;
    private LinearLayout controlOverlay;
    ImageView playIcon;
    /**
     * Kept in step with the play icon by togglePlayback and the completion listener: the icon is
     * visible while this is false.
     */
    boolean playing = false;
    private Context context;
    /**
     * A single listener instance is shared by the play icon and the control overlay.
     */
    private View.OnClickListener clickListener = new PlayToggleListener(this);

    /**
     * 播放和暂停
     */
    public final void togglePlayback() {
        if (this.playing) {
            // 正在播放，暂停
            this.playing = false;
            this.videoView.pause();
            this.playIcon.setVisibility(View.VISIBLE);
        } else {
            // 非播放状态，启动
            this.playing = true;
            this.videoView.start();
            this.playIcon.setVisibility(View.INVISIBLE);
        }
    }

    public final void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 取得引用的Activity的上下文
        this.context = getActivity();
        // 准备好布局
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        // 获取各个控件的元素进行初始化
        this.videoView = (VideoView) view.findViewById(R.id.video_view);
        this.playIcon = (ImageView) view.findViewById(R.id.play_icon);
        this.controlOverlay = (LinearLayout) view.findViewById(R.id.control_overlay);
        // Click事件
        this.playIcon.setOnClickListener(this.clickListener);
        this.controlOverlay.setOnClickListener(this.clickListener);
        // 设置播放的路径、开始播放
        this.videoView.setVideoPath(this.videoPath);
        // start and seekTo(0) run before the listeners are set. togglePlayback below then finds
        // playing false, calls start again, sets playing to true and hides the play icon.
        this.videoView.start();
        // 从头开始
        this.videoView.seekTo(0);
        // 设置事件监听
        this.videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        this.videoView.setOnErrorListener(new PlaybackErrorListener(this));

        // 直接播放
        togglePlayback();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
