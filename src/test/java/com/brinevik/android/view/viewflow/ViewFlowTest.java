package com.brinevik.android.view.viewflow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordenix.com.android.plugin.MyViewFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewFlowTest {

	@Test
	public void timerMovesToTheNextBannerAndTellsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyViewFlow flow = new MyViewFlow(activity, null);
		activity.setContentView(flow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
		final List<Integer> switched = new ArrayList<Integer>();
		flow.setOnViewSwitchListener(new ViewSwitchListener() {
			@Override
			public void onViewSwitched(int position) {
				switched.add(position);
			}
		});
		flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c", "d", "e", "f", "g", "h" }));
		flow.setmSideBuffer(3);
		flow.setTimeSpan(4500);
		flow.setSelection(4);
		flow.startAutoFlowTimer();
		ShadowLooper.idleMainLooper();
		switched.clear();

		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertEquals(0, switched.size());
		// the timer starts the scroll; frames drawn while it runs bring the next banner in
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 60; frame++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			activity.getWindow().getDecorView().draw(canvas);
		}
		assertEquals(1, switched.size());
		assertEquals(5, (int) switched.get(0));
		assertEquals("f", ((TextView) flow.getSelectedView()).getText().toString());
		// views 2..8 are loaded; "f" is the fourth of them
		assertEquals(3 * flow.getWidth(), flow.getScrollX());
	}
}
