/*
 * Launches VideoPlayerActivity under Robolectric with a videoPath extra and checks through
 * ShadowVideoView that this path is loaded and playback starts with the play icon hidden. A tap on
 * the control overlay pauses and shows the icon, a tap on the icon resumes, and the back button
 * finishes the activity.
 */
package com.brinevik.android.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.brinevik.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayerActivityTest {

	@Test
	public void playsThePathGivenTogglesOnTapAndGoesBack() {
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("videoPath", "/sdcard/intro.mp4")).setup().get();
		VideoView video = (VideoView) activity.findViewById(R.id.video_view);
		View icon = activity.findViewById(R.id.play_icon);
		assertEquals("/sdcard/intro.mp4", shadowOf(video).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(View.INVISIBLE, icon.getVisibility());

		// Robolectric plays no video; the shadow only records whether start or pause was called
		// last.
		activity.findViewById(R.id.control_overlay).performClick();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		activity.findViewById(R.id.back_button).performClick();
		assertTrue(activity.isFinishing());
	}
}
