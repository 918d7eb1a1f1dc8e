/*
 * Routes every tap on the favourites screen of MainMenuFavouriteFragment: it first clears
 * edit-mode overlays, then opens a screen chosen by the view id or, for the four slot views, by
 * the menu id shown in the slot's text. Targets are reached four ways: startActivity,
 * startActivityForResult, switchFragment, or the fragment's validateDevice with a request code.
 * The mobile-banking tile is asynchronous: this class stores a WebViewFragment and Bundle on the
 * fragment, posts a device check, and LoginCallback finishes the navigation. Global AppConfig mode
 * flags are cleared on each tap and set again by some menu branches.
 */
package com.tordenix.com.android.fragment.favourite;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.MainMenuAddActivity;
import com.tordenix.com.android.activity.ProductAndService;
import com.tordenix.com.android.activity.bankcard.BankCardDiscountActivity;
import com.tordenix.com.android.activity.rate.RateActvity;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.ShakeFragment;
import com.tordenix.com.android.fragment.aboutus.AboutUsFragment;
import com.tordenix.com.android.fragment.counter.FirstPageFragment;
import com.tordenix.com.android.fragment.nodelist.NodeSearchFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.android.activity.msg.MsgListFragment;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.DynamicMenuManager;
import com.tordenix.com.android.application.AppSession;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 点击响应事件
 */
public final class FavouriteClickListener implements View.OnClickListener  {
	/**
	 * LoginCallback reaches the fragment through this field; the listener reads and writes the
	 * fragment's package-visible lists, text views and navigation fields directly.
	 */
	final MainMenuFavouriteFragment fragment;
	
	public FavouriteClickListener(MainMenuFavouriteFragment mainMenuFavouriteFragment) {
		this.fragment = mainMenuFavouriteFragment;
	}

	@Override
	public final void onClick(View view) {
		// Each tap starts with all three mode flags off; only the 02003, 02005 and 06001 branches
		// below turn one back on, so a flag set by an earlier tap does not carry into the next
		// screen.
		AppConfig.isDemoMode=false;
		AppConfig.isTestMode=false;
		AppConfig.isOffline=false;
		
		
		// 隐藏Ｘ
		for(int i=0;i<4;i++) {
			// Any visible entry in deleteLayoutList means delete mode is on; the loops assume
			// deleteLayoutList and idLayouts each hold at least four entries.
			if(((LinearLayout)fragment.deleteLayoutList.get(i)).getVisibility()==View.VISIBLE) {
				for(int j=0;j<4;j++) {
					((LinearLayout)fragment.idLayouts.get(j)).clearAnimation();
					((LinearLayout)fragment.deleteLayoutList.get(j)).setVisibility(View.GONE);
				}
				// Returning here makes the tap only leave delete mode: the tapped view is not
				// opened, even if it is a menu slot.
				return;
			}
		}
		for(int i=0;i<4;i++) {
			// Unlike the check above, a visible deleteLayouts entry leads to all four being made
			// INVISIBLE, keeping their space in the layout, rather than GONE.
			if(fragment.deleteLayouts.get(i).getVisibility()==View.VISIBLE) {
				for(int j=0;j<4;j++) {
					fragment.deleteLayouts.get(j).setVisibility(View.INVISIBLE);
				}
				// break, not return, so after hiding these markers the same tap still goes on to
				// the navigation below.
				break;
			}
		}
		
		
		// 跳转界面逻辑
		if (view.getId() == R.id.item_favourite_kuaijiechayue) {
			// 202 is the request code handed to validateDevice; the 02002 slot below uses the same
			// fragment and code, so both entries take the same path.
			fragment.validateDevice(new ShakeFragment(), 202);
		} else if (view.getId() == R.id.item_favourite_liudongyinhang) {
			// Stored on the fragment rather than locally because LoginCallback runs after the
			// response arrives and reads currentFragment and fragmentArgs from there to add the
			// URL and switch.
			fragment.currentFragment = new WebViewFragment();
			fragment.fragmentArgs = new Bundle();
			Map<String, Object> params = new HashMap<String, Object>();
			// The request carries the device id and the session username; LoginCallback later uses
			// the same username to build the binding page URL.
			params.put("DEVICE_ID", DeviceUtils.getDeviceId(fragment.activity));
			params.put("WEB_ID", AppSession.getInstance().getUsername());
			//登陆mbs网银
			fragment.showProgressDialog();
			// LoginCallback calls dismissProgressDialog on both success and failure.
			HttpHelper.post(HttpTools.getClient(fragment.activity),"login/deviceVaildation.do", params, new LoginCallback(this, Login.class));
		} else if (view.getId() == R.id.item_favourite_xinyongka) {
			Intent intent = new Intent(fragment.activity, BankCardDiscountActivity.class);
			fragment.startActivity(intent);
		}
		
		
		// Only a visible view can start the add screen or a slot's menu; the fixed items handled
		// above are not subject to this check.
		if (view.getVisibility() == View.VISIBLE) {
			Intent intent = new Intent(fragment.activity, MainMenuAddActivity.class);
			// Each add button pairs a descending count with an ascending request code: add1 sends
			// count 4 with code 0, add4 sends count 1 with code 3, so the request code identifies
			// which add button started MainMenuAddActivity.
			if (view.getId() == R.id.item_myfavourite_add1) {
				intent.putExtra("count", 4);
				fragment.startActivityForResult(intent, 0);

			}else if (view.getId() == R.id.item_myfavourite_add2) {
				intent.putExtra("count", 3);
				fragment.startActivityForResult(intent, 1);

			}else if (view.getId() == R.id.item_myfavourite_add3) {
				intent.putExtra("count", 2);
				fragment.startActivityForResult(intent, 2);

			}else if (view.getId() == R.id.item_myfavourite_add4) {
				intent.putExtra("count", 1);
				fragment.startActivityForResult(intent, 3);

			}else if (view.getId() == R.id.item_myfavourite_id1
					|| view.getId() == R.id.item_myfavourite_id2
					|| view.getId() == R.id.item_myfavourite_id3
					|| view.getId() == R.id.item_myfavourite_id4) {
				// The slot's menu id is read from the text of its matching text view, not from the
				// tapped view; an empty text yields an empty id.
				String	menuId = "";
				if (view.getId() == R.id.item_myfavourite_id1) {
					menuId = fragment.idTextOne.getText().toString();
				}else if (view.getId() == R.id.item_myfavourite_id2) {
					menuId = fragment.idTextTwo.getText().toString();
				}else if (view.getId() == R.id.item_myfavourite_id3) {
					menuId = fragment.idTextThree.getText().toString();
				}else if (view.getId() == R.id.item_myfavourite_id4) {
					menuId = fragment.idTextFour.getText().toString();
				}
				// getMenu must return a menu for this id, since getMENU_ID is called on the result
				// without a null check.
				fragment.selectedMenu=DynamicMenuManager.getInstance(fragment.activity).getMenu(menuId);
				// The callback gets the raw menu id before any branch runs, so it is notified even
				// for ids that match none of the branches below.
				fragment.callback.onMessage(menuId);
				// One Bundle per tap, filled only by whichever web-view branch runs.
				Bundle args = new Bundle();
				if(fragment.selectedMenu.getMENU_ID().equals("02002")){
					fragment.validateDevice(new ShakeFragment(), 202);
				}else if(fragment.selectedMenu.getMENU_ID().equals("02003")){
					// Stays true after this tap until the next tap clears it at the top of
					// onClick.
					AppConfig.isTestMode=true;
					BaseFragment webview = new WebViewFragment();
					// Only language values 1, 0 and 2 set PageURL; any other value leaves the
					// Bundle without one. The same pattern repeats in each web-view branch below.
					if (StringUtils.equals(AppConfig.language, "1")) {
						args.putString("PageURL","page/QR_code/index.html?lang=1");
					}else if(StringUtils.equals(AppConfig.language, "0")){
						args.putString("PageURL","page/QR_code/index.html?lang=0");
					}else if(StringUtils.equals(AppConfig.language, "2")){
						args.putString("PageURL","page/QR_code/index.html?lang=2");
					}
					args.putString("MenuId", "02003");
					args.putString("Title", "");
					webview.setArguments(args);
					// Uses request code 203, unlike the 202 of the shake entries.
					fragment.validateDevice(webview, 203);
				}else if(fragment.selectedMenu.getMENU_ID().equals("02004")){
					fragment.validateDeviceForStock();
				}else if (fragment.selectedMenu.getMENU_ID().equals("02006")) {
					try {    
	        			// An explicit component targets a specific activity in another package; if
	        			// that package is not installed, startActivity throws
	        			// ActivityNotFoundException and the prompt below is shown instead.
	        			Intent appIntent = new Intent();    
	        			//包名    包名+类名（全路径）    
	        			appIntent.setComponent(new ComponentName("com.draneza.mopcard", "com.draneza.mopcard.ui.activity.SplashActivity"));    
	        			//设置Action属性    
	        			appIntent.setAction(Intent.ACTION_VIEW);    
	        			fragment.startActivity(appIntent);    
	        			} catch (ActivityNotFoundException e) {  
	        				// The prompt offers two buttons: the negative one uses
	        				// DialogDismissListener, the positive one DownloadClickListener, each
	        				// given this listener.
	        				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
	        				builder.setTitle(R.string.MainActivity_wenxintishi)
	        				.setMessage(fragment.getResources().getString(R.string.MainActivity_shifouxiazai));
	        				builder.setNegativeButton(fragment.getResources().getString(R.string.MainActivity_fou), new DialogDismissListener(this));
	        				builder.setPositiveButton(fragment.getResources().getString(R.string.MainActivity_shi), new DownloadClickListener(this));
	        				builder.show();
	        			}
				}else if(fragment.selectedMenu.getMENU_ID().equals("03002")){//信用卡
					BaseFragment webview= new WebViewFragment();
					if (StringUtils.equals(AppConfig.language, "1")) {
						args.putString("PageURL","page/Credit/credit.html?lang=1");
					}else if(StringUtils.equals(AppConfig.language, "0")){
						args.putString("PageURL","page/Credit/credit.html?lang=0");
					}else if(StringUtils.equals(AppConfig.language, "2")){
						args.putString("PageURL","page/Credit/credit.html?lang=2");
					}
					webview.setArguments(args);
					// These branches replace the fragment directly. The validateDevice branches pass
					// a request code instead.
					fragment.switchFragment(webview);
				}else if(fragment.selectedMenu.getMENU_ID().equals("03003")){//贷款
					BaseFragment webview= new WebViewFragment();
					if (StringUtils.equals(AppConfig.language, "1")) {
						args.putString("PageURL","page/loan/loan.html?lang=1");
					}else if(StringUtils.equals(AppConfig.language, "0")){
						args.putString("PageURL","page/loan/loan.html?lang=0");
					}else if(StringUtils.equals(AppConfig.language, "2")){
						args.putString("PageURL","page/loan/loan.html?lang=2");
					}
					webview.setArguments(args);
					fragment.switchFragment(webview);
				}else if(fragment.selectedMenu.getMENU_ID().equals("03004")){//银行产品与服务
					Intent serviceIntent = new Intent(fragment.activity, ProductAndService.class);
					fragment.startActivity(serviceIntent);
				}else if(fragment.selectedMenu.getMENU_ID().equals("03005")){//网点（自助终端）
					NodeSearchFragment mSearchFragment = new NodeSearchFragment();
					fragment.switchFragment(mSearchFragment);
				}else if(fragment.selectedMenu.getMENU_ID().equals("02005")){//旅游保险
					// isOffline is set before validateDevice, so it is already true when that call
					// runs, and stays so until the next tap.
					AppConfig.isOffline = true;
					BaseFragment webview = new WebViewFragment();
					if (StringUtils.equals(AppConfig.language, "1")) {
						args.putString("PageURL","page/travelInsur/index.html?lang=1");
					}else if(StringUtils.equals(AppConfig.language, "0")){
						args.putString("PageURL","page/travelInsur/index.html?lang=0");
					}else if(StringUtils.equals(AppConfig.language, "2")){
						args.putString("PageURL","page/travelInsur/index.html?lang=2");
					}
					args.putString("MenuId", "02005");
					webview.setArguments(args);
					// 1029 is the request code for this flow, separate from 202 and 203.
					fragment.validateDevice(webview, 1029);
				}else if(fragment.selectedMenu.getMENU_ID().equals("03006")){
					BaseFragment webview= new WebViewFragment();
					if (StringUtils.equals(AppConfig.language, "1")) {
						args.putString("PageURL","page/otn/index.html?lang=1");
					}else if(StringUtils.equals(AppConfig.language, "0")){
						args.putString("PageURL","page/otn/index.html?lang=0");
					}else if(StringUtils.equals(AppConfig.language, "2")){
						args.putString("PageURL","page/otn/index.html?lang=2");
					}
					webview.setArguments(args);
					fragment.switchFragment(webview);
				}else if(fragment.selectedMenu.getMENU_ID().equals("06001")){//演示模式
					// The callback already received 06001 above; after isDemoMode is set it is
					// sent the same id a second time.
					AppConfig.isDemoMode=true;
					fragment.callback.onMessage("06001");
				}else if(fragment.selectedMenu.getMENU_ID().equals("03007")){//汇率
					Intent rateIntent = new Intent(fragment.activity, RateActvity.class);
					fragment.startActivity(rateIntent);
				}else if (fragment.selectedMenu.getMENU_ID().equals("03008")) {
					fragment.switchFragment(new FirstPageFragment());
				}else if (fragment.selectedMenu.getMENU_ID().equals("04001")) {
					// pageIndex is set to 1 before MsgListFragment is created, so the value is in
					// place when that fragment is built.
					AppConfig.pageIndex = 1;
					fragment.switchFragment(new MsgListFragment());
				}else if (fragment.selectedMenu.getMENU_ID().equals("04002")) {//关于我们
					fragment.switchFragment(new AboutUsFragment());
				}
			}
		}
	}

}
