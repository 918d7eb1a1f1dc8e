/*
 * Hosts a WebView page with NFC card reading. It loads AppConfig.baseUrl plus the "PageURL" extra
 * and exposes SysClientJs, KeyBoardJs and NFCClientJs to the page's scripts. The DataListener
 * callbacks react as follows: onMessage and setCurrentUrl store a value and signal TopBarHandler
 * with what 0 or 1, onData builds an alert dialog from JSON, and onComplete dismisses the progress
 * dialog. While nfcEnabled holds, onResume turns NFC foreground dispatch on and onPause turns it
 * off. onNewIntent passes incoming intents to the NFC plugin only when both nfcEnabled and
 * AppConfig.isFirstLaunch are true.
 */
package com.tordenix.com.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.listener.DataListener;
import com.tordenix.com.android.plugin.NFCPlugin;
import com.tordenix.com.android.plugin.NativePlugin;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.WebViewConfigurator;
import com.brinevik.android.plugin.KeyBoardPlugin;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;
import com.brinevik.nfc.NfcCardReader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class NfcWebActivity extends BaseActivity implements DataListener {
	WebView webView;
	NfcCardReader nfcHelper;
	public boolean nfcEnabled = true;
	/**
	 * Last message text from onMessage, read by TopBarHandler after the what-0 signal.
	 */
	String payloadText = "";
	String pendingTitle = "";
	String pendingMessage = "";
	/**
	 * Full page address. initListeners builds it and setCurrentUrl replaces it, and each change is
	 * followed by a what-1 signal to TopBarHandler.
	 */
	String currentUrl = "";
	Handler handler = new TopBarHandler(this);
	/**
	 * Holds the "isGoLogin" value from the last onData JSON, or "" when the key is absent. Dialog
	 * button listeners can read it through the activity.
	 */
	String goLoginFlag = "";
	private AlertDialog.Builder dialogBuilder = null;

    ImageView backImage;
    ImageButton searchButton;
    TextView titleView;
	
	Handler urlHandler = new UnlockHandler(this);
	private Bundle extras;
	
	private NFCPlugin nfcPlugin;
	private Intent pendingIntent;
	
	private boolean hasBack;
	private WebViewConfigurator webViewHelper;

	/**
	 * 校验当前设备
	 */
	static void validateDevice(NfcWebActivity owner) {
		// Same device check as on other screens. Here NfcLoginCallback handles the Login reply.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("DEVICE_ID", DeviceUtils.getDeviceId(owner.activity));
		map.put("WEB_ID", AppSession.getInstance().getUsername());
		owner.showProgressDialog();
		HttpHelper.post(HttpTools.getClient(owner.activity), "login/deviceVaildation.do", map,
				new NfcLoginCallback(owner, Login.class));
	}
	

	@Override
	public final int getLayoutId() {
		return R.layout.activity_webview;
	}


	@Override
	public final void initViews() {
        webView = (WebView) findViewById(R.id.wv);
        backImage = (ImageView) findViewById(R.id.img_back);
        searchButton = (ImageButton) findViewById(R.id.imgbtn_bankcard_search);
        titleView = (TextView) findViewById(R.id.txt_title);
        searchButton.setVisibility(View.GONE);
        
		LinearLayout bg = (LinearLayout) findViewById(R.id.back);
		BitmapDrawable bmpDraw = loadBitmapDrawable(R.drawable.lock_bg);
		if(bmpDraw!=null)
			bg.setBackgroundDrawable(bmpDraw);
		// Clears a static flag shared across the app. onNewIntent checks that same flag before
		// querying a card.
		AppConfig.isFirstLaunch = false;
    }

	
	@Override
	public final void onMessage(String msg) {
		// Stores the text first so the handler finds it when message 0 arrives.
		payloadText = msg;
		handler.sendEmptyMessage(0);
	}

	@Override
	public final void initData() {
		backImage.setOnClickListener(new CloseClickListener(NfcWebActivity.this));
		
		// The launch intent goes through the same onNewIntent path as later NFC intents. The
		// second call below follows the creation of nfcHelper.
		onNewIntent(getIntent());
		nfcEnabled = true;
		
		if (nfcEnabled) {
			nfcHelper = new NfcCardReader(activity);
			onNewIntent(getIntent());
		}
	}
	
	@Override
	public final void onDaoReady(BaseFragment fragment) {
		pushFragment(fragment);
	}

	public final void setCurrentUrl(String url) {
		this.currentUrl = url;
		handler.sendEmptyMessage(1);
	}

	@Override
	public final void initListeners() {
		// Assumes the launch intent has extras. "hasBack" defaults to true, so only an explicit
		// false hides the back image and disables the back key.
		extras = getIntent().getExtras();
		String url = extras.getString("PageURL");
		String title = extras.getString("title");
		hasBack = extras.getBoolean("hasBack", true);
        if(hasBack){
            backImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.GONE);
        }
		titleView.setText(title);
		currentUrl = AppConfig.baseUrl + url;
		// Signals the handler with the newly built URL.
		handler.sendEmptyMessage(1);
		NativePlugin plugin = new NativePlugin((BaseFragmentActivity) activity, webView, this);
		webViewHelper = new WebViewConfigurator();
		// Cookies are synced for the page URL before the WebView is configured with the native
		// plugin.
		WebViewConfigurator.syncCookies(activity, currentUrl);
		webViewHelper.configureWebView(webView, activity, plugin, false);
		webView.addJavascriptInterface(plugin, "SysClientJs");
		
		KeyBoardPlugin keyboard = new KeyBoardPlugin(activity, webView);
		webView.addJavascriptInterface(keyboard, "KeyBoardJs");
		
		nfcPlugin = new NFCPlugin(this, webView);
		webView.addJavascriptInterface(nfcPlugin, "NFCClientJs");
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On API 11 and later, the WebView is switched to software rendering.
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// Returning true consumes the long press, so the WebView shows no default
				// long-press action.
				return true;
			}
		});
		
		//语言转换开始
		int lanquageType = extras.getInt("lanquageType", -1);
		// Codes match the language screen: 0 is traditional Chinese, 1 is English and 2 is
		// simplified Chinese. -1 (extra absent) leaves the locale alone. Any other value reapplies
		// the current configuration unchanged.
		if(lanquageType!=-1){
			Configuration config = getResources().getConfiguration();
			DisplayMetrics dm = getResources().getDisplayMetrics();
			if (lanquageType == 0)
				config.locale = Locale.TAIWAN;
			else if (lanquageType == 1)
				config.locale = Locale.ENGLISH;
			else if (lanquageType == 2)
				config.locale = Locale.CHINA;
			getResources().updateConfiguration(config, dm);			
		}
		//语言转换结束
	}		
	
	@Override
	public final void onData(String origin) {// 根据JSON弹出确认对话框
		try {
			if (dialogBuilder != null) {
				// 丢弃之前的对话框构建器
				dialogBuilder = null;
			}
			// Each call builds a new dialog from the JSON. Malformed JSON is caught below and no
			// dialog is shown.
			dialogBuilder = new AlertDialog.Builder(activity);
			JSONObject json = new JSONObject(origin);

			if (json.has("isGoLogin")) {
				goLoginFlag = json.getString("isGoLogin");
			} else {
				goLoginFlag = "";
			}

			dialogBuilder.setTitle(json.optString("title"));
			dialogBuilder.setMessage(json.optString("msg"));
			// 获取ok按钮回调function
			String okFunction = json.optString("ok_func");
			String cancelFunction = json.optString("cancel_func");
			// 显示取消按钮
			dialogBuilder.setPositiveButton(json.optString("cancel_text"), new JavascriptDialogListener(this, cancelFunction));
			// optString gives "" when "two_btn" is missing, and in that case a fixed confirm
			// button that only dismisses is added. Otherwise, {"two_btn":true,"ok_text":"OK"} adds
			// an "OK" button that calls ok_func, and two_btn false leaves a single button.
			if (StringUtils.equals(json.optString("two_btn"), "")) {
				dialogBuilder.setNegativeButton(getResources().getString(R.string.RateAddActivity_queding), new DismissClickListener(this));
			} else {
				if (json.optBoolean("two_btn") == true) {
					dialogBuilder.setNegativeButton(json.optString("ok_text"), new ConditionalJavascriptListener(this, okFunction));
				}
			}
			AlertDialog dialog = dialogBuilder.create();
			// 不可点击外围消失
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public final void onError(String error) {
	}
	
    
	@Override
    public final void onWarning(String code) {
       
    }
	@Override
	public final void onComplete() {//加载dialog消失
		dismissProgressDialog();
	}
	
	/**
	 * 实现back键事件
	 */
	@Override
	public void onBackPressed() {
		// When hasBack is false the back key is swallowed, because super is not called.
		if (hasBack) {
			activity.finish();
		}
		
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		String isNfc = "nfcActivity=====isNfc====" + nfcEnabled;
		String isCheckedNfc = "nfcActivity=====isCheckedNfc====" + AppConfig.isFirstLaunch;
		// Both conditions are required before a card is queried. The intent is kept in
		// pendingIntent before it is handed to the plugin together with the reader.
		if (nfcEnabled && AppConfig.isFirstLaunch) {
			pendingIntent = intent;
			nfcPlugin.queryCardInfo(pendingIntent, nfcHelper);
		}
	}
	
	//onPause()中调用禁用NFC前台
	@Override
	public void onPause() {
		super.onPause();
		if(nfcEnabled){
			// Paired with enableDispatch in onResume, so NFC tags go to this activity only while
			// it is in the foreground.
			nfcHelper.disableDispatch();	
		}	

	}
	
	//onResume()中调用进入NFC前台
	@Override
	public void onResume() {
		super.onResume();  
		if(nfcEnabled){
			nfcHelper.enableDispatch();	
		}
		
	}
}
