/*
 * Picker screen that lists the entries of a JSON "list" array, passed as the "DataList" string
 * extra, and returns the tapped entry's "func" string. Unparseable, missing or empty data closes
 * the screen immediately. The cancel button closes it with no result. PopWindowAdapter receives
 * this activity and can reach the package-visible items and inflater.
 */
package com.tordenix.com.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.tordenix.com.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopWindowActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	private Button cancelButton = null;
	private ListView itemList = null;
	LayoutInflater inflater = null;
	/**
	 * Parsed "list" array. It stays null when "DataList" is missing or is not valid JSON.
	 */
	JSONArray items = null;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_popwindow;
	}

	@Override
	protected final void initViews() {
		cancelButton = (Button) findViewById(R.id.popCancleBtn);
		itemList = (ListView) findViewById(R.id.selectItem);
	}

	@Override
	protected final void initData() {
		// Replaces the base class's activity reference with this instance before initListeners
		// builds the inflater from it.
		activity = this;
		cancelButton.setOnClickListener(this);
		itemList.setOnItemClickListener(this);
	}

	@Override
	protected final void initListeners() {
		inflater = LayoutInflater.from(activity);
		String dataList = getIntent().getStringExtra("DataList");
		try {
			// For example, {"list":[{"func":"f1"}]} gives one row, and tapping it returns "f1".
			items = (new JSONObject(dataList)).optJSONArray("list");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// With nothing to show, the screen finishes instead of leaving an empty list on screen.
		if(items != null && items.length() > 0) itemList.setAdapter(new PopWindowAdapter(this));
		else finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.popCancleBtn:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent returnIntent = new Intent();
		// An entry that is not a JSON object gives null here, and the tap is ignored.
		JSONObject item = items.optJSONObject(position);
		if (item == null) return;
		// A missing "func" key gives "", and that is still returned with RESULT_OK.
		returnIntent.putExtra("Func", item.optString("func"));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
	}

}
