/*
 * Displays a web page whose address and title come from the Intent extras "url" and "title".
 * initViews finds the views and sets the background, and initData wires the back image.
 * initListeners sets zoom, a transparent background, software layering, a custom WebViewClient and
 * a long-press listener before loading the page.
 */
package com.tordenix.com.android.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.utils.WebViewConfigurator;

@SuppressLint("NewApi")
public class WebForHtmlActivity extends BaseActivity {

    private WebView webView;
    
    private ImageView backImage;
    
    private ImageButton searchButton;
    
    private TextView titleText;
    
    WebViewConfigurator webUtil;
    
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
        // The background is replaced only when the drawable loads; otherwise the layout's own
        // background stays.
        BitmapDrawable bmpDrawable = loadBitmapDrawable(R.drawable.lock_bg);
        if (bmpDrawable != null) {
            background.setBackgroundDrawable(bmpDrawable);
        }
    }

    @Override
    protected void initData() {
        backImage.setOnClickListener(new WebForHtmlBackListener(this));
    }

    @Override
    protected void initListeners() {
        
        String loadUrl = getIntent().getStringExtra("url");
        String titleString = getIntent().getStringExtra("title"); // 设置标题
        titleText.setText(titleString);
        webUtil = new WebViewConfigurator();
        webView.setBackgroundColor(activity.getResources().getColor(R.color.transparent)); // 背景透明
        webView.getSettings().setSupportZoom(true); // 可缩放
        webView.getSettings().setBuiltInZoomControls(true); // 显示缩放控件
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebForHtmlWebViewClient(this, (byte) 0)); // 在WebView内打开网页
        // setLayerType exists from API level 11, so older devices skip it and keep the default
        // layer.
        if (Build.VERSION.SDK_INT >= 11) 
        {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setOnLongClickListener(new WebForHtmlLongClickListener(this)); // 关闭长按
        
        
        webView.loadUrl(loadUrl);
    }

    @Override
    public void onBackPressed() {
        // Back always leaves this screen; it never steps back through the web view's page history.
        super.onBackPressed();
        finish();
    }

   

   
}
