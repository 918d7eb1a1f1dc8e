/*
 * Activity that hosts the video player. getLayoutId supplies its layout, and initViews wires the
 * back button to close the screen and adds a VideoPlayerFragment to the video container, set up
 * with the "videoPath" string from the launching Intent. initListeners and initData have nothing
 * to do.
 */
package com.brinevik.android.activity.video;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brinevik.android.activity.BaseActivity;
import com.brinevik.app.R;

/**
 * 视频播放的Activity
 * 
 */
@SuppressLint("NewApi")
public class VideoPlayerActivity extends BaseActivity {
    private LinearLayout container;
    private ImageButton backButton;
    private VideoPlayerFragment videoFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected final void initViews() {
        container = (LinearLayout) this.findViewById(R.id.video_container);
        backButton = (ImageButton) this.findViewById(R.id.back_button);
        backButton.setOnClickListener(new BackClickListener(this));
        // 初始化视频Fragment，并传递参数
        videoFragment = new VideoPlayerFragment();
        // The path has to be set before the fragment is added, because the fragment hands it to
        // its VideoView when it creates its view; a missing extra gives null.
        videoFragment.setVideoPath(getIntent().getStringExtra("videoPath"));

        fragmentManager = getFragmentManager();
        transaction = this.fragmentManager.beginTransaction();
        // 把视频Fragment加入到布局中
        transaction.add(R.id.video_container, this.videoFragment).commit();
    }

    @Override
    protected final void initListeners() {
    }

    @Override
    protected final void initData() {
    }
}
