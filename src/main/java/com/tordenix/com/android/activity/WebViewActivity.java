/*
 * Hosts a web page and exposes three native objects to its scripts. initListeners reads the Intent
 * extras, builds the final address, syncs cookies, configures the WebView and registers the script
 * interfaces. It then loads the page and applies an optional locale. Back presses close the screen
 * only when back is allowed, and checkStockSession posts a session check handled by
 * WebViewSessionCallback.
 */
package com.tordenix.com.android.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.GupiaoVo;
import com.tordenix.com.android.plugin.NativePlugin;
import com.tordenix.com.android.plugin.NativePlugin.jumpSlinding;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.WebViewConfigurator;
import com.brinevik.android.plugin.CalendarPlugin;
import com.brinevik.android.plugin.KeyBoardPlugin;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import java.util.Locale;

/**
 * 加载网页的Activity，并向网页注册本地插件
 */

public class WebViewActivity extends BaseActivity implements jumpSlinding {
    
    WebViewConfigurator webUtil;
    
    private WebView webView;

    private ImageView backImage;

    private ImageButton searchButton;

    private TextView titleText;

    /**
     * Comes from the "hasBack" extra, default true. It sets the back image's visibility and
     * whether onBackPressed does anything.
     */
    private boolean hasBack;

    private boolean isGpzx;

    private boolean isLoggedIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        webView = (WebView) this.findViewById(R.id.wv);
        backImage = (ImageView) this.findViewById(R.id.img_back);
        searchButton = (ImageButton) this.findViewById(R.id.imgbtn_bankcard_search);
        titleText = (TextView) this.findViewById(R.id.txt_title);
        searchButton.setVisibility(View.GONE); // 搜索按钮不需要
        // 系统背景
        LinearLayout background = (LinearLayout) this.findViewById(R.id.webBack);
        BitmapDrawable bmpDrawable = loadBitmapDrawable(R.drawable.lock_bg);
        // The loaded drawable only serves as a presence check; the background itself is set from
        // the resource id.
        if (bmpDrawable != null) {
            background.setBackgroundResource(R.drawable.lock_bg);
        }
    }

    @Override
    protected void initData() {
        backImage.setOnClickListener(new WebViewBackListener(this));
    }
    
	@SuppressLint("NewApi")
    @Override
    protected void initListeners() {
        String loadUrl = getIntent().getStringExtra("loadUrl");
        String titleString = getIntent().getStringExtra("title"); // 设置标题
        boolean hasBank = getIntent().getBooleanExtra("hasMbank", true); // 是否请求手机银行路径
        hasBack = getIntent().getBooleanExtra("hasBack", true); // 是否有返回按钮
        isGpzx = getIntent().getBooleanExtra("GPZX", false);

        isLoggedIn = getIntent().getBooleanExtra("isLogin", false);

        if (hasBack) {
            backImage.setVisibility(View.VISIBLE);
        }
        else {
            backImage.setVisibility(View.GONE);
        }

        // For other pages, loadUrl is relative to AppConfig.baseUrl. When "hasMbank" is false,
        // every "mbank/" in the joined string is removed, the base part included. For example,
        // base "h/" plus "mbank/a.do" gives "h/mbank/a.do" and then "h/a.do".
        if (!isGpzx) { // 非GPZX页面时加上服务器地址前缀
            
             loadUrl = AppConfig.baseUrl + loadUrl;
        
            if (!hasBank) {
                loadUrl = loadUrl.replace("mbank/", "");
            }
        }
        
        titleText.setText(titleString);

        NativePlugin myClass = new NativePlugin((BaseFragmentActivity)activity, webView);
        
        KeyBoardPlugin keyboard = new KeyBoardPlugin((BaseFragmentActivity)activity,webView);
        
        CalendarPlugin cal = new CalendarPlugin((BaseFragmentActivity)activity,webView);
        webUtil = new WebViewConfigurator();
        // Cookies are synced for the final address before configuration and loading, so the first
        // request can carry them.
        webUtil.syncCookies(activity, loadUrl);
        webUtil.configureWebView(webView, activity, myClass, false);
        // Scripts reach the three objects as SysClientJs, KeyBoardJs and CalendarJs. They are
        // registered before loadUrl so the page being loaded can see them.
        webView.addJavascriptInterface(myClass, "SysClientJs");
        webView.addJavascriptInterface(keyboard, "KeyBoardJs");
        webView.addJavascriptInterface(cal, "CalendarJs");

        if (Build.VERSION.SDK_INT >= 11) 
        {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setOnLongClickListener(new WebViewLongClickListener(this)); // 关闭长按
        webView.loadUrl(loadUrl);
        // 设置语言
        int languageType = getIntent().getIntExtra("lanquageType", -1);
        // The "lanquageType" extra defaults to -1, which means no change; 0 maps to Taiwan, 1 to
        // English and 2 to China. Any other value keeps the current locale but still refreshes the
        // configuration. This runs after loadUrl has started the page.
        if (languageType!=-1)
        {
            Configuration config = getResources().getConfiguration();
            DisplayMetrics dm = getResources().getDisplayMetrics();
        
        	if(languageType==0){        	        	
        		config.locale = Locale.TAIWAN; // 设置语言种类
        	}
        	else if (languageType == 1)
        	{
        		config.locale = Locale.ENGLISH; // 设置语言种类
        	}
        	else if (languageType == 2)
        	{
        		config.locale = Locale.CHINA; // 设置语言种类
        	}
        	getResources().updateConfiguration(config, dm);
        }
        // Set last, so this client replaces any client set on the WebView before this line and
        // handles events from the page already started.
        webView.setWebViewClient(new WebViewClientImpl(this));
    }
    
    @Override
    public void jumpSlinding() {
    }

    @Override
    public void onBackPressed() {
        // With hasBack false, the back key is ignored and the screen stays open.
        if (hasBack) {
            super.onBackPressed();
            finish(); // 关闭Activity
        }
    }
    
    /*
     * 校验股票交易会话
     */
    void checkStockSession() {
        // Posts no parameters; the reply, parsed as GupiaoVo, goes to WebViewSessionCallback.
        showProgressDialog();
        HttpHelper.post(HttpTools.getClient(activity), "stockSession/stockCheckSession.do", null,
                new WebViewSessionCallback(this, GupiaoVo.class));
    }
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
