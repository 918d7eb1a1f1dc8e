/*
 * Shows a Baidu MapView from the map layout: initViews looks the view up, and onDestroy tells it
 * of destruction before the activity's own teardown runs.
 */
package com.tordenix.com.android.activity.map;

import com.baidu.mapapi.map.MapView;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;

public class MapActivity extends BaseActivity {
	MapView mapView;

	@Override
	protected final int getLayoutId() {
		return R.layout.map;
	}

	@Override
	protected final void initViews() {
		mapView = (MapView) findViewById(R.id.mapview);
	}

	@Override
	protected final void initData() {

	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
