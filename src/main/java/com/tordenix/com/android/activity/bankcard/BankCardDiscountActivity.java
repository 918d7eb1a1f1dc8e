/*
 * Hosts the bank-card discount screen, which has three tabs (newest offers, hottest offers,
 * followed merchants), each backed by a fragment. initListeners builds the fragments and then
 * posts the area, banner and first newest-list requests. The response callbacks in this package
 * write back into newestFragment and hotestFragment, so those fields are package-visible.
 * TabClickListener and onCareRemoved recolor the tab bar, reload data and switch fragments. The
 * global AppConfig.pendingAction carries a merchant id into the default newest-list query.
 */
package com.tordenix.com.android.activity.bankcard;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.entity.bankcard.BankCardAreaList;
import com.tordenix.com.android.entity.bankcard.BankCommercialList;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.bankcard.BankCardCareFragment;
import com.tordenix.com.android.fragment.bankcard.BankCardDiscountFragment;
import com.tordenix.com.android.fragment.bankcard.BankCardSortFragment;
import com.tordenix.com.android.fragment.bankcard.OnCareRemovedListener;
import com.tordenix.com.android.fragment.favourite.MainFragment;
import com.tordenix.com.android.plugin.BackHandledInterface;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.NoOpHolder;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类说明：银行卡优惠主页
 */
public class BankCardDiscountActivity extends BaseActivity implements OnCareRemovedListener, BackHandledInterface {
    private LinearLayout newLayout;
    private LinearLayout hotLayout;
    private LinearLayout registLayout;

    /**
     * Package-visible so that TabClickListener can repaint the tab icons and labels on every tab
     * change.
     */
    ImageView newImage;
    ImageView hotImage;
    ImageView registImage;
    TextView newText;
    TextView hotText;
    TextView registText;

    /**
     * These fragments are read by the callbacks and TabClickListener, and they stay null until
     * initListeners runs.
     */
    BankCardDiscountFragment newestFragment;          //最新优惠
    BankCardSortFragment hotestFragment;              //最热优惠
    BankCardCareFragment registerFragment;            //已关注商户
    /**
     * Created on first use by showPopup and reused after that.
     */
    private MainFragment popupFragment;

    private BaseFragment selectedFragment;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_bank_card_main;
    }

    @Override
    protected final void initViews() {
        newLayout = (LinearLayout) findViewById(R.id.activity_bank_card_main_lin_new);
        hotLayout = (LinearLayout) findViewById(R.id.activity_bank_card_main_lin_hot);
        registLayout = (LinearLayout) findViewById(R.id.activity_bank_card_main_lin_regeist);

        newImage = (ImageView) findViewById(R.id.activity_bank_card_main_lin_new_img);
        hotImage = (ImageView) findViewById(R.id.activity_bank_card_main_lin_hot_img);
        registImage = (ImageView) findViewById(R.id.activity_bank_card_main_lin_regeist_img);

        newText = (TextView) findViewById(R.id.activity_bank_card_main_lin_new_text);
        hotText = (TextView) findViewById(R.id.activity_bank_card_main_lin_hot_text);
        registText = (TextView) findViewById(R.id.activity_bank_card_main_lin_regeist_text);

        newText.setText(R.string.activity_bank_card_main_zuixinyouhui);
        hotText.setText(R.string.activity_bank_card_main_zuireyouhui);
        registText.setText(R.string.activity_bank_card_main_yiguanzhushanghu);
    }

    @Override
    protected final void initData() {
        newLayout.setOnClickListener(new TabClickListener(this));
        hotLayout.setOnClickListener(new TabClickListener(this));
        registLayout.setOnClickListener(new TabClickListener(this));
    }

    @Override
    protected final void initListeners() {
        // When the configured default tab id is "1", a NoOpHolder built with byte 0 is posted on
        // the default EventBus before the fragments are built.
        if (AppConfig.defaultTabId.equals("1")) {
            EventBus.getDefault().post(new NoOpHolder((byte) 0));
        }

        // The fragments are built before any request is posted, because the area, banner and list
        // callbacks dereference newestFragment and hotestFragment.
        newestFragment = new BankCardDiscountFragment(this);
        hotestFragment = new BankCardSortFragment(this);
        registerFragment = new BankCardCareFragment(this, this);

        // The list order matches the indexes TabClickListener passes to switchFragment: 0 newest,
        // 1 hottest, 2 followed merchants.
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(newestFragment);
        fragments.add(hotestFragment);
        fragments.add(registerFragment);

        addFragments(fragments);

        //初始化地址信息
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("LANGUAGE", AppConfig.language);                      //上送语言
        HttpHelper.post(HttpTools.getClient(activity), activity, "mcommon/getPreParm.do", map, new BankCardAreaCallback(this, BankCardAreaList.class));

        //加载广告列表
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LANGUAGE", AppConfig.language);                   //上送语言
        params.put("FUNC_TYPE", "1");                   //功能类型

        HttpHelper.post(HttpTools.getClient(activity), activity, "mcommon/banner.do", params, new BannerCallback(this, BannerList.class));

        //加载最新优惠数据
        AppConfig.pendingAction = "";
        loadNewestList(null, false, false);
        switchFragment(0);
    }

    /**
     * Posts one newest-list page request. With null params it builds a default first-page query:
     * SORT_TYPE "1", PAGE_NO "1", and MERC_ID read from AppConfig.pendingAction. A non-null map is
     * sent as given, so the caller must supply every key itself. isRefresh and isLoadMore only
     * travel on to NewestListCallback.
     */
    public final void loadNewestList(Map<String, Object> params, boolean isRefresh, boolean isLoadMore) {
        // NewestListCallback.onFinish dismisses this dialog.
        showProgressDialog();

        if (params == null) {
            params = new HashMap<String, Object>();
            params.put("LANGUAGE", AppConfig.language);//上送语言
            params.put("FIRST_SCREE", "");						//一类地址
            params.put("SECOND_SCREE", "");					//二类地址
            params.put("MERC_ID", AppConfig.pendingAction);//关注商户
            params.put("INPUT_CONTENT", "");				//筛选条件
            params.put("SORT_TYPE", "1");					//排序方式 1是最新 2是最热
            params.put("PAGE_NO", "1");						//序号
        }

        HttpHelper.post(HttpTools.getClient(activity), activity, "mcommon/card_pre_sort.do", params, new NewestListCallback(this, BankCommercialList.class, isRefresh, isLoadMore));
    }

    /**
     * Sends the same request to the same endpoint as loadNewestList. Here the default query uses
     * SORT_TYPE "2" and always an empty MERC_ID, and the reply goes to HotestListCallback.
     */
    public final void loadHotestList(Map<String, Object> params, boolean isRefresh, boolean isLoadMore) {
        showProgressDialog();

        if (params == null) {
            params = new HashMap<String, Object>();
            params.put("LANGUAGE", AppConfig.language);//上送语言
            params.put("FIRST_SCREE", "");						//一类地址
            params.put("SECOND_SCREE", "");					//二类地址
            params.put("MERC_ID", "");  									   //关注商户
            params.put("INPUT_CONTENT", "");				//筛选条件
            params.put("SORT_TYPE", "2");					//排序方式 1是最新 2是最热
            params.put("PAGE_NO", "1");						//序号
        }

        HttpHelper.post(HttpTools.getClient(activity), activity, "mcommon/card_pre_sort.do", params, new HotestListCallback(this, BankCommercialList.class, isRefresh, isLoadMore));
    }

    @Override
    public final void onCareRemoved(String mercid) {
        // This must be set before loadNewestList, whose default params read it into MERC_ID.
        // Example: onCareRemoved("M01") sends MERC_ID "M01", until a tap on the newest tab from
        // another tab resets it to "".
        AppConfig.pendingAction = mercid;
        newImage.setImageResource(R.drawable.newest_img);
        hotImage.setImageResource(R.drawable.hotest2_img);
        registImage.setImageResource(R.drawable.regeist2_img);
        newText.setTextColor(getResources().getColor(R.color.main_bottom_down));
        hotText.setTextColor(getResources().getColor(R.color.main_bottom_up));
        registText.setTextColor(getResources().getColor(R.color.main_bottom_up));
        switchFragment(0);
        loadNewestList(null, false, false);
    }

    /**
     * Builds the MainFragment only once, then refreshes its child fragments on every call.
     */
    public final void showPopup() {
        if (popupFragment != null) {
            popupFragment.refreshChildFragments();
        } else {
            popupFragment = new MainFragment();
            popupFragment.refreshChildFragments();
        }
    }

    @Override
    public void onBackPressed() {
        showPopup();
        if (this.selectedFragment != null) {
            this.selectedFragment.handleBack();
        }
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            EventBus.getDefault().post(new NoOpHolder());
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen resumes, AppConfig.isLocked is cleared and maxRetries is reset to
        // -1.
        super.onResume();
        AppConfig.isLocked = false;
        AppConfig.maxRetries = -1;
    }

    @Override
    public void setSelectedFragment(BaseFragment currentFragment) {
        this.selectedFragment = getCurrentFragment();
    }
}
