/*
 * Hosts the home screen: a ViewPager of four child menu fragments, a header with login controls,
 * and an auto-scrolling banner flow with dot indicators and a title line. initViews finds the
 * views and publishes the pager through PagerHolder. initListeners wires clicks and page changes.
 * initData builds the child fragments and shows any banners stored in AppSession. Banner switches
 * recolour the dots and update the title. onValue swaps in a WebViewFragment, and this fragment is
 * the listener passed to BannerAdapter.
 */
package com.tordenix.com.android.fragment.favourite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.BannerAdapter;
import com.tordenix.com.android.adapter.MainFragmentPagerAdapter;
import com.tordenix.com.android.adapter.ValueListener;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.android.plugin.MyViewFlow;
import com.brinevik.android.view.viewflow.ViewSwitchListener;
import com.brinevik.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public final class MainFragment extends BaseFragment implements
		View.OnClickListener, ValueListener, ViewSwitchListener {


	private BannerList banners;

	private ViewPager viewPager;

	private List<Fragment> fragments;

	private MainFragmentPagerAdapter pagerAdapter;

	private MainMenuFavouriteFragment homeFragment;
	/**
	 * These fields are package-private so PageChangeListener can refresh each child when its page
	 * is selected.
	 */
	MainMenuFragment pageFragment;
	
	FirstMenuFragment firstMenuFragment;
	SecondMenuFragment secondMenuFragment;
	
	private ImageView loginButton;

	private RelativeLayout headLayout;
	
	private TextView loginText;
	
	private ImageView logoLine;
	
	private MyViewFlow bannerFlow;

	private LinearLayout indicatorLayout;

	private LinearLayout.LayoutParams indicatorParams;

	private RelativeLayout adLayout;

	private TextView adText;

	/**
	 * Holds one dot per banner; showBanners rebuilds it and onViewSwitched recolours it.
	 */
	private List<TextView> indicators = null;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_main;
	}

	public void showBanners(BannerList banners) {
		// Each dot is 16 by 16 pixels with 8-pixel side margins; old dots are removed first so
		// repeated calls don't pile them up.
		this.indicatorParams = new LinearLayout.LayoutParams(16, 16);

		this.indicatorParams.leftMargin = 8;
		this.indicatorParams.rightMargin = 8;

		this.indicatorLayout.removeAllViews();

		this.banners = banners;
		this.indicators = new ArrayList<TextView>();
		if (banners != null && banners.getList() != null) {
			for (int i = 0; i < banners.getList().size(); i++) {
				TextView indicator = new TextView(activity);
				indicator.setLayoutParams(indicatorParams);
				// the flow starts at position 3000, so its indicator is highlighted first
				if (3000 % banners.getList().size() == i) {
					// With 5 banners, 3000 % 5 = 0, so dot 0 is red; with 7 banners, 3000 % 7 = 4,
					// so dot 4 is red.
					indicator.setBackgroundResource(R.drawable.banner_circle_red);
				} else {
					indicator.setBackgroundResource(R.drawable.circle_white);
				}

				indicator.setGravity(Gravity.CENTER);

				indicators.add(indicator);
				indicatorLayout.addView(indicator);
			}
		}
		if (banners != null && banners.getList() != null) {

			bannerFlow.setAdapter(new BannerAdapter(activity, banners, this));
			// The side buffer is set to the banner count.
			bannerFlow.setmSideBuffer(banners.getList().size());

		}

		// The selection and timer steps run even when there are no banners; the timer is started
		// only when idRunning() returns false, so a running timer is left alone.
		bannerFlow.setSelection(3000);
		if (!bannerFlow.idRunning()) {
			bannerFlow.startAutoFlowTimer();
		}

	}

	@Override
	public void onValue(String pageURL, String title) {
		// Builds a WebViewFragment with PageURL and Title arguments and switches to it.
		Bundle args = new Bundle();
		BaseFragment fragment = new WebViewFragment();
		args.putString("PageURL", pageURL);
		args.putString("Title", title);
		fragment.setArguments(args);
		switchFragment(fragment);
	}

	@Override
	public void initViews() {
		this.viewPager = (ViewPager) rootView.findViewById(R.id.mainViewPager);
		PagerHolder.pager = this.viewPager; // 静态持有ViewPager
		this.loginButton = (ImageView) rootView.findViewById(R.id.imgbtn_login);
		this.headLayout = (RelativeLayout) rootView.findViewById(R.id.head);
		
		this.loginText = (TextView) rootView.findViewById(R.id.txt_login);
		this.logoLine = (ImageView) rootView.findViewById(R.id.img_logo_line);
		this.logoLine.setVisibility(View.GONE);
		

		this.adLayout = (RelativeLayout) rootView.findViewById(R.id.adRel);
		// The ad row fills the parent's width, and its height is taken from AppConfig.batchSize.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.batchSize);
		this.adLayout.setLayoutParams(params);

		this.adText = (TextView) rootView.findViewById(R.id.adText);
		this.bannerFlow = (MyViewFlow) rootView.findViewById(R.id.ViewFlow);
		this.indicatorLayout = (LinearLayout) rootView
				.findViewById(R.id.redLayout);

		// The logo gets its own listener rather than this fragment's onClick.
		rootView.findViewById(R.id.img_logo).setOnClickListener(
				new LogoClickListener(this));
	}

	@Override
	public void onViewSwitched(int currentPosition) {
		// Relies on showBanners having run, since indicators and banners are set only there. The
		// flow position keeps growing, so it is reduced modulo the banner count: position 3002
		// with 5 banners selects dot 2 and banner 2's title.
		for (int j = 0; j < indicators.size(); j++) {
			if (j == currentPosition
					% AppSession.getInstance().getBanners().getList().size()) {
				indicators.get(j).setBackgroundResource(
						R.drawable.banner_circle_red);
			} else {
				indicators.get(j).setBackgroundResource(R.drawable.circle_white);
			}
		}
		this.adText.setText(banners.getList()
				.get(currentPosition % banners.getList().size()).getTITLE());
	}

	@Override
	public void initListeners() {
		this.loginButton.setOnClickListener(this);
		this.headLayout.setOnClickListener(new HeadClickListener(this));
		
		this.loginText.setOnClickListener(this);
		this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
		this.bannerFlow.setOnViewSwitchListener(this);
	}

	@Override
	public void initData() {
		this.homeFragment = new MainMenuFavouriteFragment();
		this.pageFragment = new MainMenuFragment();
		this.firstMenuFragment = new FirstMenuFragment();
		this.secondMenuFragment = new SecondMenuFragment();
		// The list order fixes the pager positions: 0 homeFragment, 1 pageFragment, 2
		// firstMenuFragment, 3 secondMenuFragment, which matches PageChangeListener's branches.
		this.fragments = new ArrayList<Fragment>();
		this.fragments.add(this.homeFragment);
		this.fragments.add(this.pageFragment);
		this.fragments.add(this.firstMenuFragment);
		this.fragments.add(this.secondMenuFragment);
		
		this.pagerAdapter = new MainFragmentPagerAdapter(
				activity.getSupportFragmentManager(), fragments);

		this.viewPager.setAdapter(pagerAdapter);

		if (AppSession.getInstance().getBanners() != null) {

			this.showBanners(AppSession.getInstance().getBanners());
			// The first banner's title is shown at once, before any switch callback fires.
			if (AppSession.getInstance().getBanners().getList().size() > 0) {
				this.adText.setText(AppSession.getInstance().getBanners()
						.getList().get(0).getTITLE());
			}

		}
	}

	@Override
	public boolean handleBack() {
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The holder is cleared only if it still points at this fragment's pager, so a pager
		// published by a newer instance is kept.
		if (PagerHolder.pager == this.viewPager) {
			PagerHolder.pager = null;
		}
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void refreshChildFragments() {
		// Each child is null-checked because the children are created only in initData.
		if (homeFragment != null) {
			homeFragment.refreshTexts();
		}

		if (pageFragment != null) {
			pageFragment.refreshMenu();
		}

		if (firstMenuFragment != null) {
			firstMenuFragment.refreshAdapter();
		}

		if (secondMenuFragment != null) {
			secondMenuFragment.refreshAdapter();
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the login text swaps it for the login button and tells homeFragment to hide its
		// delete buttons. The button reports completion through callback.onComplete(). Other view
		// ids are ignored.
		switch (v.getId()) {
		case R.id.txt_login:
			loginText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			homeFragment.hideDeleteButtons();
			break;
		case R.id.imgbtn_login:
				callback.onComplete();
			break;
		}

	}
}
