/*
 * Shows a favourites screen with three fixed shortcut tiles and four user slots, each either an
 * "add" tile or a filled menu tile with image, name and delete button. initViews gathers the slot
 * views into index-aligned lists of four, initListeners wires them, and initData loads stored
 * menus, drops those whose MENU_STAT is "1", and fills the slots from the fourth stored menu
 * onward. onActivityResult takes picked menu IDs, fills slots starting at the request code and
 * saves them, or, for the fixed request codes, opens a follow-up page once AppSession's retryCount
 * is 1. The menus field is assigned only in initData and is read and extended by refreshTexts and
 * onActivityResult.
 */
package com.tordenix.com.android.fragment.favourite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.ValueListener;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.ShakeFragment;
import com.tordenix.com.android.fragment.StockInformationFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.DynamicMenuManager;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.core.imageloader.ImageLoader;
import com.brinevik.util.device.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public final class MainMenuFavouriteFragment extends BaseFragment implements ValueListener {

	/**
	 * Stored favourite menus after filtering; entries 0 to 2 are skipped when filling slots, so
	 * slot k shows menus.get(k + 3), and onActivityResult appends newly picked menus here.
	 */
	ArrayList<DynamicMenuVo> menus;

	private ImageView defaultImageOne, defaultImageTwo, defaultImageThree;
	private ImageView idImageOne, idImageTwo, idImageThree, idImageFour;
	private TextView addTextOne, addTextTwo, addTextThree, addTextFour;

	private LinearLayout kuaijieLayout, liudongLayout, creditCardLayout;
	private LinearLayout addLayoutOne, addLayoutTwo, addLayoutThree, addLayoutFour;
	private LinearLayout deleteLayoutOne, deleteLayoutTwo, deleteLayoutThree, deleteLayoutFour;
	private LinearLayout idLayoutOne, idLayoutTwo, idLayoutThree, idLayoutFour;

	/**
	 * Index-aligned with idLayouts, idTexts, idImages and deleteLayouts: position k in each list
	 * belongs to slot k, and the loops index all of them with one counter.
	 */
	private List<LinearLayout> defaultLayouts, addLayouts;
	List<LinearLayout> deleteLayouts;


	TextView idTextOne, idTextTwo, idTextThree, idTextFour;
	List<TextView> idTexts;
	List<LinearLayout> idLayouts,deleteLayoutList;
	private List<ImageView> idImages;

	Animation shakeAnimation;

	private LinearLayout menusLayout;


	private TextView defaultTextOne, defaultTextTwo, defaultTextThree;

	DynamicMenuVo selectedMenu;


	BaseFragment currentFragment;
	Bundle fragmentArgs;


	private ImageLoader imageLoader;

	/**
	 * Paired with menuIconIds by position; both hold 17 entries and must stay the same length,
	 * since getMenuIconMap reads menuIconIds[i] for every i of this array.
	 */
	private String[] menuIds = new String[]{"06001", "02001", "02002", "02003", "02004", "02005", "02006","03001","03002","03003","03004","03005","03006",
											"03007","03008", "04001", "04002"};


	private Integer[] menuIconIds = new Integer[]{ R.drawable.siren_nfc, R.drawable.img_fav_liudong_logo,
            R.drawable.img_fav_kuaijie_logo,R.drawable.img_fav_erweima_logo, R.drawable.img_fav_gupiao_baojia_logo,R.drawable.img_fav_lvyou_baoxian_logo,
            R.drawable.img_fav_dianzi_qianbao_logo, R.drawable.img_fav_yinhangka_youhui_logo, R.drawable.img_fav_shengqing_xinyongka_logo,
            R.drawable.img_fav_siren_daikuan_logo, R.drawable.img_fav_chanpin_jifuwu_logo, R.drawable.img_fav_wangdian_guiyuanji_logo,
            R.drawable.img_fav_zaixian_quhao_logo, R.drawable.img_fav_waihui_tanpai_logo, R.drawable.img_fav_licai_jisuanqi_logo,
            R.drawable.img_fav_gonggao_logo, R.drawable.img_fav_guanyu_women_logo};

	/**
	 * Filled lazily by getMenuIconMap, which treats an empty map as not yet built.
	 */
	public Map<String, Integer> menuIconMap = new HashMap<String, Integer>();


	// 设备校验
	void validateDevice(BaseFragment target, int requestCode) {
		// Sends the device ID and session username to the device validation endpoint, handing
		// requestCode and target to LoginBindCallback; the current fragment is popped before the
		// request is posted.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
		params.put("WEB_ID", AppSession.getInstance().getUsername());
		popFragment();
		HttpHelper.post(HttpTools.getClient(activity), "login/deviceVaildation.do", params,
				new LoginBindCallback(this, Login.class, requestCode, target));
	}

	private Map<String, Integer> getMenuIconMap() {
		// Built on first use only: menuIds[i] maps to menuIconIds[i], so "06001" maps to siren_nfc
		// and "02001" to the liudong logo; an ID not in menuIds gets null from the map.
		if(menuIconMap.size() == 0){
			for(int i=0;i<menuIds.length; i++){
				menuIconMap.put(menuIds[i], menuIconIds[i]);
			}
		}
		return menuIconMap;
	}

	// 股票报价前的设备校验
	void validateDeviceForStock() {
		// fragmentArgs is assigned only here, and the 1028 branch of onActivityResult writes into
		// it, so it is null there unless this method ran first.
		fragmentArgs = new Bundle();
		popFragment();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
		params.put("WEB_ID", AppSession.getInstance().getUsername());
		HttpHelper.post(HttpTools.getClient(activity), "login/deviceVaildation.do", params,
				new StockInfoLoginCallback(this, Login.class));
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_main_menu_myfavourite;
	}

	@Override
	public void onValue(String pageUrl, String title) {
		WebViewFragment root = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString("PageURL", pageUrl);
		args.putString("Title",title);
		root.setArguments(args);
		switchFragment(root);
	}

	/**
	 * Works on the parameter, not the menus field. Slot k shows entry k, becomes visible, shakes
	 * and hides its add tile; then the first free slot shows its add tile. The list must hold at
	 * most three entries, since at four idLayouts.get(4) throws.
	 */
	public void refreshMenus(ArrayList<DynamicMenuVo> menus){
		for (int indexed=0;indexed<menus.size();indexed++){
			idLayouts.get(indexed).setVisibility(View.VISIBLE);
			idLayouts.get(indexed).startAnimation(shakeAnimation);
			addLayouts.get(indexed).setVisibility(View.GONE);
			imageLoader.displayImage(AppConfig.baseUrl+menus.get(indexed).getMENU_IMG_LOGO(),
                    idImages.get(indexed), R.drawable.usd);

			// Language "0" picks the HK name, "1" the English one, "2" the CN one; any other value
			// leaves the slot text unchanged.
			if (AppConfig.language.equals("0")) {
				//繁体
				idTexts.get(indexed).setText(menus.get(indexed).getMENU_NAME_HK());
			}else if (AppConfig.language.equals("1")){
				//英文
				idTexts.get(indexed).setText(menus.get(indexed).getMENU_NAME_EN());
			}else if (AppConfig.language.equals("2")){
				//简体
				idTexts.get(indexed).setText(menus.get(indexed).getMENU_NAME_CN());
			}

		}

		idLayouts.get(menus.size()).setVisibility(View.GONE);
		addLayouts.get(menus.size()).setVisibility(View.VISIBLE);
		// With two menus, slot 2 shows add and slot 3 becomes invisible, keeping its space; with
		// three menus the add tile sits in the last slot and there is no index after it to touch.
		if(menus.size() < 3) {
			addLayouts.get(menus.size() + 1).setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void initViews() {


		// Loaded once here and started on each filled slot by refreshMenus.
		shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_left_right);


		kuaijieLayout = (LinearLayout) this.rootView.findViewById(R.id.item_favourite_kuaijiechayue);
		liudongLayout = (LinearLayout) this.rootView.findViewById(R.id.item_favourite_liudongyinhang);
		creditCardLayout = (LinearLayout) this.rootView.findViewById(R.id.item_favourite_xinyongka);

		defaultLayouts = new ArrayList<LinearLayout>();
		defaultLayouts.add(kuaijieLayout);
		defaultLayouts.add(liudongLayout);
		defaultLayouts.add(creditCardLayout);

		defaultTextOne = (TextView) this.rootView.findViewById(R.id.txt_fav_def1);
		defaultTextTwo = (TextView) this.rootView.findViewById(R.id.txt_fav_def2);
		defaultTextThree = (TextView) this.rootView.findViewById(R.id.txt_fav_def3);
		defaultImageOne = (ImageView) this.rootView.findViewById(R.id.img_fav_default1);
		defaultImageTwo = (ImageView) this.rootView.findViewById(R.id.img_fav_default2);
		defaultImageThree = (ImageView) this.rootView.findViewById(R.id.img_fav_default3);

        /* 删除标识 */

		deleteLayoutList = new ArrayList<LinearLayout>();
		deleteLayoutOne = (LinearLayout) this.rootView.findViewById(R.id.img_fav_del1);
		deleteLayoutTwo = (LinearLayout) this.rootView.findViewById(R.id.img_fav_del2);
		deleteLayoutThree = (LinearLayout) this.rootView.findViewById(R.id.img_fav_del3);
		deleteLayoutFour = (LinearLayout) this.rootView.findViewById(R.id.img_fav_del4);
		deleteLayoutList.add(deleteLayoutOne);
		deleteLayoutList.add(deleteLayoutTwo);
		deleteLayoutList.add(deleteLayoutThree);
		deleteLayoutList.add(deleteLayoutFour);
		// Holds the same four views in the same order as deleteLayoutList; the listeners and
		// hideDeleteButtons use this list.
		deleteLayouts = new ArrayList<LinearLayout>();
		deleteLayouts.add(deleteLayoutOne);
		deleteLayouts.add(deleteLayoutTwo);
		deleteLayouts.add(deleteLayoutThree);
		deleteLayouts.add(deleteLayoutFour);

		imageLoader = ImageLoader.getInstance();
		
		//添加按钮
		menusLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_menus);

		addLayoutOne = (LinearLayout) this.rootView.findViewById(R.id.item_myfavourite_add1);
		addLayoutTwo = (LinearLayout) this.rootView.findViewById(R.id.item_myfavourite_add2);
		addLayoutThree = (LinearLayout) this.rootView.findViewById(R.id.item_myfavourite_add3);
		addLayoutFour = (LinearLayout) this.rootView.findViewById(R.id.item_myfavourite_add4);

		addLayouts = new ArrayList<LinearLayout>();
		addLayouts.add(addLayoutOne);
		addLayouts.add(addLayoutTwo);
		addLayouts.add(addLayoutThree);
		addLayouts.add(addLayoutFour);

		idLayoutOne =(LinearLayout) this.rootView.findViewById(R.id.item_myfavourite_id1);
		idLayoutTwo =(LinearLayout) this.rootView.findViewById(R.id.item_myfavourite_id2);
		idLayoutThree =(LinearLayout) this.rootView.findViewById(R.id.item_myfavourite_id3);
		idLayoutFour =(LinearLayout) this.rootView.findViewById(R.id.item_myfavourite_id4);

		idLayouts = new ArrayList<LinearLayout>();
		idLayouts.add(idLayoutOne);
		idLayouts.add(idLayoutTwo);
		idLayouts.add(idLayoutThree);
		idLayouts.add(idLayoutFour);

		idTextOne = (TextView) this.rootView.findViewById(R.id.txt_favurite_id1);
		idTextTwo = (TextView) this.rootView.findViewById(R.id.txt_favurite_id2);
		idTextThree = (TextView) this.rootView.findViewById(R.id.txt_favurite_id3);
		idTextFour = (TextView) this.rootView.findViewById(R.id.txt_favurite_id4);

		idTexts = new ArrayList<TextView>();
		idTexts.add(idTextOne);
		idTexts.add(idTextTwo);
		idTexts.add(idTextThree);
		idTexts.add(idTextFour);

		idImageOne = (ImageView) this.rootView.findViewById(R.id.img_favoutite_id1);
		idImageTwo = (ImageView) this.rootView.findViewById(R.id.img_favoutite_id2);
		idImageThree = (ImageView) this.rootView.findViewById(R.id.img_favoutite_id3);
		idImageFour = (ImageView) this.rootView.findViewById(R.id.img_favoutite_id4);
		idImages = new ArrayList<ImageView>();
		idImages.add(idImageOne);
		idImages.add(idImageTwo);
		idImages.add(idImageThree);
		idImages.add(idImageFour);

		addTextOne = (TextView) this.rootView.findViewById(R.id.fragment_main_menu_myfavourite_add_01);
		addTextTwo = (TextView) this.rootView.findViewById(R.id.fragment_main_menu_myfavourite_add_02);
		addTextThree = (TextView) this.rootView.findViewById(R.id.fragment_main_menu_myfavourite_add_03);
		addTextFour = (TextView) this.rootView.findViewById(R.id.fragment_main_menu_myfavourite_add_04);
	}

	@Override
	public void initListeners() {
		menusLayout.setOnTouchListener(new MenuTouchListener(MainMenuFavouriteFragment.this));
		// Bounded by addLayouts but also indexes idLayouts and deleteLayouts, which relies on all
		// three lists holding four entries; filled slot tiles get both a click and a long-click
		// listener.
		for(int i = 0;i < addLayouts.size(); i++){
			addLayouts.get(i).setOnClickListener(new FavouriteClickListener(MainMenuFavouriteFragment.this));
			idLayouts.get(i).setOnLongClickListener(new MenuItemLongClickListener(MainMenuFavouriteFragment.this));
			idLayouts.get(i).setOnClickListener(new FavouriteClickListener(MainMenuFavouriteFragment.this));
			deleteLayouts.get(i).setOnClickListener(new MenuItemClickListener(MainMenuFavouriteFragment.this));
		}

		for (int i=0; i<defaultLayouts.size(); i++) {
			defaultLayouts.get(i).setOnClickListener(new FavouriteClickListener(MainMenuFavouriteFragment.this));
		}
	}

	@Override
	public void initData() {
		defaultLayouts.get(0).setBackgroundResource(R.drawable.img_fav_frist);
		defaultImageOne.setBackgroundResource(R.drawable.img_fav_kuaijie_logo);

		defaultTextOne.setText(R.string.kuaijie_title);

		defaultLayouts.get(1).setBackgroundResource(R.drawable.img_fav_yinhangka_youhui);
		defaultImageTwo.setBackgroundResource(R.drawable.img_fav_liudong_logo);
		defaultTextTwo.setText(R.string.liudongyinhang);

		defaultLayouts.get(2).setBackgroundResource(R.drawable.img_fav_liudong);
		defaultImageThree.setBackgroundResource(R.drawable.img_fav_xinyongka_logo);
		defaultTextThree.setText(R.string.bank_card_offer);

		menus = DynamicMenuManager.getInstance(activity).getAllMenus();

		// Stepping i back after a removal keeps the next entry from being skipped: with [A(stat
		// 1), B(stat 1), C], A is removed at 0, i becomes -1 then 0, and B, now at 0, is checked
		// and removed too.
		for(int i=0;i<menus.size();i++){
			if (menus.get(i).getMENU_STAT().equals("1")) {
				menus.remove(menus.get(i));
				i--;
			}
		}
		
		String size = "数据库保存我的最爱菜单长度：" + menus.size();

		// Below three entries the loop does not run, size_new stays 0 and slot 0 shows add; with
		// five entries, menus 3 and 4 fill slots 0 and 1 and slot 2 shows add.
		if(menus.size() != 3){
			int size_new = 0;
			for (int i = 3; i < menus.size(); i++) {
				// Caps the fill at four slots: entries 3 to 6 go to slots 0 to 3, and any entry
				// from index 7 on is not shown.
				if ((i - 3) < idLayouts.size()) {
					idLayouts.get(i - 3).setVisibility(View.VISIBLE);
					addLayouts.get(i - 3).setVisibility(View.GONE);
					
					imageLoader.displayImage(AppConfig.baseUrl
							+ menus.get(i).getMENU_IMG_LOGO(),
							idImages.get(i - 3), R.drawable.usd);
					
					if (AppConfig.language.equals("0")) {
						//繁体
						idTexts.get(i - 3)
								.setText(menus.get(i).getMENU_NAME_HK());
					}
					if (AppConfig.language.equals("1")) {
						//英文
						idTexts.get(i - 3)
								.setText(menus.get(i).getMENU_NAME_EN());
					}
					if (AppConfig.language.equals("2")) {
						//简体
						idTexts.get(i - 3)
								.setText(menus.get(i).getMENU_NAME_CN());
					}
					size_new ++;
				}
			}
			// size_new is the first empty slot; with all four filled there is no add tile left to
			// show.
			if(size_new < 4){
			addLayouts.get(size_new).setVisibility(View.VISIBLE);
			}
		}
		else{
			// Exactly three stored entries means no user slot is filled, so only the first add
			// tile is shown.
			addLayouts.get(0).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean handleBack() {

		return false;
	}


	//语言切换后刷新TEXT的文字
	public void refreshTexts() {
		// defaultTextOne is set in initViews, so null means the views are not built yet and
		// nothing is relabelled; all four add labels are reset whether or not their slot is
		// filled.
		if (defaultTextOne != null){

			defaultTextOne.setText(activity.getString(R.string.kuaijie_title));
			defaultTextTwo.setText(activity.getString(R.string.liudongyinhang));
			defaultTextThree.setText(activity.getString(R.string.bank_card_offer));

			addTextOne.setText( activity.getString(R.string.fragment_main_menu_myfavourite_tianjia));
			addTextTwo.setText( activity.getString(R.string.fragment_main_menu_myfavourite_tianjia));
			addTextThree.setText( activity.getString(R.string.fragment_main_menu_myfavourite_tianjia));
			addTextFour.setText( activity.getString(R.string.fragment_main_menu_myfavourite_tianjia));

			if(menus.size() > 3) {
				for (int i = 3; i < menus.size(); i++) {
					if ((i - 3) < idTexts.size()) {
						if (AppConfig.language.equals("0")) {
							//繁体
							idTexts.get(i - 3)
									.setText(menus.get(i).getMENU_NAME_HK());
						}
						if (AppConfig.language.equals("1")) {
							//英文
							idTexts.get(i - 3)
									.setText(menus.get(i).getMENU_NAME_EN());
						}
						if (AppConfig.language.equals("2")) {
							//简体
							idTexts.get(i - 3)
									.setText(menus.get(i).getMENU_NAME_CN());
						}

					}
				}
			}

		}
	}


	//删除按钮隐藏
	public void hideDeleteButtons() {
		// Four is the slot count, matching the size of deleteLayouts.
		for(int i=0; i<4; i++) {
			deleteLayouts.get(i).setVisibility(View.GONE);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

        /*首页功能菜单项回调*/
		String requestLog = "================fragment"+requestCode;
		String resultLog = "================fragment"+resultCode;
		// Activity.RESULT_CANCELED is 0, so any non-zero result code enters this block.
		if (resultCode != Activity.RESULT_CANCELED) {
			// Codes below 30 carry a slot index: requestCode is the first slot to fill and
			// resultCode the number of picked menus. With requestCode 1 and resultCode 2, slots 1
			// and 2 get selectedMenus 0 and 1, and slot 3 shows its add tile.
			if (requestCode < 30) {
                /* 按返回的菜单ID找出对应的菜单对象 */
				String[] strs = data.getExtras().getStringArray("result");

				ArrayList<DynamicMenuVo> temp = DynamicMenuManager.getInstance(getActivity()).getPrimaryMenus();
				ArrayList<DynamicMenuVo> selectedMenus = new ArrayList<DynamicMenuVo>();

				// Keeps the order of the returned IDs and takes the first primary menu with a
				// matching MENU_ID; the fill loop below expects one match for each of the
				// resultCode slots.
				for (int i=0; i<strs.length; i++) {
					for (int m=0; m<temp.size(); m++){
						if (temp.get(m).getMENU_ID().equals(strs[i])) {
							selectedMenus.add(temp.get(m));
							break;
						}
					}
				}


				for (int i = requestCode; i < resultCode+requestCode; i++) {
					addLayouts.get(i).setVisibility(View.GONE);
					idLayouts.get(i).setVisibility(View.VISIBLE);
					//繁体
					if (AppConfig.language.equals("0")) {
						idTexts.get(i).setText(selectedMenus.get(i-requestCode).getMENU_NAME_HK());
					}
					//英文
					else if(AppConfig.language.equals("1")){
						idTexts.get(i).setText(selectedMenus.get(i-requestCode).getMENU_NAME_EN());
					}
					//简体
					else if(AppConfig.language.equals("2")){
						idTexts.get(i).setText(selectedMenus.get(i-requestCode).getMENU_NAME_CN());
					}

					String logoLog = "favor1============="+AppConfig.baseUrl+selectedMenus.get(i-requestCode).getMENU_IMG_LOGO();
					String imageLog = "favor2============="+String.valueOf(idImages.get(i));
					String iconLog = "favor3============="+String.valueOf(getMenuIconMap().get(selectedMenus.get(i-requestCode).getMENU_ID()));

					// Loads the remote logo into the slot image, passing the bundled icon for the
					// menu's ID from getMenuIconMap as the third argument, where initData and
					// refreshMenus pass R.drawable.usd.
					imageLoader.displayImage(AppConfig.baseUrl + selectedMenus.get(i-requestCode).getMENU_IMG_LOGO(), idImages.get(i), getMenuIconMap().get(selectedMenus.get(i-requestCode).getMENU_ID()));

					if (resultCode+requestCode < 4) {
						addLayouts.get(resultCode + requestCode).setVisibility(View.VISIBLE);
					}
					// Keeps the menus field in step with what the slots now show, so refreshTexts
					// can relabel them.
					menus.add(selectedMenus.get(i-requestCode));
				}


				/*保存到数据库*/
				DynamicMenuManager.getInstance(getActivity()).saveMenus(
						selectedMenus);
			}
		}


        /* 流动银行 */
		if (requestCode == 201 && resultCode == 201) {
			// Each follow-up branch acts only when retryCount is 1 and then returns, skipping
			// super.onActivityResult; otherwise control falls through to the later checks and
			// finally to super.
			if (AppSession.getInstance().retryCount == 1) {
				WebViewFragment root = new WebViewFragment();
				Bundle args = new Bundle();
				// Without login info no PageURL is put; language "1" gets the English page, any
				// other value the big5 one, with the session username in the mid parameter.
				if (AppSession.getInstance().getLoginInfo() != null) {
					if (StringUtils.equals(AppConfig.language, "1")) {
						args.putString("PageURL",
								"https://mbs.bank.example/m?language=en&transName=GoLoginApp&mid="
								+ AppSession.getInstance().getUsername()
								+ "&direct=Fixopen");

					} else {
						args.putString("PageURL",
								"https://mbs.bank.example/m?language=big5&transName=GoLoginApp&mid="
								+ AppSession.getInstance().getUsername()
								+ "&direct=Fixopen");

					}
				}
				args.putString("Title", getResources().getString(R.string.liudongyinhang));
				args.putBoolean("ldyh", true);
				root.setArguments(args);
				switchFragment(root);
				return;
			}

		}

		if (requestCode == 202) {
			if (AppSession.getInstance().retryCount == 1) {
				// Request code 202 alone decides this branch; the result code is not checked.
				ShakeFragment root = new ShakeFragment();
				switchFragment(root);
				return;
			}
		}

        /* 扫一扫 */
		if (requestCode == 203 || resultCode == 203) {
			if (AppSession.getInstance().retryCount == 1) {

				WebViewFragment root = new WebViewFragment();
				Bundle args = new Bundle();
				// The URL is a relative page path carrying the language code; a language other
				// than 0, 1 or 2 leaves PageURL unset.
				if (StringUtils.equals(AppConfig.language, "1")) {
					args.putString("PageURL", "page/QR_code/index.html?lang=1");
				} else if (StringUtils.equals(AppConfig.language, "0")) {
					args.putString("PageURL", "page/QR_code/index.html?lang=0");

				} else if (StringUtils.equals(AppConfig.language, "2")) {
					args.putString("PageURL", "page/QR_code/index.html?lang=2");

				}

				args.putString("Title", "");
				root.setArguments(args);
				switchFragment(root);
				return;
			}

		}


        /* 股票报价 */
		if (requestCode == 1028){
			if (AppSession.getInstance().retryCount == 1) {

				// Adds a Title and isLogin true to the Bundle created by validateDeviceForStock,
				// then shows the stock information page.
				currentFragment = new StockInformationFragment();
				fragmentArgs.putString("Title",getResources().getString(R.string.stock_information_fragment_gupiaozixun));
				fragmentArgs.putBoolean("isLogin", true);
				currentFragment.setArguments(fragmentArgs);

				switchFragment(currentFragment);
				return;
			}
		}

        /* 旅游保险 */
		if (requestCode == 1029) {
			if (AppSession.getInstance().retryCount == 1) {

				WebViewFragment root = new WebViewFragment();
				Bundle args = new Bundle();
				// Same language-to-page rule as the QR branch, for the travel insurance page.
				if (StringUtils.equals(AppConfig.language, "1")) {
					args.putString("PageURL", "page/travelInsur/index.html?lang=1");
				} else if (StringUtils.equals(AppConfig.language, "0")) {
					args.putString("PageURL", "page/travelInsur/index.html?lang=0");

				} else if (StringUtils.equals(AppConfig.language, "2")) {
					args.putString("PageURL", "page/travelInsur/index.html?lang=2");

				}

				args.putString("Title", "");
				root.setArguments(args);
				switchFragment(root);
				return;
			}

		}

        /* 其他所有页面带返回结果的调用 */
		super.onActivityResult(requestCode, resultCode, data);
	}


}
