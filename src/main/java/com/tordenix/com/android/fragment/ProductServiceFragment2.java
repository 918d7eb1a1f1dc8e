/*
 * Shows the product and service screen: two tabs select the query type, a header holds an
 * auto-scrolling banner with dot indicators, and a pull-to-refresh list pages through products,
 * with a popup for keyword search. Every query goes through loadProducts, which builds the request
 * map and hands it to the hosting ProductAndService activity; results come back through
 * showProductList and showBanners. pageNo and totalPages are paging state shared with the refresh,
 * footer and click listeners, and the selected tab is kept in the static AppConfig.maxRetries so
 * onResume can restore it. Item taps open a WebViewFragment.
 */
package com.tordenix.com.android.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.ProductAndService;
import com.tordenix.com.android.adapter.BannerAdapter;
import com.tordenix.com.android.adapter.ProVoAdapter;
import com.tordenix.com.android.adapter.ProVoCallback;
import com.tordenix.com.android.adapter.ValueListener;
import com.tordenix.com.android.entity.bankcard.Banner;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.entity.pro.ProVo;
import com.tordenix.com.android.entity.pro.ProVoList;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.android.plugin.MyViewFlow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinevik.android.view.viewflow.ViewSwitchListener;
import com.brinevik.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品与服务
 */
public final class ProductServiceFragment2 extends BaseFragment implements
		ValueListener, ProVoCallback, ViewSwitchListener {
	private TextView promoTab;
	private TextView productTab;
	private ColorStateList unselectedColor;
	private ColorStateList selectedColor;
	private MyViewFlow viewFlow;
	/**
	 * Built in showBanners with one dot per banner, and indexed by onViewSwitched with the same
	 * banner position.
	 */
	private List<TextView> dots = null;
	private LinearLayout dotLayout;
	private LinearLayout.LayoutParams dotParams;
	private TextView bannerTitle;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private View footView;

	private ProVoAdapter adapter;
	/**
	 * The adapter is built over this same list, so items is changed in place and then
	 * notifyDataSetChanged is called; it is never reassigned.
	 */
	private List<ProVo> items = new ArrayList<ProVo>();
	private TextView titleView9;
	RelativeLayout topLayout;
	PopupWindow popupWindow;
	private View headView;
	private BannerList banners;
	private View popupView;
	private View dismissButton;
	private TextView searchButton;
	EditText searchEdit;
	/**
	 * Page number of the last request or response; loadProducts increments or resets it before
	 * each request.
	 */
	int pageNo = 0;
	/**
	 * Total pages from the last response; a pull-up compares pageNo against it to decide whether
	 * another page exists.
	 */
	int totalPages = 0;

	@Override
	public int getLayoutId() {
		return R.layout.pro_service;
	}

	// 切换顶部标签时调用，刷新标签样式并重新加载第一页
	public void setTabSelected(int index) {

		// Index 1 styles the promotion tab as selected; any other value selects the product tab.
		if (1 == index) { // 推广活动
			promoTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			promoTab.setTextColor(selectedColor);
			productTab.setBackgroundResource(android.R.color.transparent);
			productTab.setTextColor(unselectedColor);
		} else {
			// 产品及服务
			promoTab.setBackgroundResource(android.R.color.transparent);
			promoTab.setTextColor(unselectedColor);
			productTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			productTab.setTextColor(selectedColor);
		}

		// Clearing and notifying first empties the visible list, so the previous tab's items are
		// not shown while the new page loads; the adapter is still null before the first result.
		items.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		pageNo = 1;
		// totalPages stays 1 until a response reports the real count.
		totalPages = 1;
		loadProducts("", false, false);
	}

	// 显示轮播图
	public void showBanners(BannerList banners) {
		this.banners = banners;

		dots = new ArrayList<TextView>();
		// Dots are 16 by 16 with 8 on each side, in pixels because LayoutParams takes raw pixel
		// values.
		dotParams = new LinearLayout.LayoutParams(16, 16);
		dotParams.leftMargin = 8;
		dotParams.rightMargin = 8;

		for (int i = 0; i < this.banners.getList().size(); i++) {

			TextView dot = new TextView(getActivity());
			dot.setLayoutParams(dotParams);
			// The starting dot matches the view flow position 3000 set below, taken modulo the
			// banner count: with 4 banners 3000 % 4 = 0 highlights the first dot, and with 7
			// banners 3000 % 7 = 4 highlights the fifth.
			if ((3000 % banners.getList().size()) == i) {
				dot
						.setBackgroundResource(R.drawable.banner_circle_red);
			} else {
				dot.setBackgroundResource(R.drawable.circle_white);
			}
			dot.setGravity(Gravity.CENTER);
			dots.add(dot);
			dotLayout.addView(dot);
		}

		viewFlow.setAdapter(new BannerAdapter(getActivity(), banners, this));
		viewFlow.setTimeSpan(4500);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer();
	}

	// 显示产品列表
	public void showProductList(ProVoList productList, boolean isRefresh) {

		// A non-refresh result replaces the list, while a refresh result is appended to what is
		// already shown.
		if (!isRefresh) {
			items.clear();
		}

		// The adapter is made once, on the first result, and bound to the items list.
		if (adapter == null) {
			adapter = new ProVoAdapter(items, activity, this);
			refreshListView.setAdapter(adapter);
		}

		List<ProVo> products = productList.getList();

		// A null or empty page leaves items unchanged but still updates the paging counters below.
		if (products != null && products.size() > 0) {
			for (ProVo product : products) {
				items.add(product);
			}
		}

		adapter.notifyDataSetChanged();

		// The server's page numbers override the local counters; parseInt throws
		// NumberFormatException if either string is not a decimal integer.
		pageNo = Integer.parseInt(productList.getPAGE_NO());
		totalPages = Integer.parseInt(productList.getTOTAL_PAGE());

	}

	// 点击产品与服务是，进入到web界面
	@Override
	public void onValue(String choosePageURL, String chooseTitle) {
		BaseFragment webViewFragment = new WebViewFragment();

		Bundle args = new Bundle();
		args.putString("PageURL", choosePageURL);
		args.putString("Title", chooseTitle);
		webViewFragment.setArguments(args);

		switchFragment(webViewFragment);
	}

	public void loadProducts(String searchKeyword, boolean isLoadingMore,
			boolean refresh) {

		// Loading more advances one page, and any other load starts again at page 1. Example:
		// pageNo 2 with isLoadingMore true requests page 3.
		if (isLoadingMore)
			pageNo++;
		else
			pageNo = 1;

		Map<String, Object> paramsMap = new HashMap<String, Object>();

		paramsMap.put("LANGUAGE", AppConfig.language);
		paramsMap.put("PREF_ID", "");
		// Read at call time, so the click listener must update AppConfig.maxRetries before it
		// calls setTabSelected.
		paramsMap.put("FUNC_TYPE", AppConfig.maxRetries + "");
		paramsMap.put("INPUT_CONTENT", searchKeyword);
		paramsMap.put("SORT_TYPE", "1");
		// PAGE_NO carries the counter already moved above. The map then goes to the hosting
		// activity, which must be a ProductAndService or the cast throws ClassCastException.
		paramsMap.put("PAGE_NO", String.valueOf(pageNo));

		((ProductAndService) getActivity()).loadNewProducts(paramsMap,
				isLoadingMore, refresh);

	}

	@Override
	public void initViews() {
		// 初始化产品查询窗口
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		// The search popup's views are inflated without a parent here; the PopupWindow that holds
		// them is built later in initData.
		popupView = layoutInflater.inflate(R.layout.popwindow_bankcard, null);
		searchButton = (TextView) popupView
				.findViewById(R.id.imgbtn_search_info);
		searchEdit = (EditText) popupView.findViewById(R.id.edit_search_info);
		dismissButton = popupView
				.findViewById(R.id.popwindow_bankcard_dismiss);

		// 初始化列表头部和底部视图
		headView = LayoutInflater.from(activity).inflate(
				R.layout.listview_head, null);
		bannerTitle = (TextView) headView.findViewById(R.id.txt_banners);
		viewFlow = (MyViewFlow) headView.findViewById(R.id.viewflow_mybank);
		footView = LayoutInflater.from(activity).inflate(R.layout.list_foot_view, null);
		selectedColor = getResources().getColorStateList(
				R.color.online_number_tab);
		unselectedColor = getResources().getColorStateList(
				R.color.online_number_tabs);

		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.listview_bankcard);

		// 设置上拉和下拉刷新
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The banner header goes on the inner ListView taken from the pull-to-refresh wrapper.
		listView = (ListView) refreshListView.getRefreshableView();
		listView.addHeaderView(headView);

		promoTab = (TextView) rootView
				.findViewById(R.id.btn_tuiguanghuodong);
		productTab = (TextView) rootView
				.findViewById(R.id.btn_chanpinjifuwu);

		titleView9 = (TextView) rootView.findViewById(R.id.topTitle);
		dotLayout = (LinearLayout) rootView.findViewById(R.id.redLayout);

		// button and imageView are inherited fields; initListeners and initData use them after
		// they are set here.
		button = (Button) rootView.findViewById(R.id.leftBtn);// 退出
		imageView = (ImageView) rootView.findViewById(R.id.rightBtn);

		topLayout = (RelativeLayout) rootView
				.findViewById(R.id.topLayout);

	}

	@Override
	public void onViewSwitched(int currentPage) {

		// Only the dot at currentPage modulo the banner count turns red; for example, page 3002
		// with 4 banners highlights dot 2.
		for (int i = 0; i < banners.getList().size(); i++) {
			if (i == (currentPage % banners.getList().size()))
				dots.get(i).setBackgroundResource(
						R.drawable.banner_circle_red);
			else
				dots.get(i).setBackgroundResource(R.drawable.circle_white);
		}

		// The title uses the same modulo index, so it matches the highlighted dot.
		bannerTitle.setText(((Banner) banners.getList().get(currentPage
				% banners.getList().size())).getTITLE());
	}

	@Override
	public void onProDetail(String pageUrl, String goodsId) {
		BaseFragment webViewFragment = new WebViewFragment();

		Bundle args = new Bundle();
		// TYPE 2 and GOODS_ID are sent only for product details; onValue passes just the URL and
		// title.
		args.putInt("TYPE", 2);
		args.putString("PageURL", pageUrl);
		args.putString("Title", getResources().getString(R.string.product_service));
		args.putString("GOODS_ID", goodsId);
		webViewFragment.setArguments(args);

		switchFragment(webViewFragment);
	}

	@Override
	public void initListeners() {
		// Each view gets its own ProductClickListener2; they share state only through this
		// fragment and AppConfig.maxRetries.
		promoTab.setOnClickListener(new ProductClickListener2(this));
		productTab.setOnClickListener(new ProductClickListener2(this));
		viewFlow.setOnViewSwitchListener(this);
		button.setOnClickListener(new ProductClickListener2(this));
		imageView.setOnClickListener(new ProductClickListener2(this));
		searchButton.setOnClickListener(new ProductClickListener2(this));
		dismissButton.setOnClickListener(new ProductClickListener2(this));
		footView.setOnClickListener(new FooterClickListener(this));
		refreshListView.setOnRefreshListener(new ProductRefreshListener2(this));
		
	}

	@Override
	public void initData() {
		titleView9.setText(R.string.product_service);
		imageView.setImageResource(R.drawable.bankcard_search);
		imageView.setVisibility(View.VISIBLE);

		// The popup fills the screen and is focusable so the search field can take keyboard input.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// A background drawable is set together with outside-touchable so that touches outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

	}

	@Override
	public boolean handleBack() {
		return false;
	}

	public void stopRefresh() {
		// Called by RefreshDataTask2 to end the pull-up indicator when no further page exists.
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();

		String log = "产品与服务最新onResume---头部按钮当前位置： "
				+ AppConfig.maxRetries;

		// Every resume reloads page 1 of the saved tab; any value other than 1 falls back to the
		// product tab.
		if (AppConfig.maxRetries == 1) {
			setTabSelected(1);
		} else {
			setTabSelected(2);
		}
	}

}
