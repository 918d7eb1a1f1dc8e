/*
 * Lists push messages stored on the device, read through GoPushDao, with a custom title bar
 * inflated into the title container. Each row shows only a title. OpenMsgItemListener opens the
 * tapped entry's msg text as a URL in WebViewActivity by looking up the same index in msgList.
 */
package com.tordenix.com.android.activity.msg;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.MsgListAdapter;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.entity.gopush.GoPushVo;
import com.tordenix.com.android.entity.gopush.MsgVo;
import com.tordenix.com.android.push.storage.GoPushDao;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends BaseActivity {
	private LinearLayout titleLayout;
	private Button leftBtn;
	private TextView titleView;
	private ListView listView;
	private TextView noMsgView;
	private MsgListAdapter adapter;

	@Override
	protected final int getLayoutId() {
		return R.layout.msg_inbox_activity;
	}

	@Override
	protected final void initViews() {
		titleLayout = (LinearLayout) findViewById(R.id.msg_list_activity_title);

		LayoutInflater inflate = LayoutInflater.from(activity);
		View titleView2 = inflate.inflate(R.layout.view_head, null);
		leftBtn = (Button) titleView2.findViewById(R.id.leftBtn);
		titleView = (TextView) titleView2.findViewById(R.id.topTitle);
		// The inflated view_head supplies the back button and the title text that initData fills
		// in.
		titleLayout.addView(titleView2);

		listView = (ListView) findViewById(R.id.msg_list_activity_listView);
		noMsgView = (TextView) findViewById(R.id.msg_list_activity_noMsg);

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.back);
		// The background is applied only when the drawable loads; otherwise the layout keeps its
		// own.
		BitmapDrawable loadBitmapDrawable = loadBitmapDrawable(R.drawable.lock_bg);
		if (loadBitmapDrawable != null) {
			backLayout.setBackgroundDrawable(loadBitmapDrawable);
		}
	}

	@Override
	protected final void initData() {
		titleView.setText(R.string.MsgListActivity_gonggao);
		
		leftBtn.setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * Package-visible so OpenMsgItemListener can map a clicked row back to its GoPushVo.
	 */
	List<GoPushVo> msgList;

	@Override
	protected final void initListeners() {
		msgList = new GoPushDao(this).getGoPushList();
		// An empty list shows the noMsg hint and hides the list; no adapter is set in that case.
		if (msgList != null && msgList.size() == 0) {
			noMsgView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			noMsgView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Rows show the stored titles, in the order of msgList.
			List<MsgVo> rows = new ArrayList<MsgVo>();
			for (GoPushVo vo : msgList) {
				MsgVo row = new MsgVo();
				row.setMSGTITLE(vo.getTitle());
				rows.add(row);
			}
			adapter = new MsgListAdapter(this, rows);
			listView.setAdapter(adapter);
		}

		// The click listener is attached in both branches, though a hidden list receives no taps.
		listView.setOnItemClickListener(new OpenMsgItemListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
