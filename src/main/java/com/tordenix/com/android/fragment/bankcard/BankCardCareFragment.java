/*
 * Shows the merchants the user follows. A comma-separated id list, kept in SecurePreferences under
 * bankCardCareList, is turned into a request to mcommon/attention_list.do, and CareListCallback
 * fills the shared cares list behind the adapter and swaps the list and no-content views.
 * Pull-to-refresh, through CareRefreshListener, and each removal, through onCare, rerun loadCares.
 * Views are found in initViews and the adapter is made in initData; loadCares touches both, so
 * both must have run before it. The adapter gets this fragment as both CareListener and
 * WebListener.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.bankcard.BankCardDiscountActivity;
import com.tordenix.com.android.adapter.BankCardAdapter;
import com.tordenix.com.android.adapter.CareListener;
import com.tordenix.com.android.adapter.WebListener;
import com.tordenix.com.android.entity.bankcard.BankCardCare;
import com.tordenix.com.android.entity.bankcard.BankCardCareList;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.SecurePreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public final class BankCardCareFragment extends BaseFragment implements
        View.OnClickListener, CareListener, WebListener {
    TextView titleText;
    LinearLayout topLayout;
	/**
	 * Receives each string passed to onWeb. It is null when the no-argument constructor is used,
	 * so onWeb needs the two-argument constructor.
	 */
	private OnCareRemovedListener removedListener;
	/**
	 * Optional; when set, back and the left button first call its showPopup.
	 */
	private BankCardDiscountActivity discountActivity;

    public BankCardCareFragment() {
        this(null, null);
    }

    public BankCardCareFragment(OnCareRemovedListener activity,
                                BankCardDiscountActivity bankCardSortActivity) {
        this.removedListener = activity;
        this.discountActivity = bankCardSortActivity;
    }

    RelativeLayout topTitleLayout;
    PullToRefreshListView careListView;
    ListView innerListView;
    LinearLayout noContentLayout;
    TextView noContentText;
    /**
     * Backing list shared with the adapter and with CareListCallback, which clears and refills it;
     * notifyDataSetChanged must follow any change.
     */
    List<BankCardCare> cares = new ArrayList<BankCardCare>();
    BankCardAdapter adapter;
    SharedPreferences prefs;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bankcard_regeist;
    }

    /**
     * Removes merc from the stored list by whole ID, then reloads: "a,b,c" minus "c" gives "a,b",
     * minus "b" gives "a,c".
     */
    @Override
    public void onCare(String merc) {
        if (SecurePreferences.getString("bankCardCareList") != null) {
            String str = SecurePreferences.getString("bankCardCareList");
            StringBuilder kept = new StringBuilder();
            for (String id : str.split(",")) {
                if (!StringUtils.equals(id, merc)) {
                    if (kept.length() > 0) {
                        kept.append(",");
                    }
                    kept.append(id);
                }
            }
            str = kept.toString();
            // An emptied list is stored as null rather than an empty string, so loadCares takes
            // its outer else branch, which also clears cares and ends the refresh.
            if (StringUtils.equals(str, "")) {
                SecurePreferences.putString("bankCardCareList", null);
            } else {
                SecurePreferences.putString("bankCardCareList", str);
            }
        }
        // true here is passed on as the callback's refreshing flag.
        loadCares(true);
    }

    /**
     * Three outcomes: a stored list with at least one non-empty id posts a request; a list of only
     * empty ids, an empty string, or no value shows the no-content views without a request. bool
     * only reaches CareListCallback as its refreshing flag.
     */
    public void loadCares(boolean bool) {
        if (SecurePreferences.getString("bankCardCareList") != null) {
            String carecardList = SecurePreferences.getString("bankCardCareList");

            if (!StringUtils.equals(carecardList, "")) {
                String[] strs = carecardList.split(",");
                List<Map<String, Object>> careList = new ArrayList<Map<String, Object>>();
                Map<String, Object> params = new HashMap<String, Object>();
                for (int i = 0; i < strs.length; i++) {
                    Map<String, Object> m1 = new HashMap<String, Object>();
                    // Empty ids are skipped, so "a,,b" yields two MERC_ID entries.
                    if (!StringUtils.equals(strs[i], "")) {
                        m1.put("MERC_ID", strs[i]);
                        careList.add(m1);
                    }
                }
                if (careList.size() > 0) {
                    params.put("List", careList);
                    params.put("LANGUAGE", AppConfig.language);
                    String paramsText = "银行卡优惠返回传输参数：" + params.toString();
                    // The dialog is dismissed in the callback's onFinish.
                    showProgressDialog();
                    HttpHelper.post(HttpTools.getClient(activity), "mcommon/attention_list.do", params, new CareListCallback(this, BankCardCareList.class,
                            bool));
                } else {
                    // No request is sent here, so the old entries are cleared by hand.
                    topTitleLayout.setVisibility(View.GONE);
                    careListView.setVisibility(View.GONE);
                    noContentLayout.setVisibility(View.VISIBLE);
                    noContentText.setVisibility(View.VISIBLE);
                    if (cares != null) {
                        cares.clear();
                    }
                    adapter.notifyDataSetChanged();

                }
            } else {
                // Reached when the stored value is an empty string; only the visibility changes
                // here.
                topTitleLayout.setVisibility(View.GONE);
                careListView.setVisibility(View.GONE);
                noContentLayout.setVisibility(View.VISIBLE);
                noContentText.setVisibility(View.VISIBLE);
            }
        } else {
            topTitleLayout.setVisibility(View.GONE);
            careListView.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
            noContentText.setVisibility(View.VISIBLE);
            cares.clear();
            adapter.notifyDataSetChanged();
            // With no request in flight, no callback will end the pull-to-refresh, so it is ended
            // here.
            careListView.onRefreshComplete();
        }
    }



    @Override
    public void initViews() {
        // button, titleView and imageView are inherited fields that initListeners later wires to
        // onClick.
        button = (Button) rootView.findViewById(R.id.leftBtn);
        titleView = (TextView) rootView.findViewById(R.id.topTitle);
        imageView = (ImageView) rootView.findViewById(R.id.rightBtn);
        imageView.setImageResource(R.drawable.bankcard_search);
        imageView.setVisibility(View.INVISIBLE);
        careListView = (PullToRefreshListView) rootView.findViewById(R.id.listview_bankcard_regeist);
        innerListView = (ListView) careListView.getRefreshableView();
        FragmentActivity fragmentActivity = getActivity();
        prefs = fragmentActivity.getSharedPreferences("careID_List", Context.MODE_PRIVATE);
        // topTitle is looked up twice; titleText and titleView refer to the same view.
        titleText = (TextView) rootView.findViewById(R.id.topTitle);
        titleText.setText(R.string.bank_card_offer);
        topLayout = (LinearLayout) rootView.findViewById(R.id.topLayout);
        topTitleLayout = (RelativeLayout) rootView.findViewById(R.id.listview_bankcard_regeist_topTitle);
        noContentLayout = (LinearLayout) rootView.findViewById(R.id.listview_bankcard_regeist_noContent);
        noContentText = (TextView) rootView.findViewById(R.id.listview_bankcard_regeist_noContent_text);
        noContentText.setText(R.string.fragment_bankcard_regeist_ninweiguanzhu_01);
          
    }

    @Override
    public void onWeb(String s) {
        removedListener.onCareRemoved(s);
    }


    @Override
    public void initListeners() {
        this.button.setOnClickListener(this);
        this.imageView.setOnClickListener(this);
        this.careListView.setOnRefreshListener(new CareRefreshListener(this));
    }

    @Override
    public void initData() {
        // The adapter must exist before loadCares, because its empty-list branches call
        // notifyDataSetChanged.
        adapter = new BankCardAdapter(cares, getActivity(), this,this);
        careListView.setAdapter(adapter);
        this.loadCares(false);
    }

    @Override
    public boolean handleBack() {
        if (discountActivity!=null) {
            discountActivity.showPopup();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the left button is handled; a click on the search icon falls through the switch.
        switch (v.getId()) {
            case R.id.leftBtn:
                if (discountActivity!=null) {
                    discountActivity.showPopup();
                }
                activity.finish();
                break;
        }
    }
}
