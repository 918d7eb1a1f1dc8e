/*
 * Pages through the server's public announcements or the customer's personal messages in a
 * pull-to-refresh list with a search popup; AppConfig.pageIndex chooses between the two. loadData
 * builds and posts the request URL. AnnouncementCallback writes results back into msgList,
 * totalPage, the views and searchText, which are package-visible for that reason. initData must
 * create popupWindow before it calls loadData, because the callback and handleBack both
 * dereference it.
 */
package com.tordenix.com.android.activity.msg;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.MsgListAdapter;
import com.tordenix.com.android.entity.gopush.MsgListVo;
import com.tordenix.com.android.entity.gopush.MsgVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.NoOpHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MsgListFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout titleLayout;
	private TextView titleView2;
	private ImageView rightBtn;
	private Button leftBtn;
	MsgListAdapter adapter; // 公告消息adapter
	/**
	 * Shared with the adapter, AnnouncementCallback and MsgItemClickListener; the instance is
	 * cleared and filled in place, never reassigned.
	 */
	List<MsgVo> msgList = new ArrayList<MsgVo>();
	PullToRefreshListView listView;
	TextView noMsgView;
	/**
	 * pageNum is the page last requested, starting at 1; totalPage comes from the server reply and
	 * stops pull-up paging once pageNum reaches it.
	 */
	int pageNum = 1;
	int totalPage = 1;
	EditText searchEdit;
	PopupWindow popupWindow;
	private TextView searchBtn;
	private View popView;
	private View dismissView;
	/**
	 * Sent as inputContent; set by the search button and cleared by AnnouncementCallback.onFinish
	 * after each request.
	 */
	String searchText = "";
	
	@Override
	public int getLayoutId() {
		return R.layout.msg_list_activity;
	}
	
	/**
	 * reFresh true restarts at page 1 with an emptied list; false requests the next page and
	 * relies on the callback to append it. Example: after the first load pageNum is 1, so a
	 * pull-up with totalPage 3 requests page 2.
	 */
	public void loadData(boolean reFresh) {
		if (reFresh && msgList != null) {
			msgList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			pageNum = 1;
		} else {
			pageNum = pageNum + 1;
		}

		// The adapter is created once around msgList itself, so the callback's addAll shows up
		// after notifyDataSetChanged.
		if (adapter == null) {
			adapter = new MsgListAdapter(activity, msgList);
			listView.setAdapter(adapter);
		}

		String url = AppConfig.baseUrl;

		// Any dialog left from an earlier load is dismissed before a new one is shown.
		dismissProgressDialog();

		HashMap<String, Object> parames = new HashMap<String, Object>();

		showProgressDialog();
		
		// For example, a search for "a b" is sent as a+b, and null becomes an empty value.
		String inputContent = encodeQueryValue(searchText);
		
		// page 1 lists public announcements, otherwise the customer's personal messages
		if (AppConfig.pageIndex == 1) {
			// language must be "0", "1" or "2" for a path to be appended; the branches differ only
			// in the language value they send.
			if (AppConfig.language.equals("0")) {
				if (!url.contains("direct/Announcement.do")) {
					url += "direct/Announcement.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + inputContent + "&language=0";
				}
			} else if (AppConfig.language.equals("1")) {
				if (!url.contains("direct/Announcement.do")) {
					url += "direct/Announcement.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + inputContent + "&language=1";
				}
			} else if (AppConfig.language.equals("2")) {
				if (!url.contains("direct/Announcement.do")) {
					url += "direct/Announcement.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + inputContent + "&language=2";
				}
			}
		} else {
			if (AppConfig.language.equals("0")) {
				if (!url.contains("direct/Announcement.do")) {
					url += "api/Personmsg.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + inputContent + "&language=0&custId=" + DeviceUtils.getCustId(activity);
				}
			} else if (AppConfig.language.equals("1")) {
				if (!url.contains("direct/Announcement.do")) {
					url += "api/Personmsg.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + inputContent + "&language=1&custId=" + DeviceUtils.getCustId(activity);
				}
			} else if (AppConfig.language.equals("2")) {
				if (!url.contains("direct/Announcement.do")) {
					url += "api/Personmsg.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + inputContent + "&language=2&custId=" + DeviceUtils.getCustId(activity);
				}
			}
		}
		
		String str = "请求URL：" + url;
		
		AppConfig.isConnected = true;
		HttpHelper.post(HttpTools.getClient(activity), url, parames, new AnnouncementCallback(this, MsgListVo.class));
	}

	/**
	 * Form-encodes a query value as UTF-8 and returns an empty string for null; every Java
	 * platform must support UTF-8, so the catch branch is a formality.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	@Override
	public void initViews() {
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.msg_list_activity_rel_title);
		titleView2 = (TextView) rootView.findViewById(R.id.topTitle);
		rightBtn = (ImageView) rootView.findViewById(R.id.rightBtn);
		noMsgView = (TextView) rootView.findViewById(R.id.msg_list_activity_noMsg);
		leftBtn = (Button) rootView.findViewById(R.id.leftBtn);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.msg_list_activity_listView);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page,
		// both through PullRefreshListener.
		listView.setMode(Mode.BOTH);

		popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_bankcard, null);
		searchBtn = (TextView) popView.findViewById(R.id.imgbtn_search_info);
		searchEdit = (EditText) popView.findViewById(R.id.edit_search_info);

		dismissView = popView.findViewById(R.id.popwindow_bankcard_dismiss);
	}

	@Override
	public void initListeners() {
		leftBtn.setOnClickListener(this); // 返回按钮监听
		searchBtn.setOnClickListener(this);
		dismissView.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		listView.setOnRefreshListener(new PullRefreshListener(this));

		listView.setOnItemClickListener(new MsgItemClickListener(this));
	}

	@Override
	public void initData() {
		// Tabs "3" and "4" post the same NoOpHolder event on the default EventBus; other tab ids
		// post nothing.
		if (AppConfig.defaultTabId.equals("3")) {
			EventBus.getDefault().post(new NoOpHolder((byte) 0));
		} else if (AppConfig.defaultTabId.equals("4")) {
			EventBus.getDefault().post(new NoOpHolder((byte) 0));
		}
		
		AppConfig.isCacheEnabled = false;

		rightBtn.setImageResource(R.drawable.bankcard_search);
		rightBtn.setVisibility(View.VISIBLE);

		// Full-screen and focusable so the search EditText can take input; the background drawable
		// lets touches outside the popup dismiss it.
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		if (AppConfig.pageIndex == 1)
			titleView2.setText(R.string.MsgListActivity_gonggao);
		else
			titleView2.setText(R.string.login_menu_shequxiaoxi);

		loadData(true);
	}

	@Override
	public boolean handleBack() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		EventBus.getDefault().post(new NoOpHolder());
		popFragment();

		return false;
	}

	public void finishRefresh() {
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			handleBack();
		} else if (v.getId() == R.id.imgbtn_search_info) {
			// The trimmed text starts a fresh search from page 1; the callback's onFinish then
			// clears the text and closes the popup.
			searchText = searchEdit.getText().toString().trim();
			loadData(true);
		} else if (v.getId() == R.id.popwindow_bankcard_dismiss) {
			// Hides the soft keyboard only when the decor view is attached to a window, then
			// closes the popup.
			View view = activity.getWindow().peekDecorView();
			if (view != null && view.getWindowToken() != null) {
				InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} else if (v.getId() == R.id.rightBtn) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// The search icon toggles the popup, anchored below the title bar.
				popupWindow.showAsDropDown(titleLayout);
			}
		}
	}
}
