/*
 * Stock information menu with two entries. A tap on either entry checks AppSession.retryCount. At
 * 0, it opens WebViewActivity straight away on a language-specific public page. Otherwise, it
 * shows the progress dialog and posts to /stock/stockCheck.do, and StockMenuCallback or
 * StockQuoteCallback opens the returned URL. Both callbacks dismiss the dialog in onFinish and use
 * this fragment's activity and popFragment to handle session errors.
 */
package com.tordenix.com.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.WebViewActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.StockInformationVo;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public final class StockInformationFragment extends BaseFragment implements View.OnClickListener {
    private ImageButton backButton;
    private RelativeLayout rel01Layout;
    private RelativeLayout rel02Layout;

    private TextView titleView3;

    //是否登录
    private boolean isLoggedIn = false;

    /**
     * 加载布局文件
     */
    @Override
    public final int getLayoutId() {
        return R.layout.stock_information_fragment;
    }

    /**
     * 初始化控件资源文件
     */
    @Override
    public final void initViews() {
        titleView3 = (TextView) rootView.findViewById(R.id.counter_title);   //标题
        backButton = (ImageButton) rootView.findViewById(R.id.imgbtn_goback_handbank_first);   //返回按钮
        rel01Layout = (RelativeLayout) rootView.findViewById(R.id.stock_information_fragment_rel_01);  //市场指数
        rel02Layout = (RelativeLayout) rootView.findViewById(R.id.stock_information_fragment_rel_02);  //股价查询
    }

    /**
     * 监听事件
     */
    @Override
    public final void initListeners() {
        rel01Layout.setOnClickListener(this);
        rel02Layout.setOnClickListener(this);
        backButton.setOnClickListener(new StockBackClickListener(this));
    }

    /**
     * 初始化资源文件
     */
    @Override
    public final void initData() {
        titleView3.setText(R.string.stock_information_fragment_gupiaozixun);
        // getArguments() must be non-null; a missing "isLogin" key reads as false.
        isLoggedIn = getArguments().getBoolean("isLogin");
    }

    /**
     * 点击回退按钮操作
     */
    @Override
    public final boolean handleBack() {
        // Clears the title, then pops this page through popFragment.
        titleView3.setText("");
        popFragment();
        return false;
    }

    @Override
    public final void onClick(View v) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();

        // rel_01 leads to the page titled stock_information_fragment_shichangzhishu, rel_02 to the
        // one titled gujiachaxun; both follow the same two paths.
        if (v.getId() == R.id.stock_information_fragment_rel_01) {
            // retryCount is a static field of AppSession, read here through the instance;
            // ForceLogoutClickListener and QuoteLogoutClickListener set it to 0, so taps after
            // those dialogs take this branch.
            if (AppSession.getInstance().retryCount == 0) {     //未登录
                Intent webIntent = new Intent(activity, WebViewActivity.class);

                // Language "0", "2" and "1" pick the lang value tc, sc or eng. For any other
                // value, no loadUrl extra is added and WebViewActivity starts without one.
                if (StringUtils.equals(AppConfig.language, "0")) {
                    webIntent.putExtra("loadUrl", "https://content2.etnet.com.hk/content/bocmmobile/landing.php?lang=tc&serviceTo=quote");
                } else if (StringUtils.equals(AppConfig.language, "2")) {
                    webIntent.putExtra("loadUrl", "https://content2.etnet.com.hk/content/bocmmobile/landing.php?lang=sc&serviceTo=quote");
                } else if (StringUtils.equals(AppConfig.language, "1")) {
                    webIntent.putExtra("loadUrl", "https://content2.etnet.com.hk/content/bocmmobile/landing.php?lang=eng&serviceTo=quote");
                }

                webIntent.putExtra("title", getResources().getString(R.string.stock_information_fragment_shichangzhishu));
                webIntent.putExtra("GPZX", true);
                // Both callbacks set the same title, GPZX and isLogin extras, except that they
                // pass isLogin true with the URL from the server.
                webIntent.putExtra("isLogin", false);
                startActivity(webIntent);
            } else {

                Map<String, Object> param = new HashMap<>();

                // AppConfig.language must be non-null here, since equals is called on it. Values
                // outside "0" to "2" send the request without LANG.
                if (AppConfig.language.equals("0")) {
                    param.put("LANG", "chi");
                } else if (AppConfig.language.equals("1")) {
                    param.put("LANG", "eng");
                } else if (AppConfig.language.equals("2")) {
                    param.put("LANG", "chn");
                }

                // This entry sends MENU_STAT "0"; the other sends "1" and uses StockQuoteCallback.
                param.put("MENU_STAT", "0");

                // The progress dialog is shown before posting; the callback's onFinish
                // dismisses it.
                showProgressDialog();
                // The fragment is handed to the callback so it can dismiss the dialog, start the
                // web page and pop this page. The class goes to the JsonResponseHandler
                // constructor, and onSuccess casts its argument to it.
                HttpHelper.post(HttpTools.getClient(activity), "/stock/stockCheck.do", param, new StockMenuCallback(this, StockInformationVo.class));

            }


        } else if (v.getId() == R.id.stock_information_fragment_rel_02) {

            // Same check and launch as the first entry, with serviceTo=watchlist in the URL and
            // the gujiachaxun title.
            if (AppSession.getInstance().retryCount == 0) {     //未登录

                Intent webIntent = new Intent(activity, WebViewActivity.class);

                if (StringUtils.equals(AppConfig.language, "0")) {
                    webIntent.putExtra("loadUrl", "https://content2.etnet.com.hk/content/bocmmobile/landing.php?lang=tc&serviceTo=watchlist");
                } else if (StringUtils.equals(AppConfig.language, "2")) {
                    webIntent.putExtra("loadUrl", "https://content2.etnet.com.hk/content/bocmmobile/landing.php?lang=sc&serviceTo=watchlist");
                } else if (StringUtils.equals(AppConfig.language, "1")) {
                    webIntent.putExtra("loadUrl", "https://content2.etnet.com.hk/content/bocmmobile/landing.php?lang=eng&serviceTo=watchlist");
                }
                webIntent.putExtra("title", getResources().getString(R.string.stock_information_fragment_gujiachaxun));
                webIntent.putExtra("GPZX", true);
                webIntent.putExtra("isLogin", false);
                startActivity(webIntent);
            } else {
                Map<String, Object> param = new HashMap<>();

                if (AppConfig.language.equals("0")) {
                    param.put("LANG", "chi");
                } else if (AppConfig.language.equals("1")) {
                    param.put("LANG", "eng");
                } else if (AppConfig.language.equals("2")) {
                    param.put("LANG", "chn");
                }

                param.put("MENU_STAT", "1");


                // Shown before posting so StockQuoteCallback.onFinish has a dialog to dismiss.
                showProgressDialog();

                HttpHelper.post(HttpTools.getClient(activity), "/stock/stockCheck.do", param, new StockQuoteCallback(this, StockInformationVo.class));
            }

        }

    }

}
