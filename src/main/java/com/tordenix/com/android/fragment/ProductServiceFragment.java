/*
 * Shows a paged, searchable product list with a banner carousel as its header and two tabs for
 * promotions and products. Fetching is delegated: requestProducts builds the query and hands it to
 * the hosting ProductAndService activity, while showProducts and showBanners render results passed
 * in. ProductRefreshListener shares pageNo and totalPage to decide when paging stops, and
 * AppConfig.maxRetries carries the selected tab into each query. ProductClickListener handles
 * clicks and reaches the package-visible popupWindow, topLayout and searchEdit.
 */
package com.tordenix.com.android.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.entity.pro.ProVo;
import com.tordenix.com.android.entity.pro.ProVoList;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.android.plugin.MyViewFlow;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinevik.android.view.viewflow.ViewSwitchListener;
import com.brinevik.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 产品与服务
 */
public final class ProductServiceFragment extends BaseFragment implements ValueListener, ProVoCallback, ViewSwitchListener{

	private PullToRefreshListView pullListView; // 产品列表
	
	private TextView titleView4; // 顶部标题
	
	/** 产品列表 */
	private ListView listView;
	
	private TextView bannerTitle; // banner标题
	private MyViewFlow viewFlow; // 广告viewflow
	private LinearLayout indicatorLayout;
	private LinearLayout.LayoutParams indicatorParams;
	
	private View popupView; // 上拉选框的主体View
	private TextView searchButton; // 上拉搜索框的搜索按钮
	/**
	 * This field is package-private, like topLayout and searchEdit, so that ProductClickListener
	 * can show, dismiss and read the search popup.
	 */
	PopupWindow popupWindow;
	RelativeLayout topLayout; // 带下拉选框的top的外层布局
	EditText searchEdit; // 上拉搜索框的输入框
	private View dismissView; // 上拉搜索框的消失点
	
	private View headView;
	private TextView promoteTab; // 推广活动标签
	private TextView productTab; // 产品及服务标签
	private ColorStateList selectedColor; // 选中的标签颜色
	private ColorStateList normalColor; // 未选中的标签颜色
	
	private ProVoAdapter adapter;
	/**
	 * ProVoAdapter is given this list, and it is only cleared and refilled in place, so the
	 * adapter's reference stays valid.
	 */
	private List<ProVo> proList = new ArrayList<ProVo>();
	
	/** 轮播广告数据 */
	private BannerList banners;
	/** 广告轮播指示 */
	private List<TextView> indicators = null;
	
	/**
	 * pageNo holds the last page requested and is then overwritten with PAGE_NO from each reply.
	 * totalPage comes from TOTAL_PAGE and is reset to 0 by selectTab.
	 */
	int pageNo = 0; // 分页加载产品列表的页码
	int totalPage = 0; // 分页加载的总页数
	
	@Override
	public int getLayoutId() {
		return R.layout.pro_service;
	}

	@Override
	public void initViews() {
		// popwindow的自定义布局
		popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_bankcard, null);
		searchButton = (TextView) popupView.findViewById(R.id.imgbtn_search_info);
		searchEdit = (EditText) popupView.findViewById(R.id.edit_search_info);
		dismissView = popupView.findViewById(R.id.popwindow_bankcard_dismiss);
		
		//获取头部布局
		headView = LayoutInflater.from(activity).inflate(R.layout.listview_head, null);
		bannerTitle = (TextView) headView.findViewById(R.id.txt_banners);
		viewFlow = (MyViewFlow) headView.findViewById(R.id.viewflow_mybank);
		
		// ----------按钮状态颜色----------//
		selectedColor = getResources().getColorStateList(R.color.online_number_tab);
		normalColor = getResources().getColorStateList(R.color.online_number_tabs);
		
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listview_bankcard);
		// Mode.BOTH enables pull-down refresh and pull-up paging, both handled by
		// ProductRefreshListener.
		pullListView.setMode(Mode.BOTH);
		listView = (ListView) pullListView.getRefreshableView();
		// The header is added here, before showProducts sets the adapter, which is the order older
		// Android ListView versions require.
		listView.addHeaderView(headView);
		promoteTab = (TextView) rootView.findViewById(R.id.btn_tuiguanghuodong);
		productTab = (TextView) rootView.findViewById(R.id.btn_chanpinjifuwu);
		titleView4 = (TextView) rootView.findViewById(R.id.topTitle);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.redLayout);
		button = (Button) rootView.findViewById(R.id.leftBtn);
		imageView = (ImageView) rootView.findViewById(R.id.rightBtn);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);
	}

	@Override
	public void initData() {
		// 顶部标题
		titleView4.setText(R.string.product_service);
		imageView.setImageResource(R.drawable.bankcard_search);
		imageView.setVisibility(View.VISIBLE);
		// The popup is full-screen and focusable. A background drawable is set so that outside
		// touches and the back key can dismiss it.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}

	@Override
	public void initListeners() {
		promoteTab.setOnClickListener(new ProductClickListener(this));
		productTab.setOnClickListener(new ProductClickListener(this));
		viewFlow.setOnViewSwitchListener(this);
		button.setOnClickListener(new ProductClickListener(this));
		imageView.setOnClickListener(new ProductClickListener(this));
		searchButton.setOnClickListener(new ProductClickListener(this));
		dismissView.setOnClickListener(new ProductClickListener(this));
		pullListView.setOnRefreshListener(new ProductRefreshListener(this));
	}

	@Override
	public boolean handleBack() {
		return false;
	}
	
	/** 刷新列表完成 */
	public void onRefreshComplete() {
		pullListView.onRefreshComplete();
	}

	/**
	 * Each resume re-selects the stored tab, which clears the list and reloads page 1. Any value
	 * other than 1 selects the products tab.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String message = "产品与服务最热onResume---头部按钮当前位置： " + AppConfig.maxRetries;
		// 当前选中的标签
		if(AppConfig.maxRetries == 1) {
			selectTab(1);
		} else {
			selectTab(2);
		}
	}
	
	/** 更新选中标签 */
	public void selectTab(int position) {
		//如果是活动
		if(1 == position) {
			promoteTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			promoteTab.setTextColor(selectedColor);
			productTab.setBackgroundResource(android.R.color.transparent);
			productTab.setTextColor(normalColor);
		} else { //产品与服务
			promoteTab.setBackgroundResource(android.R.color.transparent);
			promoteTab.setTextColor(normalColor);
			productTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			productTab.setTextColor(selectedColor);
		}
		// Items of the previous tab are cleared before the new request. The adapter stays null
		// until the first showProducts.
		proList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		pageNo = 0;
		totalPage = 0;
		requestProducts("", false, false);
	}
	
	/**
	 * 显示轮播广告
	 * 
	 * @param banners
	 *            轮播数据
	 */
	public void showBanners(BannerList banners) {
		this.banners = banners;
		indicators = new ArrayList<TextView>();
		// Each indicator dot is 16 by 16 pixels with 8-pixel margins on both sides.
		indicatorParams = new LinearLayout.LayoutParams(16, 16);
		indicatorParams.leftMargin = 8;
		indicatorParams.rightMargin = 8;
		for (int i = 0; i < this.banners.getList().size(); i++) {
			TextView imgView = new TextView(getActivity());
			imgView.setLayoutParams(indicatorParams);
			// The carousel starts at position 3000, and positions map to banners by modulo, so the
			// dot lit first is 3000 % count. With 7 banners that is 4, the fifth dot.
			if (3000 % banners.getList().size() == i) {
				imgView.setBackgroundResource(R.drawable.banner_circle_red);
			} else {
				imgView.setBackgroundResource(R.drawable.circle_white);
			}
			imgView.setGravity(Gravity.CENTER);
			indicators.add(imgView);
			indicatorLayout.addView(imgView);
		}
		viewFlow.setAdapter(new BannerAdapter(getActivity(), banners, this));
		viewFlow.setTimeSpan(4500);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer(); // 启动自动播
	}
	
	/**
	 * 显示产品集合
	 * 
	 * @param *list*
	 *            产品集合
	 * @param *isMore*
	 *            是否是更多
	 */
	public void showProducts(ProVoList list, boolean isMore){
		// A fresh load (isMore false) replaces the items; paging appends to them.
		if (!isMore) {
			proList.clear();
		}
		if (adapter == null) {
			adapter = new ProVoAdapter(proList, activity, this);
			pullListView.setAdapter(adapter);
		}
		List<ProVo> newProList = list.getList();
		if (newProList != null && newProList.size() > 0) {
			Iterator<ProVo> charts = newProList.iterator();
			while (charts.hasNext()) {
				proList.add(charts.next());
			}
		}
		adapter.notifyDataSetChanged();
		// PAGE_NO and TOTAL_PAGE arrive as strings; Integer.parseInt throws NumberFormatException
		// on null or non-numeric values.
		pageNo = Integer.parseInt(list.getPAGE_NO());
		totalPage = Integer.parseInt(list.getTOTAL_PAGE());
	}
	
	/**
	 * 产品列表内的推广活动点击
	 * @param url 活动链接地址
	 * @param title 活动标题
	 */
	@Override
	public void onValue(String url, String title) {
		BaseFragment fragment = new WebViewFragment();
		Bundle data = new Bundle();
		data.putString("PageURL", url);
		data.putString("Title", title);
		fragment.setArguments(data);
		switchFragment(fragment);
	}
	
	/**
	 * 产品列表点击
	 * @param url 产品详情地址
	 * @param goodsId 产品ID
	 */
	@Override
	public void onProDetail(String url, String goodsId) {
		BaseFragment fragment = new WebViewFragment();
		Bundle data = new Bundle();
		data.putInt("TYPE", 2);
		data.putString("PageURL", url);
		data.putString("Title", getResources().getString(R.string.product_service));
		data.putString("GOODS_ID", goodsId);
		fragment.setArguments(data);
		switchFragment(fragment);
	}

	@Override
	public void onViewSwitched(final int which) {
		for (int i = 0; i < banners.getList().size(); i++) {
			if (i == which % banners.getList().size()) {
				indicators.get(i).setBackgroundResource(R.drawable.banner_circle_red);
			} else {
				indicators.get(i).setBackgroundResource(R.drawable.circle_white);
			}
		}
		bannerTitle.setText(banners.getList().get(which % banners.getList().size()).getTITLE());
	}
	
	/**
	 * 请求热销产品
	 * @param searchStr 搜索文字
	 * @param isMore 是否加载更多
	 * @param isRefresh 是否下拉刷新
	 */
	public void requestProducts(final String searchStr, boolean isMore, boolean isRefresh) {
		// isMore advances from the current page, for example from 2 to 3, and every other call
		// restarts at page 1.
		if (isMore) {
			pageNo++;
		} else {
			pageNo = 1;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LANGUAGE", AppConfig.language);
		// PREF_ID is sent empty and SORT_TYPE as 2, while FUNC_TYPE is the selected tab number.
		params.put("PREF_ID", "");
		params.put("FUNC_TYPE", AppConfig.maxRetries + "");
		params.put("INPUT_CONTENT", searchStr);
		params.put("SORT_TYPE", "2");
		params.put("PAGE_NO", String.valueOf(pageNo));
		// The cast requires the hosting activity to be ProductAndService; any other host throws
		// ClassCastException.
		ProductAndService activity = (ProductAndService) getActivity();
		activity.loadHotProducts(params, isMore, isRefresh);
	}
}
