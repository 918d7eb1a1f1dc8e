/*
 * Shows a web page in a WebView inside a fragment, with a title bar, an optional bottom bar of
 * card or product buttons and several JavaScript bridges to native plugins. initData reads the
 * fragment arguments, decides which bars are visible, registers the JS interfaces, syncs cookies
 * and queues the first load; it relies on the views found in initViews. Page loads and scripts go
 * through loadPage and onMessage, which store the URL or data in a field and then post a message
 * to handler. Dialog requests from the page arrive as JSON in onData and onError. Back presses and
 * title-bar clicks either pop the fragment or run a JS action supplied by the page.
 */
package com.tordenix.com.android.fragment.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseFragmentActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.status.StatusVo;
import com.tordenix.com.android.entity.two.dimensional.code.TwoDimensionalCodeVo;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.listener.DataListener;
import com.tordenix.com.android.plugin.NFCPlugin;
import com.tordenix.com.android.plugin.NativePlugin;
import com.tordenix.com.android.plugin.NativePlugin.jumpSlinding;
import com.tordenix.com.android.widget.MyWebView;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.com.utils.WebViewConfigurator;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.nfc.NfcCardReader;
import com.brinevik.util.device.DeviceUtils;
import com.brinevik.android.plugin.CalendarPlugin;
import com.brinevik.android.plugin.KeyBoardPlugin;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <WebView页面>
 */
public final class WebViewFragment extends BaseFragment implements View.OnClickListener, DataListener {

	public WebViewFragment() {
		super();
	}
	/**
	 * Keeps the slide-jump object that initData hands to NativePlugin; the no-argument constructor
	 * leaves it null.
	 */
	public WebViewFragment(jumpSlinding slid) {
		buka = slid;
	}
	
	/**
	 * Read from the "ldyh" argument, default false, and passed to
	 * WebViewConfigurator.configureWebView.
	 */
	private boolean ldyhMode = false;
	/**
	 * webview
	 */
	MyWebView webView;
	/**
	 * 标题栏左边按钮
	 */
	Button leftButton;
	/**
	 * 标题栏右边按钮
	 */
	TextView rightButton;
	/**
	 * 标题栏标题
	 */
	TextView titleText; 
	/**
	 * 标题栏布局
	 */
	private RelativeLayout topLayout;
	private Intent intent;
	private jumpSlinding buka;
	private LinearLayout bottomLayout;
	private ImageButton goodsButton;
	private ImageButton commentButton;
	private ImageButton shareButton;
	/**
	 * goodsId and careId are set for type 1 pages and proGoodsId for type 2 pages. They are
	 * package-private so the bottom-bar listeners and callbacks can read them through the
	 * fragment.
	 */
	String goodsId;
	String proGoodsId;
	String careId;
	/**
	 * Opened in initData only when type is 1 (file goodID_List) or 2 (file goodID_List_pro); for
	 * any other type it stays null.
	 */
	SharedPreferences prefs;
	private Button shareFbButton;
	private CallbackManager callbackManager;
	/**
	 * Holds the latest data passed to onMessage until handler processes message 0.
	 */
	String pendingJs = "";
	/**
	 * 左按钮调用的js函数
	 */
	String leftJsAction = "";
	/**
	 * 右按钮调用的js函数
	 */
	String rightJsAction = "";
	/**
	 * 当前URL缓存
	 */
	String currentUrl = "";
	/**
	 * 获取页面标题
	 */
	private String title;
	/**
	 * 获取菜单Id
	 */
	private String menuId;
	/**
	 * 获取页面地址
	 */
	private String pageUrl;
	private NFCPlugin nfcPlugin;
	private KeyBoardPlugin keyBoardPlugin;
	/**
	 * onData builds a fresh builder on every call, while onError reuses whatever builder is here.
	 */
	AlertDialog.Builder alertBuilder = null;
	
	/**
	 * Taken from the "TYPE" argument. Values 1 and 2 show the bottom bar with different preference
	 * keys, any other value hides it, and share() uses the fixed share string only when it is 0.
	 */
	int type = 0;

	private boolean interceptBack = false;
	
	// NFC
	public boolean nfcEnabled = false;
	/**
	 * Created only when pageUrl contains "nfc.html", which is also the only place nfcEnabled
	 * becomes true; onPause and onResume touch it only while nfcEnabled is set.
	 */
	private NfcCardReader nfcHelper;

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	/**
	 * 保存地址并通知handler加载
	 * 
	 * @param url
	 */
	public void loadPage(String url) {
		// currentUrl must be set before the message is sent, because message 1 is queued only
		// after the field changes. Callers also pass "javascript:" strings here to run script in
		// the page.
		currentUrl = url;
		handler.sendEmptyMessage(1);
	}
	
	public void setInterceptBack(boolean interceptBack) {
		this.interceptBack = interceptBack;
	}
	@Override
	public int getLayoutId() {
		return R.layout.web_fragments;
	}

	@Override
	public void initViews() {
		// All IDs come from the web_fragments layout returned by getLayoutId, so rootView must
		// already be inflated.
		leftButton = (Button) rootView.findViewById(R.id.view_head_for_web_leftBtn);
		titleText = (TextView) rootView.findViewById(R.id.view_head_for_web_topTitle);
		rightButton = (TextView) rootView.findViewById(R.id.view_head_for_web_rightBtn);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);
		webView = (MyWebView) rootView.findViewById(R.id.webView);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.bankcard_bottom);
		goodsButton = (ImageButton) rootView.findViewById(R.id.imgbtn_bankcard_good_detial);
		commentButton = (ImageButton) rootView.findViewById(R.id.imgbtn_bankcard_comment_detial);
		shareButton = (ImageButton) rootView.findViewById(R.id.imgbtn_bankcard_share_detial);
		shareFbButton = (Button) rootView.findViewById(R.id.imgbtn_bankcard_share_fb);
	}

	
	/**
	 * Message 0 is sent after pendingJs is stored and message 1 after currentUrl is stored.
	 */
	Handler handler = new TitleBarHandler(this);
	
	
	@Override
	public void onMessage(String data) {
		// Overwritten on each call, so a second message arriving before the handler runs replaces
		// the first data.
		pendingJs = data;
		handler.sendEmptyMessage(0);
	}
	
	

	@Override
	public void initListeners() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Each bottom button gets its own BankCardClickListener; the title-bar buttons and the
		// Facebook share button are handled by onClick here.
		goodsButton.setOnClickListener(new BankCardClickListener(this));
		commentButton.setOnClickListener(new BankCardClickListener(this));
		shareButton.setOnClickListener(new BankCardClickListener(this));
		shareFbButton.setOnClickListener(this);
	}

	@Override
	public void onDaoReady(BaseFragment fragment) {
		switchFragment(fragment);
	}
	@SuppressLint("NewApi")
	@Override
	public void initData() {
		String configLog = ">>>>>" + AppConfig.shareImageUrl;
		// getArguments() must be non-null, and "PageURL" must be present, because pageUrl is
		// dereferenced unconditionally below.
		menuId = getArguments().getString("MenuId");
		titleText.setText("");
		
		title = getArguments().getString("Title");
		ldyhMode = getArguments().getBoolean("ldyh", false);
		pageUrl = getArguments().getString("PageURL");
		// Relative paths get the base URL prepended: "card/info.html" becomes AppConfig.baseUrl +
		// "card/info.html", while anything starting with "http" is kept as is.
		if (!pageUrl.startsWith("http")) {
			pageUrl = AppConfig.baseUrl + pageUrl;
		}
		type = getArguments().getInt("TYPE");
		// For these four titles the title text stays empty; types 1 and 2 set it again below
		// anyway.
		if(StringUtils.equals(title,"股票資訊") || StringUtils.equals(title,"流動銀行")
				|| StringUtils.equals(title,"流动银行")||StringUtils.equals(title,"Mobile Banking")){
		}else{
			titleText.setText(title);
		}
		if(type==1){
			titleText.setText(title);
			bottomLayout.setVisibility(View.VISIBLE);
			goodsId=getArguments().getString("GOODS_ID");
			careId=getArguments().getString("CARE_ID");
			prefs=activity.getSharedPreferences("goodID_List", Context.MODE_PRIVATE);
			String goodId_list =  prefs.getString("good_list", null);
			if(goodId_list!=null){
				// The stored ids are comma-separated. For "3,8,15" with goodsId "8", the third
				// iteration matches, the button gets goods_img and the loop stops.
				String[] ids = goodId_list.split(",");
				for (int i = 0; i < ids.length; i++) {
					if(ids[i].equals(goodsId)){
						goodsButton.setBackgroundResource(R.drawable.goods_img);
						break;
					}
				}
			}
			careId=getArguments().getString("CARE_ID");
			// The follow list is read from SecurePreferences and matched against careId. With no
			// break, the whole list is scanned, but any match gives the same drawable.
			if(SecurePreferences.getString("bankCardCareList")!=null){
				String[] ids = SecurePreferences.getString("bankCardCareList").split(",");
				for (int i = 0; i < ids.length; i++) {
					if(ids[i].equals(careId)){
						commentButton.setBackgroundResource(R.drawable.comments_img);
					}
				}
			}
			ShareSDK.initSDK(activity);
		}else if(type==2){
			titleText.setText(title);
			bottomLayout.setVisibility(View.VISIBLE);
			// Type 2 uses its own file and the key pro_list_good, which is the same key
			// ProGoodsCallback appends to.
			prefs=activity.getSharedPreferences("goodID_List_pro", Context.MODE_PRIVATE);
			proGoodsId=getArguments().getString("GOODS_ID");
			String proGoodId_list =  prefs.getString("pro_list_good", null);
			if(proGoodId_list!=null){
				String[] ids = proGoodId_list.split(",");
				for (int i = 0; i < ids.length; i++) {
					if(ids[i].equals(proGoodsId)){
						goodsButton.setBackgroundResource(R.drawable.goods_img);
						break;
					}
				}
			}
			// For products the follow list is matched against proGoodsId, since no separate follow
			// id is read for type 2.
			if(SecurePreferences.getString("proCareList")!=null){
				String[] ids = SecurePreferences.getString("proCareList").split(",");
				for (int i = 0; i < ids.length; i++) {
					if(ids[i].equals(proGoodsId)){
						commentButton.setBackgroundResource(R.drawable.comments_img);
					}
				}
			}
			ShareSDK.initSDK(activity);
		}else{
			bottomLayout.setVisibility(View.GONE);
		}
		// The window resizes for the soft keyboard and starts with the keyboard hidden.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		alertBuilder = new AlertDialog.Builder(activity);
		// 安排交互包
		NativePlugin proxy = new NativePlugin(activity, webView, this,buka);
		nfcPlugin = new NFCPlugin(activity, webView, this);
		// Each plugin is exposed to page JavaScript under the given name: NFCClientJs here,
		// SysClientJs, KeyBoardJs and CalendarJs below.
		webView.addJavascriptInterface(nfcPlugin, "NFCClientJs");
		proxy.setWebFrg(this);
		WebViewConfigurator configurator = new WebViewConfigurator();
		// The configurator receives the NativePlugin and ldyhMode before the plugin is registered
		// as SysClientJs.
		configurator.configureWebView(webView, activity, proxy, ldyhMode);
		if (Build.VERSION.SDK_INT >= 11) { // Apply API Level 11 changes
			// On API 11 and up, the WebView is drawn with a software layer.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // Turn off hardware acceleration
		}

		webView.addJavascriptInterface(proxy, "SysClientJs");
		
		
		/**
		 * 初始化自定义键盘
		 */
		keyBoardPlugin = new KeyBoardPlugin(activity, webView);
		webView.addJavascriptInterface(keyBoardPlugin, "KeyBoardJs");
		

		/**
		 * 日历js注册函数开始
		 */
		CalendarPlugin calendarPlugin = new CalendarPlugin(activity, webView);
		webView.addJavascriptInterface(calendarPlugin, "CalendarJs");
		/** 日历js注册函数结束*/
		
		webView.setOnLongClickListener(new LongClickBlocker(this));
		
		// 当标题为空时，隐藏标题栏
		if (StringUtils.isEmpty(title)) {
			// The visibility set here and just below is overridden later in this method. In the
			// end the top bar is hidden only when the title ends with the liudongyinhang string; a
			// null or empty title leaves it visible.
			topLayout.setVisibility(View.GONE);
		} else {
			if (!AppConfig.mobileBankingMode) {
				topLayout.setVisibility(View.VISIBLE);
			} else {
				topLayout.setVisibility(View.GONE);
			}
			
			// 当标题字数过多，标题字号减小
			if (title.length() > 15) {
				// Long titles get a smaller font: more than 15 characters gives size 7, and 11 to
				// 15 characters gives size 13. For example, a 12-character title gets 13, and 10
				// or fewer characters keep the layout size.
				titleText.setTextSize(7);
			} else if (title.length() > 10) {
				titleText.setTextSize(13);
			}
		}
		if (title != null && title.endsWith(activity.getString(R.string.liudongyinhang))) {
			// Writes the app-wide AppConfig.mobileBankingMode flag, which the check after the load
			// request reads again.
			AppConfig.mobileBankingMode = true;
			topLayout.setVisibility(View.GONE);
		} else {
			AppConfig.mobileBankingMode = false;
			topLayout.setVisibility(View.VISIBLE);
		}
		
		// Cookies for pageUrl are synced before the first load is queued, so that request carries
		// them.
		WebViewConfigurator.syncCookies(activity, pageUrl);
		
		String requestLog = "WebviewFragment请求链接" + pageUrl;
		
		currentUrl = pageUrl;
		
		String actionLog = "action====" + currentUrl;
		handler.sendEmptyMessage(1);

		if (!AppConfig.mobileBankingMode) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}
		
		// An NFC reader is created only for pages whose URL contains "nfc.html".
		if (pageUrl.contains("nfc.html")) {
			nfcEnabled = true;
			if (nfcEnabled) {
				nfcHelper = new NfcCardReader(activity);
			}
		}
	}

	/**
	 * Set from "isGoLogin" on each onData call, or to "" when the key is absent.
	 */
	String goLogin = "";
	
	@Override
	public void onData(String string) {
		String alertLog = "alert----->" + string;
		try {
			// Any builder from an earlier alert is dropped, so buttons from a previous dialog
			// cannot carry over.
			if (null != alertBuilder) {
				alertBuilder = null;
			}
			alertBuilder = new AlertDialog.Builder(activity);
			JSONObject jsonObject = new JSONObject(string);
			
			String url = "";
			// 没有url时为空
			if(jsonObject.has("url")) {
				url = jsonObject.getString("url");
			}
			
			if (jsonObject.has("isGoLogin")) {
				goLogin = jsonObject.getString("isGoLogin");
			} else {
				goLogin = "";
			}
			// The JSON fields are read with opt methods, so missing keys yield empty text instead
			// of an exception. Only a body that is not valid JSON stops the dialog, and that
			// exception is just printed.
			alertBuilder.setTitle(jsonObject.optString("title"));
			alertBuilder.setMessage(jsonObject.optString("msg"));
			String okFunc = jsonObject.optString("ok_func");
			String cancelFunc = jsonObject.optString("cancel_func");
			// The positive button uses cancel_text and runs cancel_func through
			// ConfirmJsClickListener; ok_text and ok_func go to the negative button.
			alertBuilder.setPositiveButton(jsonObject.optString("cancel_text"),
					new ConfirmJsClickListener(WebViewFragment.this, cancelFunc, url));
			// optString gives "" when two_btn is missing, so the dialog then gets a fixed
			// confirm-text button that only dismisses. If two_btn is true, the second button runs
			// ok_func. If it is present and false, there is no second button.
			if(StringUtils.equals(jsonObject.optString("two_btn"), "")){
				alertBuilder.setNegativeButton(getResources().getString(R.string.RateAddActivity_queding),new DismissOnlyListener(WebViewFragment.this));
			}else if (jsonObject.optBoolean("two_btn")) {
				alertBuilder.setNegativeButton(jsonObject.optString("ok_text"),
						new JsClickListener(WebViewFragment.this, okFunc, url));
			}
			AlertDialog alertDialog = alertBuilder.create();
			// Touching outside does not close the dialog; the user must choose a button.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set from "isGoLogin" on each onError call, or to "" when the key is absent.
	 */
	String alertGoLogin = "";

	@Override
	public void onError(String string) {
		String alertLog = "alertinfo确定弹出框--->" + string;
		try {
			// Unlike onData, this method uses the strict getters, so a missing title, msg, two_btn
			// or ok_text (or cancel_text when there are two buttons) throws JSONException and no
			// dialog is shown.
			JSONObject jsonObject = new JSONObject(string);
			
			String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
			
			if (jsonObject.has("isGoLogin")) {
				alertGoLogin = jsonObject.getString("isGoLogin");
			} else {
				alertGoLogin = "";
			}
			// The builder left by initData or onData is reused. In the one-button branch,
			// setNegativeButton(null, null) therefore clears a second button left over from an
			// earlier dialog.
			if (alertBuilder == null) {
				alertBuilder = new AlertDialog.Builder(activity);
			}
			alertBuilder.setTitle(jsonObject.getString("title"));
			alertBuilder.setMessage(jsonObject.getString("msg"));
			if (jsonObject.getBoolean("two_btn")) {
				alertBuilder
						.setPositiveButton(jsonObject.getString("ok_text"), new OkFuncDialogListener(WebViewFragment.this,jsonObject, url))
						.setNegativeButton(jsonObject.getString("cancel_text"), new CancelFuncClickListener(WebViewFragment.this,jsonObject));
			} else {
				alertBuilder.setPositiveButton(jsonObject.getString("ok_text"), new OkFuncClickListener(WebViewFragment.this, jsonObject)).setNegativeButton(null,
								null);
			}
			alertBuilder.create();
			alertBuilder.setCancelable(false);
			// The dialog is shown inside a Runnable posted to the UI thread, not directly from
			// this method.
			activity.runOnUiThread(new ShowDialogRunnable(WebViewFragment.this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	Handler pageHandler = new LoginLockHandler(this);

	@Override
	public boolean handleBack() {
		// Back clears the title, hides both the system keyboard and the custom keyboard, and then
		// decides between closing and running a page action.
		titleText.setText("");
		hideKeyboard(activity);
		if (keyBoardPlugin.getKeyBoard() != null) {
			keyBoardPlugin.getKeyBoard().clear();
		}
		// This test reads the app-wide AppConfig.currentUrl, not this fragment's currentUrl. Pages
		// outside baseUrl always pop; pages inside it run leftJsAction when the page has set one,
		// and otherwise pop. The method always returns false.
		if(!AppConfig.currentUrl.startsWith(AppConfig.baseUrl)){
			popFragment();
		}else{
			if (StringUtils.equals(leftJsAction, "")) {
				popFragment();
			} else {
				loadPage("javascript:" + leftJsAction);
			}
		}
		return false;
	}

	
	@Override
	public void onWarning(final String deviceId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The request sends the id from DeviceUtils; the deviceId argument only goes to
		// LoginBindCallback. No progress dialog is shown here, unlike validateDevice.
		params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
		params.put("WEB_ID", AppSession.getInstance().getUsername());
		String url = "login/deviceVaildation.do";
		HttpHelper.post(HttpTools.getClient(activity), url, params, new LoginBindCallback(this, Login.class, deviceId));
	}

	/**
	 * 关注卡片
	 */
	static void followCard(WebViewFragment fragment, View view) {
		// Posts careId and the device id to card_attention.do. The progress dialog opened here is
		// left for BankCardCareCallback to close.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MERC_ID", fragment.careId);
		params.put("MPHONE_MARK", DeviceUtils.getDeviceId(fragment.activity));
		fragment.showProgressDialog();
		HttpHelper.post(HttpTools.getClient(fragment.activity), "mcommon/card_attention.do", params,
				new BankCardCareCallback(fragment, Object.class, view));
	}

	/**
	 * 收藏产品
	 */
	static void collectProduct(WebViewFragment fragment, View view) {
		// Posts proGoodsId and the device id to collect.do, with the reply parsed as StatusVo by
		// ProCareCallback. The progress dialog opened here is left for that callback to close.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("PREF_ID", fragment.proGoodsId);
		params.put("MPHONE_MARK", DeviceUtils.getDeviceId(fragment.activity));
		fragment.showProgressDialog();
		HttpHelper.post(HttpTools.getClient(fragment.activity), "mcommon/collect.do", params,
				new ProCareCallback(fragment, StatusVo.class, view));
	}

	/**
	 * 验证设备
	 */
	static void validateDevice(WebViewFragment fragment, String deviceId) {
		// Same request as onWarning, but it opens a progress dialog and replies to
		// LoginBindWithFinishCallback.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DEVICE_ID", DeviceUtils.getDeviceId(fragment.activity));
		params.put("WEB_ID", AppSession.getInstance().getUsername());
		fragment.showProgressDialog();
		HttpHelper.post(HttpTools.getClient(fragment.activity), "login/deviceVaildation.do", params,
				new LoginBindWithFinishCallback(fragment, Login.class, deviceId));
	}
	
	public boolean isNfcEnabled() {
		return nfcEnabled;
	}

	TwoDimensionalCodeVo codeVo;
	private View historyView;
	private View historyItemView;
	/**
	 * 打开二维码历史弹窗
	 * @param message
	 */
	@SuppressLint("InflateParams")
	public void showQrHistory(String message) {
		Gson gson = new Gson(); 
		// The message must be JSON for TwoDimensionalCodeVo; the parsed object supplies both the
		// summary header and the rows for the list adapter.
		codeVo = gson.fromJson(message, TwoDimensionalCodeVo.class);
		historyView = LayoutInflater.from(activity).inflate(R.layout.two_dimensional_code_history, null);
		historyItemView = LayoutInflater.from(activity).inflate(R.layout.two_dimensional_code_history_view, null);
		historyTitle = (TextView) historyView.findViewById(R.id.two_dimensional_code_history_title);
		historyTitle.setText(AppConfig.qrHistoryTitle);
		dateText = (TextView) historyItemView.findViewById(R.id.two_dimensional_code_history_view_date);
		timeText = (TextView) historyItemView.findViewById(R.id.two_dimensional_code_history_view_time);
		numberText = (TextView) historyItemView.findViewById(R.id.two_dimensional_code_history_view_number);
		typeText = (TextView) historyItemView.findViewById(R.id.two_dimensional_code_history_view_type);
		historyList = (ListView) historyView.findViewById(R.id.two_dimensional_code_history_list);
		noDataText = (TextView) historyView.findViewById(R.id.two_dimensional_code_history_noData);
		cancelButton = (ImageView) historyView.findViewById(R.id.two_dimensional_code_history_cancle);
		cancelButton.setOnClickListener(new DialogDismissClickListener(this));
		listContainer = historyView.findViewById(R.id.two_dimensional_code_history_list_view);
		noDataContainer = historyView.findViewById(R.id.two_dimensional_code_history_noData_view);
		// The item layout is added as the list header, so the date, time, account and currency
		// fields scroll with the transaction rows.
		historyList.addHeaderView(historyItemView);
		historyList.setAdapter(new TwoDimensionalCodeHistoryAdapter(this,codeVo.getTrans()));
		dateText.setText(codeVo.getQr_date());
		timeText.setText(codeVo.getQr_time());
		numberText.setText(codeVo.getAcct_no());
		typeText.setText(codeVo.getCurr());
		// A null or empty transaction list shows the no-data view and hides the list container;
		// otherwise the reverse.
		if (codeVo.getTrans()==null || codeVo.getTrans().size()==0 ) {
			noDataText.setVisibility(View.VISIBLE);
			noDataContainer.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
		}else {
			noDataText.setVisibility(View.GONE);
			noDataContainer.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		}
		// A new full-screen, focusable popup is built on each call and anchored below the title
		// bar.
		historyPopup = new PopupWindow(historyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 设置popup显示和消失的动画，R.style.AnimBottom在style.xml中定义
		historyPopup.setAnimationStyle(R.style.AnimBottom);
		// 设置PopupWindow的背景
		historyPopup.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow是否能响应外部点击
		historyPopup.setOutsideTouchable(true);
		// 显示popupWindow
		if(historyPopup.isShowing()){
			historyPopup.dismiss();
		}else{
			historyPopup.showAsDropDown(topLayout);
		}
	}

	PopupWindow historyPopup;
	private ImageView cancelButton;
	private TextView dateText; //操作日期
	private TextView timeText; //操作时间
	private TextView numberText; //账号
	private TextView typeText; // 币种
	private TextView historyTitle;
	private ListView historyList;
	private View listContainer;
	private View noDataContainer;
	private TextView noDataText;
	/**
	 * @return the nfcPlugin
	 */
	public NFCPlugin getNfcPlugin() {
		return nfcPlugin;
	}

	@Override
	public void onComplete() {
		// Finishing simply pops this fragment.
		popFragment();
	}

	public Intent getIntent() {
		return intent;
	}

	public boolean isInterceptBack() {
		return interceptBack;
	}

	public NfcCardReader getNfcHelper() {
		return nfcHelper;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String requestLog = "" + requestCode;
		// Results are forwarded to the Facebook callback manager first, before the null-intent
		// return, so share results reach it even when no data comes back. When intent is null, the
		// method returns before super.onActivityResult.
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, intent);
		}
		if (intent == null) {
			return;
		}
		if (requestCode == 2200) {
			if (resultCode == Activity.RESULT_OK) {
				String sucUrl = intent.getStringExtra("sucUrl");
				String qrString = intent.getStringExtra("qrString");
				// sucUrl must be non-null; its first character is dropped and the QR id is
				// appended. "/pay/ok.html?a=1" with qrString "X" loads baseUrl +
				// "pay/ok.html?a=1&qrId=X", and with no "?" present it uses "?qrId=X".
				String subUrl = sucUrl.substring(1, sucUrl.length());
				if (subUrl.contains("?")) {
					loadPage(AppConfig.baseUrl + subUrl + "&qrId=" + qrString);
				} else {
					loadPage(AppConfig.baseUrl + subUrl + "?qrId=" + qrString);
				}
			}
		} else if(requestCode == 2300){
			if(resultCode == Activity.RESULT_OK){
				String Func = intent.getStringExtra("Func");
				// The "Func" extra is run in the page as a script.
				String MYPAGE = "javascript:" + Func;
				loadPage(MYPAGE);
			}
		} else if (requestCode == 203 || resultCode == 203) {
			WebViewFragment fragment = new WebViewFragment();
			Bundle bundle = new Bundle();
			bundle.putString("PageURL", intent.getStringExtra("url"));
			bundle.putString("Title", "");
			fragment.setArguments(bundle);
			switchFragment(fragment);
		} else if(requestCode==1029 || resultCode==1029){
			WebViewFragment fragment = new WebViewFragment();
			Bundle bundle = new Bundle();
			bundle.putString("PageURL", intent.getStringExtra("url"));
			bundle.putString("Title", "");
			fragment.setArguments(bundle);
			switchFragment(fragment);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_head_for_web_leftBtn:
			// Mirrors handleBack, except that the title text is not cleared.
			hideKeyboard(activity);
			if (keyBoardPlugin.getKeyBoard() != null) {
				keyBoardPlugin.getKeyBoard().clear();
			}
			if(!AppConfig.currentUrl.startsWith(AppConfig.baseUrl)){
				popFragment();
			}else{
				if (StringUtils.equals(leftJsAction, "")) {
					popFragment();
				} else {
					String leftActionLog = "leftAction====fragment" + leftJsAction;
					loadPage("javascript:" + leftJsAction);
				}
			}
			break;
		case R.id.view_head_for_web_rightBtn:
			// Runs rightJsAction even when it is empty, which loads a bare "javascript:" string.
			loadPage("javascript:" + rightJsAction);
			break;

		case R.id.imgbtn_bankcard_share_fb:
			FacebookSdk.sdkInitialize(activity.getApplicationContext());
			//创建一个CallbackManager
			callbackManager = CallbackManager.Factory.create();
			//初始化分享的Dialog
			ShareDialog shareDialog = new ShareDialog(activity);
			//注册创建好的CallbackManager以及对应的callback
			shareDialog.registerCallback(callbackManager, new ShareCallback(this));

			// The link content is built and shown only if the share dialog can display it;
			// otherwise the click does nothing further.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				//创建一个构建ShareLinkContent的Builder
				ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				builder.setContentTitle(AppConfig.shareTitle);
				
				builder.setContentDescription(AppConfig.shareContent);
				//ShareLinkContent中的contentUrl字段
				builder.setContentUrl(Uri.parse(pageUrl));
				
				builder.setImageUrl(Uri.parse(AppConfig.shareImageUrl));
				shareDialog.show(builder.build());
			}
		break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BaseFragmentActivity context = activity;
		// Expired and session cookies are removed from the app-wide CookieManager, which affects
		// every WebView in the app, not just this one.
		clearCookies();
	}
	@Override
	public void onPause() {
		super.onPause();
		// NFC dispatch is turned off on pause and on again in onResume, but only on pages where
		// initData created the reader.
		if (nfcEnabled)
			nfcHelper.disableDispatch();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (nfcEnabled)
			nfcHelper.enableDispatch();
		// Writes the app-wide flag on every resume.
		AppConfig.inBackground = false;
	}
	
	/**
	 * 分享功能 
	 */
	public void share() {
		OnekeyShare oks = new OnekeyShare();
		String imageLog = "分享缩略图路径：" + AppConfig.shareImageUrl;
		String urlLog = "分享pageURL：" + pageUrl;
		String contentLog = "分享内容详情：" + AppConfig.shareContent;
		oks.setTitle(AppConfig.shareTitle);
		// Type 0 pages share the fixed share string; every other type shares
		// AppConfig.shareContent. The title, image and page URL are the same for all types.
		if(type==0){
			oks.setText(getString(R.string.share));
		}else{
			oks.setText(AppConfig.shareContent);
		}
		oks.setImageUrl(AppConfig.shareImageUrl);
		oks.setUrl(pageUrl);
		oks.setLatitude(23.12262f);
		oks.setLongitude(113.37234f);
		oks.setSilent(false);
		oks.setTheme(OnekeyShareTheme.CLASSIC);	
		oks.show(activity);
	}
	private static void hideKeyboard(Activity activity) {
		// Does nothing when the activity is null or no view has focus.
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (null != activity.getCurrentFocus()
					&& null != activity.getCurrentFocus().getWindowToken()) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
	}
	public void refresh() {
		// Refreshing only closes the progress dialog.
		dismissProgressDialog();
	}
	public static <T> boolean contains(final T[] array, final T v) { 
        // Matches by reference or equals, so a null value matches only a null element; for
        // example, ["a", "b"] with "b" returns true. The array itself must be non-null.
        for (final T e : array) 
            if (e == v || v != null && v.equals(e)) 
                return true; 
        return false; 
    } 
	
    public static void clearCookies() { 
        CookieManager.getInstance().removeExpiredCookie(); 
		CookieManager.getInstance().removeSessionCookie();
		// CookieSyncManager.getInstance requires that CookieSyncManager.createInstance was called
		// earlier in the process.
		CookieSyncManager.getInstance().sync();
    }
    
}
