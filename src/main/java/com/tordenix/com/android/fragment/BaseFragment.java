/*
 * Base for the app's pages: subclasses supply a layout id and four hooks, and the fragment
 * lifecycle calls them in a fixed order. onCreateView inflates getLayoutId() into rootView and
 * calls initViews. onActivityCreated then runs initData and initListeners, so both can use the
 * views found in initViews. onCreate applies the locale chosen by AppConfig.language, and onStart
 * registers the page with the host as the selected fragment. Navigation and the progress dialog go
 * through the host BaseFragmentActivity kept in activity, and toasts are built with it as their
 * context.
 */
package com.tordenix.com.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordenix.com.android.activity.BaseFragmentActivity;
import com.tordenix.com.android.listener.ResultListener;
import com.tordenix.com.android.plugin.BackHandledInterface;
import com.brinevik.config.AppConfig;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public abstract class BaseFragment extends Fragment {

    protected String tag = "TAG";

    public View rootView = null;

    public BaseFragmentActivity activity = null;

    public android.widget.Toast toast;

    public ResultListener callback = null;

    public BaseFragment parentPage = null;

    protected BackHandledInterface backHandler;

    protected Button button;

    protected ImageView imageView;

    protected TextView titleView;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseFragmentActivity or this cast throws; pushFragment, popFragment
        // and the progress dialog all go through this reference.
        this.activity = (BaseFragmentActivity) activity;
        // A host that is not a ResultListener is tolerated: the exception is caught and callback
        // stays null.
        try {
            callback = (ResultListener) activity;
        } catch (Exception e) {
            String logTag = this.tag;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host without BackHandledInterface fails here at creation, before onStart uses
        // backHandler.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (BackHandledInterface) getActivity();
        }
        Configuration config = getResources().getConfiguration();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Language "0" maps to Locale.TAIWAN, "1" to ENGLISH and "2" to CHINA. Any other value,
        // null included (StringUtils.equals is null-safe), leaves the current locale unchanged.
        if (StringUtils.equals(AppConfig.language, "0")) {
            config.locale = Locale.TAIWAN;
        } else if (StringUtils.equals(AppConfig.language, "1")) {
            config.locale = Locale.ENGLISH;
        } else if (StringUtils.equals(AppConfig.language, "2")) {
            config.locale = Locale.CHINA;
        }
        // Writing the configuration back makes later resource lookups, including inflation in
        // onCreateView, use the chosen locale.
        getResources().updateConfiguration(config, dm);
    }

    /**
     * 加载布局文件
     */
    public abstract int getLayoutId();


    public abstract void initData();

    /**
     * 监听事件
     */
    public abstract void initListeners();

    /**
     * 初始化view
     */
    public abstract void initViews();

    /**
     * 点击回退按钮操作
     */
    public abstract boolean handleBack();


    public final void switchFragment(BaseFragment fragment) {
        activity.pushFragment(fragment);
    }

    public final void popFragment() {
        activity.popFragment();
    }

    /**
     * 显示提示
     */
    public final void showToast(String msg) {
        // One Toast is kept and reused, so a new message replaces the text on screen instead of
        // queueing behind it.
        if(toast == null) {
            toast = android.widget.Toast.makeText(activity, msg, android.widget.Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
        }
        toast.show();
    }

    public final void showMessage(String msg) {
        // Unlike showToast, this builds a new Toast on each call, so repeated messages queue one
        // after another.
        android.widget.Toast.makeText(activity, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the host's progress dialog. dismissProgressDialog dismisses it.
     */
    public final void showProgressDialog() {
        activity.showProgressDialog();
    }

    public final void dismissProgressDialog() {
        activity.dismissProgressDialog();
    }


    /**
     * 初始化资源文件
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so initData and initListeners can rely on fields set in
        // initViews.
        initData();
        initListeners();
        // dialogBuilder is null until this point, because it is built only once the activity is
        // attached.
        dialogBuilder = new AlertDialog.Builder(activity);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start makes this page the host's selected fragment, so the most recently started
        // page is the one the host holds.
        backHandler.setSelectedFragment(this);
    }

    private long lastClickTime;

    /**
     * Returns true when called less than 500 after the last accepted click, and rejected clicks do
     * not move lastClickTime. For example, clicks at t, t+300 and t+600 give false, true, false,
     * since t+600 is measured against t. If the clock has gone backwards, the call counts as a new
     * click.
     */
    public final boolean isDoubleClick() {
        long nowClickTime = System.currentTimeMillis();
        if (lastClickTime < nowClickTime
                && nowClickTime - lastClickTime < 500L) {
            return true;
        }
        lastClickTime = nowClickTime;//保存当前时间的响应性
        return false;
    }
    AlertDialog.Builder dialogBuilder = null;

    /**
     * Scales by screenWidth / 320 and picks 14 when 8 * scale truncates below 15, else 18. For
     * example, 480 gives 12, so 14; 600 gives exactly 15, so 18; every width from 600 up gives 18.
     */
    public static void adjustTextSize(TextView titleView,int screenWidth){
        float scale =  screenWidth / 320f ;
        int size = (int) ( 8 * scale );
        size = size < 15 ? 14 : 18;
        titleView.setTextSize(size);
    }

    /**
     * 初始化控件资源文件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initViews, which looks views up in it; attachToRoot is false
        // because the fragment manager adds the returned view to container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
