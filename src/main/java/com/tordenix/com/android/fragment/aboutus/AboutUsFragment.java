/*
 * Shows the About Us page: it binds a set of rows and a full-screen popup and routes every click
 * through onClick by view id. The rows open the dialer, a store page, the popup with a website
 * button, or a WebViewFragment whose page depends on AppConfig.language. The version row posts a
 * client check, and its VersionCheckCallback shows the result and closes the progress dialog.
 * initViews must run before initListeners and initData, which use the views and the dialog it
 * binds.
 */
package com.tordenix.com.android.fragment.aboutus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.menu.DynamicMenuList;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 关于我们
 */
public final class AboutUsFragment extends BaseFragment implements View.OnClickListener {
    private View dialogView;
    private View dismissView;
    private TextView versionText;
    private RelativeLayout versionLayout;
    private RelativeLayout telLayout;
    private RelativeLayout visitLayout;
    private RelativeLayout adviceLayout;
    private RelativeLayout markLayout;
    private RelativeLayout itemLayout;
    /**
     * A full-screen popup built in initData around dialogView. The visit row shows it, and its
     * cancel and dismiss views close it.
     */
    private PopupWindow popup;
    private TextView headerVersionText;

    private Button cancelButton;
    private Button webButton;
    
    /**
     * The "userInfo" preferences, read only for the stored CLI_THEME_ID.
     */
    private SharedPreferences prefs;

    /**
     * Returns the installed versionName. It returns an empty string when the name is null or empty
     * or when the package lookup throws, so the caller always gets text to set.
     */
    private static String getAppVersion(final Context context) {
        String versionName;
        versionName = "";
        try {
            final PackageManager manager = context.getPackageManager();
            final PackageInfo info = manager.getPackageInfo(context
                    .getPackageName(), 0);
            versionName = info.versionName;
            if ((versionName != null) && (versionName.length() > 0)) {
                return versionName;
            }
            versionName = "";
        } catch (Exception ex) {
        }
        return versionName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_us_firstpage;
    }

    /**
     * 绑定控件
     */
    @Override
    public void initViews() {
        // button and titleView are not declared in this class, so they come from BaseFragment.
        button = (Button) rootView.findViewById(R.id.leftBtn);
        titleView = (TextView) rootView.findViewById(R.id.topTitle);
        versionLayout = (RelativeLayout) rootView.findViewById(R.id.layout_about_us_version);
        telLayout = (RelativeLayout) rootView.findViewById(R.id.layout_about_us_tel);
        visitLayout = (RelativeLayout) rootView.findViewById(R.id.layout_about_us_visit);
        itemLayout = (RelativeLayout) rootView.findViewById(R.id.layout_about_us_item);
        adviceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_about_us_advice);
        markLayout = (RelativeLayout) rootView.findViewById(R.id.layout_about_us_mark);
        headerVersionText = (TextView) rootView.findViewById(R.id.fragment_about_us_firstpage_version);
        prefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        
        // Inflated with no parent because PopupWindow supplies its own window. Its buttons are
        // found here so initListeners can attach to them.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_about_us, null);
        cancelButton = (Button) dialogView.findViewById(R.id.btn_about_cancle_web);
        webButton = (Button) dialogView.findViewById(R.id.btn_about_go_web);
        dismissView = dialogView.findViewById(R.id.dialog_about_us_dismiss);

        versionText = (TextView) rootView.findViewById(R.id.layout_about_us_version_text);
    }

    /**
     * 绑定监听器
     */
    @Override
    public void initListeners() {
        button.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        visitLayout.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
        adviceLayout.setOnClickListener(this);
        markLayout.setOnClickListener(this);
        
        // The popup's controls share this fragment's onClick, so their ids sit in the same switch
        // as the page rows.
        cancelButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        dismissView.setOnClickListener(this);
    }

    /**
     * 初始化页面数据
     */
    @Override
    public void initData() {
        titleView.setText(R.string.about_us);
        // The header shows AppConfig.sessionToken with a V prefix, and the version check sends the
        // same value as CLIENT_VERSION. The version row further down shows the installed
        // versionName instead.
        headerVersionText.setText("V" + AppConfig.sessionToken);

        // -1 for width and height is MATCH_PARENT, and true makes the popup focusable so it takes
        // touch and key input.
        popup = new PopupWindow(dialogView, -1, -1, true);
        popup.setAnimationStyle(R.style.AnimBottom);
        // With the popup focusable, a touch outside its content dismisses it.
        popup.setOutsideTouchable(true);

        versionText.setText(getAppVersion(activity));
    }

    @Override
    public boolean handleBack() {
        popFragment();
        return false;
    }

    /**
     * 监听处理
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                popFragment();
                break;

            case R.id.dialog_about_us_dismiss:
                // Both close paths check isShowing first, so a click after the popup has already
                // closed does nothing.
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                break;
                
            case R.id.btn_about_go_web:
                final Intent web = new Intent();
                web.setAction(Intent.ACTION_VIEW);
                // Language "1" picks the first address, and any other value picks the second.
                if(AppConfig.language.equals("1")){
                    web.setData(Uri.parse("http://www.bank.example/en/"));
                } else {
                    web.setData(Uri.parse("http://www.bank.example"));
                }
                startActivity(web);
                break;
                
            case R.id.btn_about_cancle_web:
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                break;
                
            case R.id.layout_about_us_version:                 // 版本检测
                // The progress dialog shows before the request. VersionCheckCallback.onFinish calls
                // dismissProgressDialog when the request ends.
                showProgressDialog();
                final Map<String, Object> params = new HashMap<String, Object>();
                params.put("CLIENT_VERSION", AppConfig.sessionToken);
                // Falls back to "1.0.0" when no theme id has been saved.
                params.put("CLI_THEME_ID", prefs.getString("CLI_THEME_ID", "1.0.0"));
                params.put("CLIENT_TYP", "02");
                params.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
                HttpHelper.post(HttpTools.getClient(activity), activity, "client/clientCheck.do", params, new VersionCheckCallback(this, DynamicMenuList.class));
                break;

            case R.id.layout_about_us_tel:                      // 拨打电话
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                final Uri number = Uri.parse("tel:+85300000000");
                startActivity(new Intent(Intent.ACTION_DIAL, number));
                break;

            case R.id.layout_about_us_visit:                    // 弹出访问网站对话框
                // versionLayout only supplies the window token. With MATCH_PARENT size and CENTER
                // gravity the popup covers the screen.
                popup.showAtLocation(versionLayout, Gravity.CENTER, 0, 0);
                break;

            case R.id.layout_about_us_item:                     // 条款说明
                // parentPage is inherited, and each click builds a fresh WebViewFragment.
                parentPage = new WebViewFragment();
                Bundle args = new Bundle();
                // StringUtils.equals accepts null, so a null or unrecognised language leaves
                // PageURL unset in the arguments.
                if(StringUtils.equals(AppConfig.language, "1")){
                    args.putString("PageURL", "page/explain/explain.html?lang=1");
                }
                else if(StringUtils.equals(AppConfig.language, "0")){
                    args.putString("PageURL", "page/explain/explain.html?lang=0");
                }else if(StringUtils.equals(AppConfig.language, "2")){
                    args.putString("PageURL", "page/explain/explain.html?lang=2");
                }
                parentPage.setArguments(args);
                switchFragment(parentPage);
                break;

            case R.id.layout_about_us_advice:                    // 意见建议
                // Uses the same language mapping as the terms row, but points to the suggestion
                // page.
                parentPage = new WebViewFragment();
                Bundle args2 = new Bundle();
                if(StringUtils.equals(AppConfig.language, "1")){
                    args2.putString("PageURL", "page/suggest/suggest.html?lang=1");
                }
                else if(StringUtils.equals(AppConfig.language, "0")){
                    args2.putString("PageURL", "page/suggest/suggest.html?lang=0");
                }else if(StringUtils.equals(AppConfig.language, "2")){
                    args2.putString("PageURL", "page/suggest/suggest.html?lang=2");
                }
                parentPage.setArguments(args2);
                switchFragment(parentPage);
                break;

            case R.id.layout_about_us_mark:                    // 我要评分
                
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the app's store listing through whatever handles ACTION_VIEW for this URL.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tordenix.com&hl=zh-TW"));
                startActivity(intent);
                break;
            default:
        }
    }
}
