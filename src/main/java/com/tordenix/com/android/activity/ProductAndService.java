/*
 * Screen with three tabs (newest products, hottest products and favourites) that reuses the bank
 * card layout. Setup adds the three fragments, requests banner data and the first page of newest
 * products, then shows the first tab. Product lists come from the same goods_sort endpoint through
 * loadNewProducts and loadHotProducts. Replies go to LatestProductCallback or HotProductCallback
 * together with the progress and first-load flags.
 */
package com.tordenix.com.android.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.entity.pro.ProVoList;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.CareListFragment;
import com.tordenix.com.android.fragment.ProductServiceFragment;
import com.tordenix.com.android.fragment.ProductServiceFragment2;
import com.tordenix.com.android.plugin.BackHandledInterface;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.NoOpHolder;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductAndService extends BaseActivity implements BackHandledInterface {

	// 新产品
	ProductServiceFragment2 newFragment;
	// 最热
	ProductServiceFragment hotFragment;
	// 我的收藏
	CareListFragment favoriteFragment;

	private LinearLayout newLayout, hotLayout, registLayout;
	ImageView newImage, hotImage, registImage;
	TextView newText, hotText, registText;
	/**
	 * Fragment whose handleBack runs on back presses; it is null until setSelectedFragment fills
	 * it from getCurrentFragment.
	 */
	private BaseFragment currentFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bank_card_main; // 与银行卡共用界面布局
	}
	
	/**
	 * 获取最新产品数据
	 */
	public void loadNewProducts(Map<String, Object> paramMap,
			boolean isShowProgress, boolean isFirst) {
		showProgressDialog();
		// A null map means a default first-page request: page 1, sort type 1, an empty preference
		// id and search text, and the current language. FUNC_TYPE is AppConfig.maxRetries as text,
		// and onResume sets that to 2, giving "2".
		if (paramMap == null) {
			paramMap = new HashMap<String, Object>();
			paramMap.put("LANGUAGE", AppConfig.language);
			paramMap.put("PREF_ID", "");
			paramMap.put("FUNC_TYPE", AppConfig.maxRetries + "");
			paramMap.put("INPUT_CONTENT", "");
			paramMap.put("SORT_TYPE", "1");
			paramMap.put("PAGE_NO", "1");
		}
		String newRequestTip = "产品与服务最新请求报文：" + paramMap.toString();
		// isShowProgress and isFirst are not read here; they are only handed to the callback along
		// with the reply type ProVoList.
		HttpHelper.post(HttpTools.getClient(activity),
				"mcommon/goods_sort.do", paramMap,
				new LatestProductCallback(this, ProVoList.class, isShowProgress,
						isFirst));
	}

	@Override
	protected void initViews() {
		newLayout = (LinearLayout) findViewById(R.id.activity_bank_card_main_lin_new);
		hotLayout = (LinearLayout) findViewById(R.id.activity_bank_card_main_lin_hot);
		registLayout = (LinearLayout) findViewById(R.id.activity_bank_card_main_lin_regeist);
		newImage = (ImageView) findViewById(R.id.activity_bank_card_main_lin_new_img);
		hotImage = (ImageView) findViewById(R.id.activity_bank_card_main_lin_hot_img);
		registImage = (ImageView) findViewById(R.id.activity_bank_card_main_lin_regeist_img);
		newText = (TextView) findViewById(R.id.activity_bank_card_main_lin_new_text);
		hotText = (TextView) findViewById(R.id.activity_bank_card_main_lin_hot_text);
		registText = (TextView) findViewById(R.id.activity_bank_card_main_lin_regeist_text);
		newText.setText(R.string.bank_card_new);
		hotText.setText(R.string.bank_card_hot);
		registText.setText(R.string.ProductAndService_wodeshoucang);
	}
	
	/**
	 * 获取最热产品数据
	 */
	public void loadHotProducts(Map<String, Object> paramMap,
			boolean isShowProgress, boolean isFirst) {
		showProgressDialog();
        // paramMap must not be null, since toString is called on it; unlike loadNewProducts, there
        // is no default request here.
        String hotRequestTip = "产品与服务最热请求报文：" + paramMap.toString();
		HttpHelper.post(HttpTools.getClient(activity),
				"mcommon/goods_sort.do", paramMap, new HotProductCallback(this,
						ProVoList.class, isShowProgress, isFirst));
	}

	@Override
	protected void initData() {
		newLayout.setOnClickListener(new BankCardTabListener(this));
		hotLayout.setOnClickListener(new BankCardTabListener(this));
		registLayout.setOnClickListener(new BankCardTabListener(this));

	}

	@Override
	protected void initListeners() {

		// When AppConfig.defaultTabId is "2", an empty NoOpHolder event is posted on the default
		// EventBus before the fragments are built.
		if (AppConfig.defaultTabId.equals("2")) {
			EventBus.getDefault().post(new NoOpHolder());
		}

		hotFragment = new ProductServiceFragment();
		newFragment = new ProductServiceFragment2();
		favoriteFragment = new CareListFragment();

		List<BaseFragment> fragList = new ArrayList<BaseFragment>();
		fragList.add(newFragment);
		fragList.add(hotFragment);
		fragList.add(favoriteFragment);
		addFragments(fragList);

		// 下载Banner图片
		showProgressDialog();
		// Banner data is requested with the current language and FUNC_TYPE "2", and its reply goes
		// to BannerCallback2. The call after it passes a null map, so loadNewProducts builds its
		// default first-page request with progress false and first-load true.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("LANGUAGE", AppConfig.language);
		paramMap.put("FUNC_TYPE", "2");
		HttpHelper.post(HttpTools.getClient(activity), "mcommon/banner.do",
				paramMap,
				new BannerCallback2(this, BannerList.class));
		
		// 下载默认显示的最新数据
		loadNewProducts(null, false, true);
		
		
		switchFragment(0);
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is set on every back press, and the current fragment handles back first. An
		// empty fragment back stack then posts a NoOpHolder event and closes the screen, while a
		// non-empty one is popped by the default handling.
		setResult(RESULT_OK);
		if (currentFragment != null) {
			currentFragment.handleBack();
		}
		if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
			EventBus.getDefault().post(new NoOpHolder());
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen turns off AppConfig.isDebugLogging and sets
		// AppConfig.maxRetries to 2, the value read into FUNC_TYPE.
		AppConfig.isDebugLogging = false;
		AppConfig.maxRetries = 2;
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// The argument is not read; the fragment is taken from getCurrentFragment instead.
		currentFragment = getCurrentFragment();
	}

}
