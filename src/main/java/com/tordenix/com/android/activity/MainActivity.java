/*
 * Runs the app's main screen: a MainFragment pager switched by four bottom tabs, plus a side
 * drawer holding login, push, gesture and language settings. Menu codes arriving in onMessage are
 * sent to web pages, fragments or other activities. Pages that need a login go through
 * openFragmentForResult, which posts a device validation while AppSession.retryCount is 0;
 * onActivityResult then reopens the page matching the request code once retryCount is 1. State is
 * shared through static AppConfig fields (language, isDemoMode, isTestMode, isOffline, pageIndex,
 * isConnected) and the reused fragmentArgs bundle. Push and NFC intents that arrive later are
 * routed by handlePushMessage and onNewIntent.
 */
package com.tordenix.com.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.bankcard.BankCardDiscountActivity;
import com.tordenix.com.android.activity.msg.MsgListFragment;
import com.tordenix.com.android.activity.rate.RateActvity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.CheckCodeResult;
import com.tordenix.com.android.entity.ErweimaVo;
import com.tordenix.com.android.entity.RadomCodeResult;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.entity.gopush.GoPushBackVo;
import com.tordenix.com.android.entity.user.BindMsg;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.ShakeFragment;
import com.tordenix.com.android.fragment.StockInformationFragment;
import com.tordenix.com.android.fragment.aboutus.AboutUsFragment;
import com.tordenix.com.android.fragment.counter.FirstPageFragment;
import com.tordenix.com.android.fragment.favourite.MainFragment;
import com.tordenix.com.android.fragment.nodelist.NodeSearchFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.android.listener.ResultListener;
import com.tordenix.com.android.plugin.BackHandledInterface;
import com.tordenix.com.android.plugin.NativePlugin;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.NoOpHolder;
import com.tordenix.com.utils.SecurePreferences;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.core.RandomCodeUtil;
import com.brinevik.util.device.DeviceUtils;
import com.brinevik.mbank.util.security.CryptoUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * Implements the listener interfaces itself, so views, network callbacks and embedded pages all
 * call back into this one activity. onClick and onCheckedChanged serve the tabs and drawer; the
 * overridden onMessage, onCode and onComplete take codes and completion signals;
 * setSelectedFragment feeds back handling; jumpSlinding opens the drawer.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResultListener, BackHandledInterface, NativePlugin.jumpSlinding {

    /**
     * Locked closed in initViews, so the user cannot swipe it open. updateLoginView and
     * jumpSlinding open it from code instead.
     */
    DrawerLayout drawerLayout;
    private ToggleButton pushToggle;
    ImageButton loginImageButton;
    LinearLayout menuLayout;
    private RelativeLayout binderLoginLayout, erweimaLoginLayout, msgLoginLayout, languageLoginLayout, gesturesSetLayout, gesturesChangeLayout;
    private TextView bindText, loginStatusText;
    TextView userNameText;
    Button logoutButton;
    ImageView gesturImage;
    private ViewGroup.LayoutParams drawerParams;

    private TextView erweimaTransferText, communityMsgText, languageSettingText, receiveNotifyText, pwdText, changePsdText;

    private LinearLayout favouriteLayout, personalLayout, lifeLayout, moreLayout;
    private ImageView favouriteImage, personalImage, lifeImage, moreImage;
    private TextView favouriteText, personalText, lifeText, moreText;
    /**
     * Assigned in initData. Request 506 in onActivityResult reads LANGUAGE from it, so that path
     * depends on initData having already run.
     */
    private SharedPreferences userPrefs;

    MainFragment pagerFragment;
    /**
     * Set by setSelectedFragment and read by onBackPressed. While it is still null, a back press
     * skips handleBack and goes straight to the back-stack check.
     */
    private BaseFragment currentFragment;
    /**
     * Mirrors whether AppSession's token is "1", as set in updateLoginView; it stays false until
     * that method runs in the logged-in state. onClick uses it to choose between closing the
     * gesture setting on the server and starting the binding screen.
     */
    private boolean gesturOpen;

    @Override
    protected final int getLayoutId() {
        return R.layout.main;
    }

    @Override
    protected final void initViews() {
        DeviceUtils.getDeviceId(this);

        erweimaTransferText = (TextView) findViewById(R.id.login_menu_item_02);
        communityMsgText = (TextView) findViewById(R.id.login_menu_item_03);
        languageSettingText = (TextView) findViewById(R.id.login_menu_item_04);
        receiveNotifyText = (TextView) findViewById(R.id.login_menu_item_05);
        pwdText = (TextView) findViewById(R.id.login_menu_item_06);

        favouriteLayout = (LinearLayout) findViewById(R.id.main_lin_myFavourite);
        personalLayout = (LinearLayout) findViewById(R.id.main_lin_personal);
        lifeLayout = (LinearLayout) findViewById(R.id.main_lin_life);
        moreLayout = (LinearLayout) findViewById(R.id.main_lin_more);

        favouriteImage = (ImageView) findViewById(R.id.main_lin_myFavourite_img);
        personalImage = (ImageView) findViewById(R.id.main_lin_personal_img);
        lifeImage = (ImageView) findViewById(R.id.main_lin_life_img);
        moreImage = (ImageView) findViewById(R.id.main_lin_more_img);
        favouriteText = (TextView) findViewById(R.id.main_lin_myFavourite_text);
        personalText = (TextView) findViewById(R.id.main_lin_personal_text);
        lifeText = (TextView) findViewById(R.id.main_lin_life_text);
        moreText = (TextView) findViewById(R.id.main_lin_more_text);

        loginImageButton = (ImageButton) findViewById(R.id.img_btn_login);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuLayout = (LinearLayout) findViewById(R.id.lMenu);


        // Resizes the drawer panel before the menu rows are looked up inside it.
        drawerParams = menuLayout.getLayoutParams();
        // Integer arithmetic truncates the result. For example, AppConfig.retryDelay of 1080 gives
        // a width of 810, and 1081 also gives 810 (3243 / 4 = 810.75, truncated).
        drawerParams.width = AppConfig.retryDelay * 3 / 4;
        menuLayout.setLayoutParams(drawerParams);

        binderLoginLayout = (RelativeLayout) menuLayout.findViewById(R.id.layout_binder_login);
        erweimaLoginLayout = (RelativeLayout) menuLayout.findViewById(R.id.layout_erweima_login);
        msgLoginLayout = (RelativeLayout) menuLayout.findViewById(R.id.layout_msg_login);
        languageLoginLayout = (RelativeLayout) menuLayout.findViewById(R.id.layout_language_login);
        gesturesSetLayout = (RelativeLayout) menuLayout.findViewById(R.id.layout_gurestset_login);
        gesturesChangeLayout = (RelativeLayout) menuLayout.findViewById(R.id.layout_gurestset_login_changes);

        // LOCKED_CLOSED blocks user gestures only; openDrawer calls made from code still open the
        // panel.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new MainDrawerListener(this));
        pushToggle = (ToggleButton) findViewById(R.id.imgbtn_push);
        gesturImage = (ImageView) findViewById(R.id.imgbtn_gurest);
        logoutButton = (Button) findViewById(R.id.txt_login_out);
        bindText = (TextView) findViewById(R.id.txt_login_bind);
        changePsdText = (TextView) findViewById(R.id.login_menu_change_psd);
        userNameText = (TextView) findViewById(R.id.txt_userName);
        loginStatusText = (TextView) findViewById(R.id.txt_login);


        final FrameLayout rootView = (FrameLayout) findViewById(R.id.mContains);
        final BitmapDrawable b = loadBitmapDrawable(R.drawable.lock_bg_no_title);
        // loadBitmapDrawable may return null. In that case the container keeps the background from
        // the layout.
        if (b != null)
            rootView.setBackgroundDrawable(b);
    }

    @Override
    protected final void initListeners() {
        // The four tabs use click listeners handled in onClick, while the drawer rows below each
        // get their own LoginViewTouchListener. The gesture row itself gets no listener; its image
        // takes clicks through onClick instead.
        favouriteLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        lifeLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        binderLoginLayout.setOnTouchListener(new LoginViewTouchListener(this));
        msgLoginLayout.setOnTouchListener(new LoginViewTouchListener(this));
        languageLoginLayout.setOnTouchListener(new LoginViewTouchListener(this));
        gesturesChangeLayout.setOnTouchListener(new LoginViewTouchListener(this));
        logoutButton.setOnTouchListener(new LoginViewTouchListener(this));
        pushToggle.setOnCheckedChangeListener(this);
        gesturImage.setOnClickListener(this);
        erweimaLoginLayout.setOnTouchListener(new LoginViewTouchListener(this));

    }

    @Override
    public final void onMessage(String message) {
        // Clears all three mode flags on every message, so only the branch taken can set one.
        // 02003 sets isTestMode, 02005 sets isOffline and 06001 sets isDemoMode; every other code
        // leaves all three false.
        AppConfig.isDemoMode = false;
        AppConfig.isTestMode = false;
        AppConfig.isOffline = false;
        // 02001 and 02004 post the same device validation, with DEVICE_ID and WEB_ID. They differ
        // only in the callback class that receives the reply.
        if (message.equals("02001")) {
            webFragment = new WebViewFragment();
            Map<String, Object> paramsLogin = new HashMap<String, Object>();
            paramsLogin.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
            paramsLogin.put("WEB_ID", AppSession.getInstance().getUsername());
            showProgressDialog();
            HttpHelper.post(HttpTools.getClient(activity), "login/deviceVaildation.do", paramsLogin, new MobileBankLoginCallback(this, Login.class));
        } else if (message.equals("02002")) {
            final BaseFragment fragment = new ShakeFragment();
            // Request code 202 is what onActivityResult matches to push a ShakeFragment once
            // retryCount is 1. With retryCount already 1, openFragmentForResult pushes this
            // fragment at once.
            openFragmentForResult(fragment, 202);
        } else if (message.equals("02003")) {
            AppConfig.isTestMode = true;
            webFragment = new WebViewFragment();
            // fragmentArgs is one shared Bundle, cleared before each reuse so keys from an earlier
            // page do not carry over. If AppConfig.language is not "0", "1" or "2", no PageURL is
            // put, and the fragment gets only Title and MenuId.
            fragmentArgs.clear();
            if (StringUtils.equals(AppConfig.language, "1")) {
                fragmentArgs.putString("PageURL", "page/QR_code/index.html?lang=1");
            } else if (StringUtils.equals(AppConfig.language, "0")) {
                fragmentArgs.putString("PageURL", "page/QR_code/index.html?lang=0");
            } else if (StringUtils.equals(AppConfig.language, "2")) {
                fragmentArgs.putString("PageURL", "page/QR_code/index.html?lang=2");
            }
            fragmentArgs.putString("Title", "");
            fragmentArgs.putString("MenuId", "02003");
            webFragment.setArguments(fragmentArgs);
            // onActivityResult matches 203 and rebuilds the same QR page in a fresh Bundle rather
            // than reusing this fragment.
            openFragmentForResult(webFragment, 203);
        } else if (message.equals("02004")) {
            showProgressDialog();
            Map<String, Object> paramsLoginStatusCheck = new HashMap<String, Object>();
            paramsLoginStatusCheck.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
            paramsLoginStatusCheck.put("WEB_ID", AppSession.getInstance().getUsername());
            HttpHelper.post(HttpTools.getClient(activity), "login/deviceVaildation.do", paramsLoginStatusCheck, new LoginStatusCallback2(this, Login.class));
        } else if (message.equals("02005")) {
            AppConfig.isOffline = true;
            webFragment = new WebViewFragment();

            fragmentArgs.clear();
            if (StringUtils.equals(AppConfig.language, "1")) {
                fragmentArgs.putString("PageURL", "page/travelInsur/index.html?lang=1");
            } else if (StringUtils.equals(AppConfig.language, "0")) {
                fragmentArgs.putString("PageURL", "page/travelInsur/index.html?lang=0");
            } else if (StringUtils.equals(AppConfig.language, "2")) {
                fragmentArgs.putString("PageURL", "page/travelInsur/index.html?lang=2");
            }
            fragmentArgs.putString("MenuId", "02005");
            webFragment.setArguments(fragmentArgs);
            // Request code 1029 is matched in onActivityResult, which rebuilds the same travel
            // page once retryCount is 1.
            openFragmentForResult(webFragment, 1029);
        } else if (message.equals("02006")) {
            try {
                Intent intent = new Intent();
                // Starts another installed app by explicit component and action. If it is not
                // installed, startActivity throws ActivityNotFoundException and a dialog asks
                // whether to download it; the positive button goes to DownloadConfirmListener.
                ComponentName cn = new ComponentName("com.draneza.mopcard", "com.draneza.mopcard.ui.activity.SplashActivity");
                intent.setComponent(cn);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getResources().getString(R.string.MainActivity_wenxintishi));
                builder.setMessage(getResources().getString(R.string.MainActivity_shifouxiazai));
                builder.setNegativeButton(R.string.MainActivity_fou, new EmptyDialogListener(this));
                builder.setPositiveButton(R.string.MainActivity_shi, new DownloadConfirmListener(this));
                builder.show();
            }
        } else if (message.equals("06001")) {
            AppConfig.isDemoMode = true;
            fragmentArgs.clear();
            // The page is kept in nfcFragment rather than webFragment, so onNewIntent can later
            // pass NFC intents to it. It is pushed directly, without a login check.
            nfcFragment = new WebViewFragment();

            if (StringUtils.equals(AppConfig.language, "1")) {
                fragmentArgs.putString("PageURL", "page/nfc/nfc.html?lang=1");
            } else if (StringUtils.equals(AppConfig.language, "0")) {
                fragmentArgs.putString("PageURL", "page/nfc/nfc.html?lang=0");
            } else if (StringUtils.equals(AppConfig.language, "2")) {
                fragmentArgs.putString("PageURL", "page/nfc/nfc.html?lang=2");
            }

            nfcFragment.setArguments(fragmentArgs);
            pushFragment(nfcFragment);

        } else if (message.equals("03001")) {
            // 03001, 03004 and 03007 start separate activities directly, with no login check.
            startActivity(new Intent(activity, BankCardDiscountActivity.class));
        } else if (message.equals("03002")) {
            webFragment = new WebViewFragment();
            fragmentArgs.clear();
            if (StringUtils.equals(AppConfig.language, "1")) {
                fragmentArgs.putString("PageURL", "page/Credit/credit.html?lang=1");
            } else if (StringUtils.equals(AppConfig.language, "0")) {
                fragmentArgs.putString("PageURL", "page/Credit/credit.html?lang=0");
            } else if (StringUtils.equals(AppConfig.language, "2")) {
                fragmentArgs.putString("PageURL", "page/Credit/credit.html?lang=2");
            }
            webFragment.setArguments(fragmentArgs);
            pushFragment(webFragment);
        } else if (message.equals("03003")) {
            webFragment = new WebViewFragment();
            fragmentArgs.clear();
            if (StringUtils.equals(AppConfig.language, "1")) {
                fragmentArgs.putString("PageURL", "page/loan/loan.html?lang=1");
            } else if (StringUtils.equals(AppConfig.language, "0")) {
                fragmentArgs.putString("PageURL", "page/loan/loan.html?lang=0");
            } else if (StringUtils.equals(AppConfig.language, "2")) {
                fragmentArgs.putString("PageURL", "page/loan/loan.html?lang=2");
            }
            webFragment.setArguments(fragmentArgs);
            pushFragment(webFragment);
        } else if (message.equals("03004")) {
            startActivity(new Intent(activity, ProductAndService.class));

        } else if (message.equals("03005")) {
            pushFragment(new NodeSearchFragment());
        } else if (message.equals("03006")) {
            // This is the only page in onMessage built with the constructor that takes this
            // activity.
            webFragment = new WebViewFragment(this);
            fragmentArgs.clear();
            if (StringUtils.equals(AppConfig.language, "1")) {
                fragmentArgs.putString("PageURL", "page/otn/index.html?lang=1");
            } else if (StringUtils.equals(AppConfig.language, "0")) {
                fragmentArgs.putString("PageURL", "page/otn/index.html?lang=0");
            } else if (StringUtils.equals(AppConfig.language, "2")) {
                fragmentArgs.putString("PageURL", "page/otn/index.html?lang=2");
            }
            webFragment.setArguments(fragmentArgs);
            pushFragment(webFragment);
        } else if (message.equals("03007")) {
            startActivity(new Intent(activity, RateActvity.class));
        } else if (message.equals("03008")) {
            pushFragment(new FirstPageFragment());
        } else if (message.equals("04001")) {
            // pageIndex 1 is set before the list is created. The push type 3 path and request 401
            // set it to 2 instead. Codes matching no branch do nothing.
            AppConfig.pageIndex = 1;
            pushFragment(new MsgListFragment());
        } else if (message.equals("04002")) {
            pushFragment(new AboutUsFragment());
        }
    }

    @Override
    protected final void initData() {
        // Registers for the NoOpHolder events handled by onEventMainThread; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);

        pagerFragment = new MainFragment();
        // pagerFragment is created here. onClick, onActivityResult and onEventMainThread
        // dereference it, and only onEventMainThread checks it for null.
        replaceFragment(pagerFragment);

        // Runs only when firstRun is stored as true, since a missing key reads as false. The flag
        // is cleared first, so the block does not repeat on the next launch.
        if (SecurePreferences.getBoolean("firstRun", false)) {
            SecurePreferences.putBoolean("firstRun", false);
            // OPEN_GOPUSH defaults to true. A missing setting therefore registers the device with
            // Status 1, checks the toggle and sends message 1 to menuHandler; a stored false
            // reports Status 0 and stops the push service.
            if (SecurePreferences.getBoolean("OPEN_GOPUSH", true)) {
                try {
                    registerPushDevice(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pushToggle.setChecked(true);
                menuHandler.sendEmptyMessage(1);
            } else {
                try {
                    registerPushDevice(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pushToggle.setChecked(false);
                MyApplication.stopPushService();
            }

            // -1 is the default when the extra is absent, and it skips the locale change. Values
            // 0, 1 and 2 select Taiwan Chinese, English and simplified Chinese. Any other value
            // leaves the locale unchanged but still applies the configuration and refreshes the
            // texts.
            int lanquageType = getIntent().getIntExtra("lanquageType", -1);

            if (lanquageType != -1) {

                Configuration config = getResources().getConfiguration();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                if (lanquageType == 0) {
                    config.locale = Locale.TAIWAN;
                } else if (lanquageType == 1) {
                    config.locale = Locale.ENGLISH;

                } else if (lanquageType == 2) {
                    config.locale = Locale.CHINA;
                }
                // The new locale affects later resource lookups only. Labels already shown keep
                // their old text until refreshMenuTexts reloads them.
                getResources().updateConfiguration(config, dm);

                //更改文字
                refreshMenuTexts();
            }

        }
        userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The launching intent is routed the same way as later intents in onNewIntent, so a push
        // tap that started the activity opens its page too.
        handlePushMessage(getIntent());

        //获取随机数
        Map<String, Object> map = new HashMap<String, Object>();
        // Posts with an empty parameter map. The reply is handled by SignCodeCallback, and nothing
        // here waits for it.
        HttpHelper.post(HttpTools.getClient(activity), AppConfig.baseUrl + "common/code32Get.do", map, new SignCodeCallback(this, RadomCodeResult.class));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        pushToggle.setChecked(isChecked);
        // The choice is saved to OPEN_GOPUSH before the server call, so later reads in initData
        // see it. The push service is started with the device id or stopped to match.
        if (isChecked) {
            SecurePreferences.putBoolean("OPEN_GOPUSH", true);
            try {
                registerPushDevice(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.startPushService(DeviceUtils.getDeviceId(activity));
        } else {
            SecurePreferences.putBoolean("OPEN_GOPUSH", false);
            try {
                registerPushDevice(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.stopPushService();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab calls clearBackStack before selecting pager page 0 to 3. These are the same
        // indices onCode uses for highlighting.
        if (v.getId() == R.id.main_lin_myFavourite) {
            clearBackStack();
            pagerFragment.getViewPager().setCurrentItem(0);
        } else if (v.getId() == R.id.main_lin_personal) {
            clearBackStack();
            pagerFragment.getViewPager().setCurrentItem(1);
        } else if (v.getId() == R.id.main_lin_life) {
            clearBackStack();
            pagerFragment.getViewPager().setCurrentItem(2);
        } else if (v.getId() == R.id.main_lin_more) {
            clearBackStack();
            pagerFragment.getViewPager().setCurrentItem(3);
        } else if (v.getId() == R.id.imgbtn_gurest) {
            // With the gesture on, posts loginOver.do with GESTURE "2" and PLAT_FORM "02" to
            // GestureCloseCallback. Otherwise the image switches to push_open before the binding
            // screen returns. Request 206 matches no branch in onActivityResult, so its result
            // goes to the current fragment.
            if (gesturOpen) {
                Map<String, Object> paramsSign = new HashMap<String, Object>();
                paramsSign.put("DEVICE_ID", DeviceUtils.getDeviceId(getApplicationContext()));
                paramsSign.put("PLAT_FORM", "02");
                paramsSign.put("LOGIN_ID", AppSession.getInstance().getUsername());
                paramsSign.put("GESTURE", "2");
                showProgressDialog();
                HttpHelper.post(HttpTools.getClient(activity), "loginOver.do", paramsSign, new GestureCloseCallback(this, BindMsg.class));
            } else {
                gesturImage.setImageResource(R.drawable.push_open);
                Intent inetnt = new Intent(activity, LoginBindActivity.class);
                inetnt.putExtra("request", 206);
                inetnt.putExtra("method", 1);
                startActivityForResult(inetnt, 206);
            }
            // The drawer closes in both cases, before any reply or activity result arrives.
            drawerLayout.closeDrawer(menuLayout);
        }

    }

    /**
     * EventBus calls this on the main thread for each posted NoOpHolder, found by its
     * onEventMainThread name. It does nothing before initData has created pagerFragment.
     */
    public void onEventMainThread(NoOpHolder holder) {
        if (pagerFragment != null)
            pagerFragment.refreshChildFragments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering further events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String loginLog = "MainActivity接收子Fragment数据：0-未登录/1：登录成功---" + AppSession.getInstance().retryCount;

        String requestLog = "================" + requestCode;
        String resultLog = "================" + resultCode;

        // Checked before any request code. While isDemoMode is set and retryCount is 1, every
        // result reopens the NFC page in nfcFragment and returns, whatever the requestCode and
        // resultCode are.
        if (AppConfig.isDemoMode && AppSession.getInstance().retryCount == 1) {
            String nfcLog = "================" + resultCode;
            AppConfig.isDemoMode = true;
            nfcFragment = new WebViewFragment();
            fragmentArgs.clear();

            if (StringUtils.equals(AppConfig.language, "1")) {
                fragmentArgs.putString("PageURL", "page/nfc/nfc.html?lang=1");
            } else if (StringUtils.equals(AppConfig.language, "0")) {
                fragmentArgs.putString("PageURL", "page/nfc/nfc.html?lang=0");
            } else if (StringUtils.equals(AppConfig.language, "2")) {
                fragmentArgs.putString("PageURL", "page/nfc/nfc.html?lang=2");
            }

            nfcFragment.setArguments(fragmentArgs);
            pushFragment(nfcFragment);
            return;
        }

        // From here on, each login-gated page is replayed only when retryCount is 1. Otherwise the
        // result falls through to the later checks and, for codes other than 506 and 901, reaches
        // the current fragment.
        if (requestCode == 201 && resultCode == 201 && AppSession.getInstance().retryCount == 1) {
            final BaseFragment fragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            // Without login info, the bundle gets no PageURL. Language "1" selects the English
            // link and every other value selects the other one; the username is appended as mid in
            // both.
            if (AppSession.getInstance().getLoginInfo() != null) {
                if (StringUtils.equals(AppConfig.language, "1")) {
                    bundle.putString("PageURL", "https://mobile.bank.example/m?language=en&transName=GoLoginApp&mid=" + AppSession.getInstance().getUsername()
                            + "&direct=Fixopen");
                } else {
                    bundle.putString("PageURL", "https://mobile.bank.example/m?language=big5&transName=GoLoginApp&mid=" + AppSession.getInstance().getUsername()
                            + "&direct=Fixopen");
                }
            }
            bundle.putString("Title", getResources().getString(R.string.liudongyinhang));
            bundle.putBoolean("ldyh", true);
            fragment.setArguments(bundle);
            pushFragment(fragment);
            return;
        }
        if (requestCode == 202 && AppSession.getInstance().retryCount == 1) {
            final BaseFragment fragment = new ShakeFragment();
            pushFragment(fragment);
            return;
        }
        // Uses OR, so a resultCode of 203 opens the QR page even when requestCode differs,
        // provided retryCount is 1.
        if ((requestCode == 203 || resultCode == 203) && AppSession.getInstance().retryCount == 1) {
            final BaseFragment fragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            if (StringUtils.equals(AppConfig.language, "1")) {
                bundle.putString("PageURL", "page/QR_code/index.html?lang=1");
            } else if (StringUtils.equals(AppConfig.language, "0")) {
                bundle.putString("PageURL", "page/QR_code/index.html?lang=0");
            } else if (StringUtils.equals(AppConfig.language, "2")) {
                bundle.putString("PageURL", "page/QR_code/index.html?lang=2");
            }
            bundle.putString("Title", "");
            fragment.setArguments(bundle);
            pushFragment(fragment);
            return;
        }
        if (requestCode == 205 && resultCode == 205 && AppSession.getInstance().retryCount == 1) {
            Map<String, Object> paramsGet = new HashMap<String, Object>();
            // The empty parameter map sends no fields. The reply is handled by QrCodeCallback as
            // an ErweimaVo.
            HttpHelper.post(HttpTools.getClient(activity), "account/dailyLimit.do", paramsGet, new QrCodeCallback(this, ErweimaVo.class));
            return;
        }
        // 401 comes from openMessageFragment and from push type 3. The list reopens on page index
        // 2, not on the fragment originally passed.
        if (requestCode == 401 && AppSession.getInstance().retryCount == 1) {
            AppConfig.pageIndex = 2;
            pushFragment(new MsgListFragment());
            return;
        }
        if (requestCode == 502 && AppSession.getInstance().retryCount == 1) {
            startActivity(new Intent(activity, ErWeiMaActivity.class));
            return;
        }
        // 506 and 901 are handled whatever retryCount is. For 506 the resultCode carries the
        // chosen language: 0, 1 and 2 map to Taiwan Chinese, English and simplified Chinese. The
        // stored LANGUAGE string (default "0") becomes AppConfig.language, then labels, banners
        // and pager children are refreshed.
        if (requestCode == 506) {
            AppConfig.language = userPrefs.getString("LANGUAGE", "0");
            Configuration config = getResources().getConfiguration();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (resultCode == 0) {
                config.locale = Locale.TAIWAN;
            } else if (resultCode == 1) {
                config.locale = Locale.ENGLISH;

            } else if (resultCode == 2) {
                config.locale = Locale.CHINA;
            }
            getResources().updateConfiguration(config, dm);
            refreshMenuTexts();
            pagerFragment.refreshChildFragments();
        } else if (requestCode == 901) {
            clearBackStack();
            // 901 clears the back stack and shows tab 2.
            pagerFragment.getViewPager().setCurrentItem(2);
        } else {
            if (requestCode == 1028 && AppSession.getInstance().retryCount == 1) {
                // Opens the stock page with isLogin set to true and a localized title.
                webFragment = new StockInformationFragment();
                fragmentArgs.putString("Title", getResources().getString(R.string.stock_information_fragment_gupiaozixun));
                fragmentArgs.putBoolean("isLogin", true);
                webFragment.setArguments(fragmentArgs);
                pushFragment(webFragment);
                return;
            }
            if (requestCode == 1029 && AppSession.getInstance().retryCount == 1) {
                final BaseFragment fragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                if (StringUtils.equals(AppConfig.language, "1")) {
                    bundle.putString("PageURL", "page/travelInsur/index.html?lang=1");
                } else if (StringUtils.equals(AppConfig.language, "0")) {
                    bundle.putString("PageURL", "page/travelInsur/index.html?lang=0");
                } else if (StringUtils.equals(AppConfig.language, "2")) {
                    bundle.putString("PageURL", "page/travelInsur/index.html?lang=2");
                }
                fragment.setArguments(bundle);
                pushFragment(fragment);
                return;
            }
            // Any request not handled above goes to the fragment returned by getCurrentFragment().
            // For example, requestCode 202 with retryCount 0 lands here, as does 206 from the
            // gesture button.
            BaseFragment mCurFragment = getCurrentFragment();
            mCurFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 推送消息点击处理
     */
    @SuppressLint("NewApi")
    private void handlePushMessage(Intent intent) {

        // Only intents flagged IS_GOPUSH are handled, and MSG_TYPE picks the destination. For
        // types 1, 2 and 4, a LINK (default empty) not starting with http opens the native screen;
        // for example, type 2 with an empty LINK starts ProductAndService. A link that does start
        // with http opens in a titled WebViewFragment.
        boolean isGoPush = intent.getBooleanExtra("IS_GOPUSH", false);
        String type = intent.getStringExtra("MSG_TYPE");
        String tt = "推送点击标题栏传来MSG_TYPE： " + type;
        BaseFragment fragment;
        if (isGoPush) {
            String link = intent.getExtras().getString("LINK", "");
            if (type.equals("1")) {
                if (!link.startsWith("http")) {
                    startActivity(new Intent(activity, BankCardDiscountActivity.class));

                } else {
                    fragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PageURL", link);
                    bundle.putString("Title", getString(R.string.bank_card_offer));
                    fragment.setArguments(bundle);
                    pushFragment(fragment);

                }

            } else if (type.equals("2")) {
                if (!link.startsWith("http")) {
                    startActivity(new Intent(activity, ProductAndService.class));
                } else {
                    fragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PageURL", link);
                    bundle.putString("Title", getString(R.string.product_service));
                    fragment.setArguments(bundle);
                    pushFragment(fragment);

                }
            } else if (type.equals("3")) {
                // pushRequested is set before the check, and openFragmentForResult resets it, so
                // it stays true only when the early return is taken. registerPushDevice sets
                // AppConfig.isConnected, and while that flag is true the list is not opened here.
                pushRequested = true;
                MsgListFragment f = new MsgListFragment();
                AppConfig.pageIndex = 2;

                if (AppConfig.isConnected) {
                    return;
                }

                openFragmentForResult(f, 401);
            } else if (type.equals("4")) {
                if (!link.startsWith("http")) {
                    AppConfig.pageIndex = 1;
                    pushFragment(new MsgListFragment());
                } else {
                    fragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PageURL", link);
                    bundle.putString("Title", getString(R.string.MsgListActivity_gonggao));
                    fragment.setArguments(bundle);
                    pushFragment(fragment);

                }

            } else if (type.equals("5")) {
                // Builds the URL from AppConfig.baseUrl plus the language-specific path, and tags
                // the page with TYPE 5.
                webFragment = new WebViewFragment(this);

                if (AppConfig.language.equals("0")) {
                    fragmentArgs.putString("PageURL", AppConfig.baseUrl + "page/otn/myNo/push.html?lang=0");
                } else if (AppConfig.language.equals("1")) {
                    fragmentArgs.putString("PageURL", AppConfig.baseUrl + "page/otn/myNo/push.html?lang=1");
                } else if (AppConfig.language.equals("2")) {
                    fragmentArgs.putString("PageURL", AppConfig.baseUrl + "page/otn/myNo/push.html?lang=2");
                }
                fragmentArgs.putInt("TYPE", 5);
                webFragment.setArguments(fragmentArgs);
                pushFragment(webFragment);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        toString();
        // An intent with a non-empty action is treated as an NFC intent once nfcFragment exists.
        // It is passed on only when the fragment reports both isNfcEnabled and isInterceptBack;
        // otherwise it is dropped. Intents with no action, or arriving before any NFC page was
        // opened, go to handlePushMessage.
        if (!StringUtils.isEmpty(intent.getAction()) && nfcFragment != null) {

            String tag = "fragment.isNfc()=====" + nfcFragment.isNfcEnabled();
            String test = "fragment.isCheckedNfc()====" + nfcFragment.isInterceptBack();

            if (nfcFragment.isNfcEnabled() && nfcFragment.isInterceptBack()) {

                nfcFragment.setIntent(intent);
                nfcFragment.getNfcPlugin().queryCardInfo(intent, nfcFragment.getNfcHelper());
            }
        } else {
            handlePushMessage(intent);
        }
    }

    /**
     * 打开Fragment页面，如果未登录则先进行登录操作
     */
    final void openFragmentForResult(final BaseFragment fragment, final int requestCode) {
        // Clears pushRequested, then branches on retryCount. At 0 it posts device validation and
        // hands the fragment and request code to LoginStatusHandler instead of showing the
        // fragment; at any other value the fragment is pushed at once. The request code is what
        // onActivityResult later matches, for example 203 for the QR page.
        pushRequested = false;
        String logMsg = "检查是否登录>>>>>0、未登录/1、已登录:" + AppSession.getInstance().retryCount;
        if (AppSession.getInstance().retryCount == 0) {
            Map<String, Object> paramsLogin = new HashMap<String, Object>();
            paramsLogin.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
            paramsLogin.put("WEB_ID", AppSession.getInstance().getUsername());
            showProgressDialog();
            HttpHelper.post(HttpTools.getClient(activity), "login/deviceVaildation.do", paramsLogin,
                    new LoginStatusHandler(MainActivity.this, Login.class, requestCode, fragment));
        } else {
            pushFragment(fragment);
        }
    }

    void openMessageFragment(BaseFragment fragment) {
        // Uses request code 401. onActivityResult replays that code with a new MsgListFragment on
        // page index 2.
        openFragmentForResult(fragment, 401);
    }

    boolean isReady = true;

    /**
     * 推送消息要求打开消息列表时置为 true
     */
    boolean pushRequested = false;

    /**
     * 注册或注销推送设备
     *
     * @throws JSONException
     */
    private void registerPushDevice(boolean b) throws JSONException {
        // Status "1" registers the device and "0" unregisters it; custId comes from
        // AppConfig.deviceId, while deviceId comes from DeviceUtils.
        Map<String, Object> paramsSign = new HashMap<String, Object>();
        paramsSign.put("deviceId", DeviceUtils.getDeviceId(activity));
        if (b) {
            paramsSign.put("Status", "1");
        } else {
            paramsSign.put("Status", "0");
        }
        paramsSign.put("deviceName", android.os.Build.PRODUCT);
        paramsSign.put("deviceModel", android.os.Build.MODEL);
        paramsSign.put("deviceVersion", android.os.Build.VERSION.RELEASE);
        paramsSign.put("custId", AppConfig.deviceId);
        paramsSign.put("clientType", "1");
        // Set to true whether enabling or disabling, before the request is sent. handlePushMessage
        // type 3 then returns early.
        AppConfig.isConnected = true;
        HttpHelper.post(HttpTools.getClient(activity), AppConfig.baseUrl + "push/CustStatcrAndregisterDevice.do", paramsSign, new MainStartCallback(this, GoPushBackVo.class));
    }

    /**
     * 更新登录状态视图
     */
    final void updateLoginView() {
        // Language code "0" shows the unbind text and the views for the current login state. Any
        // other code shows the bind text, hides the username and gesture rows and makes the logout
        // button invisible. Every path ends by opening the drawer.
        if (AppSession.getInstance().getLanguageCode().equals("0")) {
            bindText.setText(getResources().getString(R.string.login_menu_unbind));
            if (AppSession.getInstance().retryCount == 1) {
                loginImageButton.setBackgroundResource(R.drawable.img_login_yes);
                logoutButton.setVisibility(View.VISIBLE);
                logoutButton.setText(R.string.login_menu_anquantuichu);

                if (AppSession.getInstance().getLoginInfo() != null && AppSession.getInstance().getUsername() != null) {
                    String userName = AppSession.getInstance().getUsername();
                    StringBuffer password = new StringBuffer("");
                    String replace_UserName = "";
                    // Usernames longer than 4 characters are masked to their first two and last
                    // two characters. For example, "abcdef" becomes "ab****ef", while "abcd" is
                    // shown whole.
                    if (userName.length() > 4) {
                        String userNameStart = userName.substring(0, 2);
                        String userNameEnd = userName.substring(userName.length() - 2);
                        replace_UserName = userNameStart + "****" + userNameEnd;
                    } else {
                        replace_UserName = userName;
                    }
                    userNameText.setVisibility(View.VISIBLE);
                    userNameText.setText(replace_UserName);
                    loginStatusText.setText(R.string.yidenglu);
                } else {
                    userNameText.setVisibility(View.VISIBLE);
                    userNameText.setText("");
                    loginStatusText.setText(R.string.yidenglu);
                }
                gesturesSetLayout.setVisibility(View.VISIBLE);
                // A token of "1" means the gesture setting is on: it shows the open image, sets
                // gesturOpen and reveals the change-gesture row.
                if (AppSession.getInstance().getToken().equals("1")) {
                    gesturImage.setImageResource(R.drawable.push_open);
                    gesturOpen = true;
                    gesturesChangeLayout.setVisibility(View.VISIBLE);
                } else {
                    gesturImage.setImageResource(R.drawable.push_close);
                    gesturOpen = false;
                    gesturesChangeLayout.setVisibility(View.GONE);
                }
            } else {
                // Any retryCount other than 1 shows the login button and the please_login status,
                // and hides both gesture rows.
                loginImageButton.setBackgroundResource(R.drawable.unlogin_bg);
                logoutButton.setVisibility(View.VISIBLE);
                logoutButton.setText(R.string.LoginBindActivity_denglu);
                userNameText.setVisibility(View.VISIBLE);
                String userName = AppSession.getInstance().getUsername();
                String replace_UserName = "";
                if (userName.length() > 4) {
                    String userNameStart = userName.substring(0, 2);
                    String userNameEnd = userName.substring(userName.length() - 2);
                    replace_UserName = userNameStart + "****" + userNameEnd;
                } else {
                    replace_UserName = userName;
                }
                userNameText.setVisibility(View.VISIBLE);
                userNameText.setText(replace_UserName);
                loginStatusText.setText(R.string.please_login);
                gesturesSetLayout.setVisibility(View.GONE);
                gesturesChangeLayout.setVisibility(View.GONE);

            }
        } else {
            loginImageButton.setBackgroundResource(R.drawable.unlogin_bg);
            logoutButton.setVisibility(View.INVISIBLE);
            userNameText.setVisibility(View.GONE);
            loginStatusText.setText(R.string.un_login_txt);
            bindText.setText(getResources().getString(R.string.login_menu_bind));
            gesturesSetLayout.setVisibility(View.GONE);
            gesturesChangeLayout.setVisibility(View.GONE);
        }
        drawerLayout.openDrawer(menuLayout);
    }

    /**
     * 切换语言时调用
     */
    private void refreshMenuTexts() {
        // TextViews keep the text set earlier, so after a locale change each label is reloaded
        // from resources in the new language.
        favouriteText.setText(R.string.myfavourite_rdobtn);
        personalText.setText(R.string.bankofhand_rdobtn);
        lifeText.setText(R.string.life_rdobtn);
        moreText.setText(R.string.more_rdobtn);

        erweimaTransferText.setText(R.string.login_menu_erweimazhuanzhangkeyongxiane);
        communityMsgText.setText(R.string.login_menu_shequxiaoxi);
        languageSettingText.setText(R.string.login_menu_yuyansheding);
        receiveNotifyText.setText(R.string.login_menu_shifoujieshoutuisongxiaoxi);
        pwdText.setText(R.string.login_menu_pwd);
        changePsdText.setText(R.string.login_menu_change_psd);
        // The username line gets a prompt only when retryCount is 0; otherwise it keeps the masked
        // name set by updateLoginView.
        if (AppSession.getInstance().getLanguageCode().equals("0")) {
            bindText.setText(getResources().getString(R.string.login_menu_unbind));
            if (AppSession.getInstance().retryCount == 0) {
                userNameText.setText(R.string.please_login);
            }
        } else {
            bindText.setText(getResources().getString(R.string.login_menu_bind));
            if (AppSession.getInstance().retryCount == 0) {
                userNameText.setText(R.string.un_login_txt);
            }

        }
        // Requests banners for the new AppConfig.language with FUNC_TYPE 3, handled by
        // BannerCallback.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LANGUAGE", AppConfig.language);
        params.put("FUNC_TYPE", "3");
        HttpHelper.post(HttpTools.getClient(activity), activity, "mcommon/banner.do", params, new BannerCallback(MainActivity.this, BannerList.class));
    }

    /**
     * These lists are index-aligned: randomCodes.get(i) is the code used to encrypt
     * signInfos.get(i). Both are replaced on each encryptSignInfos call.
     */
    ArrayList<String> randomCodes;
    ArrayList<String> signInfos;

    /**
     * 为每条签名信息生成随机码并加密
     */
    void encryptSignInfos(ArrayList<String> list) {
        // An exception from generate or encrypt stops the loop and leaves both lists holding only
        // the entries built so far. For example, a failure on the third item leaves two of each;
        // an empty input gives two empty lists.
        try {
            randomCodes = new ArrayList<String>();
            signInfos = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                randomCodes.add(RandomCodeUtil.generate());
                signInfos.add(CryptoUtil.encrypt(getApplication(), list.get(i), randomCodes.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void checkClient(ArrayList<String> signInfoList, ArrayList<String> randomCodeList) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Needs at least four entries in each list. Indices 0 to 3 become SIGN_INFO1 to SIGN_INFO4
        // and RND_CODE1 to RND_CODE4, so fewer entries throw IndexOutOfBoundsException and any
        // extra entries are not sent.
        params.put("SIGN_INFO1", signInfoList.get(0));
        params.put("RND_CODE1", randomCodeList.get(0));
        params.put("SIGN_INFO2", signInfoList.get(1));
        params.put("RND_CODE2", randomCodeList.get(1));
        params.put("SIGN_INFO3", signInfoList.get(2));
        params.put("RND_CODE3", randomCodeList.get(2));
        params.put("SIGN_INFO4", signInfoList.get(3));
        params.put("RND_CODE4", randomCodeList.get(3));
        // The reply is parsed as CheckCodeResult by TamperDialogCallback.
        HttpHelper.post(HttpTools.getClient(activity), AppConfig.baseUrl + "common/clientCheck.do", params, new TamperDialogCallback(this, CheckCodeResult.class));
    }

    @Override
    public final void onCode(int code) {
        // The selected index gets its plain drawable and the main_bottom_down colour, and the
        // other three get their "2" drawables and main_bottom_up. Values outside 0 to 3 change
        // nothing.
        switch (code) {
            case 0:
                favouriteImage.setImageResource(R.drawable.myfavourite_rdobtn);
                personalImage.setImageResource(R.drawable.personal_finance2_rdobtn);
                lifeImage.setImageResource(R.drawable.heart_of_life2_rdobtn);
                moreImage.setImageResource(R.drawable.more2_rdobtn);

                favouriteText.setTextColor(getResources().getColor(R.color.main_bottom_down));
                personalText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                lifeText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                moreText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                break;
            case 1:
                favouriteImage.setImageResource(R.drawable.myfavourite2_rdobtn);
                personalImage.setImageResource(R.drawable.personal_finance_rdobtn);
                lifeImage.setImageResource(R.drawable.heart_of_life2_rdobtn);
                moreImage.setImageResource(R.drawable.more2_rdobtn);

                favouriteText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                personalText.setTextColor(getResources().getColor(R.color.main_bottom_down));
                lifeText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                moreText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                break;
            case 2:
                favouriteImage.setImageResource(R.drawable.myfavourite2_rdobtn);
                personalImage.setImageResource(R.drawable.personal_finance2_rdobtn);
                lifeImage.setImageResource(R.drawable.heart_of_life_rdobtn);
                moreImage.setImageResource(R.drawable.more2_rdobtn);

                favouriteText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                personalText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                lifeText.setTextColor(getResources().getColor(R.color.main_bottom_down));
                moreText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                break;
            case 3:
                favouriteImage.setImageResource(R.drawable.myfavourite2_rdobtn);
                personalImage.setImageResource(R.drawable.personal_finance2_rdobtn);
                lifeImage.setImageResource(R.drawable.heart_of_life2_rdobtn);
                moreImage.setImageResource(R.drawable.more_rdobtn);

                favouriteText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                personalText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                lifeText.setTextColor(getResources().getColor(R.color.main_bottom_up));
                moreText.setTextColor(getResources().getColor(R.color.main_bottom_down));
                break;

        }
    }

    /**
     * Holds the last web or stock page built by onMessage, onActivityResult or handlePushMessage.
     */
    BaseFragment webFragment = null;
    /**
     * One Bundle shared across pages. Most paths clear it before putting new keys.
     */
    Bundle fragmentArgs = new Bundle();
    /**
     * Kept so onNewIntent can reach the NFC page after it has been pushed; it stays null until
     * 06001 or the demo-mode result path creates it.
     */
    private WebViewFragment nfcFragment;

    /**
     * Created with the activity instance. initData sends it message 1 on the first-run
     * push-enabled path.
     */
    Handler menuHandler = new MainHandler(this);

    @Override
    public void jumpSlinding() {
        // Opens the drawer without refreshing its login views, unlike updateLoginView.
        drawerLayout.openDrawer(menuLayout);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity does not finish here. After the
        // current fragment's handleBack, an empty back stack brings up an exit confirmation whose
        // positive button goes to MainLogoutClickListener.
        if (currentFragment != null) {
            currentFragment.handleBack();
        }
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            new AlertDialog.Builder(this).setTitle(R.string.MainActivity_wenxintishi).setMessage(getResources().getString(R.string.MainActivity_ninquedingyaotuichuxitongma)).setPositiveButton(R.string.RateAddActivity_queding_02,
                    new MainLogoutClickListener(MainActivity.this)).setNegativeButton(R.string.NodeSearchFragment_quxiao_02, new DismissClickListener2(MainActivity.this)).show();
        }
    }

    @Override
    public final void onComplete() {
        // Clears demo mode, then updateLoginView refreshes the drawer for the current login state
        // and opens it.
        AppConfig.isDemoMode = false;
        updateLoginView();
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // Records what getCurrentFragment() returns at this moment, which onBackPressed later asks
        // to handle back.
        this.currentFragment = getCurrentFragment();
    }
}
