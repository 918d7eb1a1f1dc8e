/*
 * Shows a pull-to-refresh list of branch queue numbers from one of three queries: by area and
 * branch name, nearby by position, or by user id history. Each tab tap sets queryType, posts the
 * matching message to tabHandler to restyle the tabs and calls loadData. NumberQueryCallback then
 * fills numberList and the adapter. initData starts location updates that LocationReceiver writes
 * into longitude and latitude. The area label either fetches areas or reopens the stored picker.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordenix.com.R;
import com.tordenix.com.android.adapter.OnlineNumberAdapter;
import com.tordenix.com.android.entity.OnlineAeraList;
import com.tordenix.com.android.entity.OnlineNumberInfo;
import com.tordenix.com.android.entity.OnlineNumbers;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.net.HttpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinevik.config.AppConfig;
import com.brinevik.util.device.DeviceUtils;
import com.brinevik.core.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OnlineNumberFragment extends BaseFragment
    implements android.view.View.OnClickListener
{
    private EditText brNameEdit;
    TextView areaSelectView;
    LocationClient locationClient;
    android.app.AlertDialog.Builder areaDialogBuilder;
    PullToRefreshListView pullListView;
    ColorStateList selectedTextColor;
    ColorStateList normalTextColor;
    TextView areaTab;
    TextView nearTab;
    TextView historyTab;
    LinearLayout searchLayout;
    private Button searchButton;
    private ListView resultList;
    /**
     * True until the first location reading arrives.
     */
    boolean locatePending = true;
    private LocationReceiver locationListener;
    private Map<String, Object> requestParams;
    /**
     * Area name sent with query type 0; the area picker listeners change it.
     */
    String selectedArea;
    /**
     * Set once areas have loaded and the picker builder holds its items.
     */
    boolean areaLoaded;
    /**
     * Path from the "Detail" argument, used to build row detail URLs.
     */
    String detailPath;
    List<OnlineNumberInfo> numberList;
    OnlineNumberAdapter numberAdapter;
    String searchBrName;
    /**
     * User position, written by LocationReceiver and read by nearby queries and distance checks.
     */
    double longitude;
    double latitude;
    /**
     * 0 is area search, 1 nearby and 2 history; the same numbers are the tabHandler messages.
     */
    private int queryType;
    Handler tabHandler;

    public OnlineNumberFragment()
    {
        locationListener = new LocationReceiver(this);
        selectedArea = "";
        areaLoaded = false;
        detailPath = "";
        numberList = null;
        numberAdapter = null;
        searchBrName = "";
        // Starting position, sent with nearby queries made before any reading arrives.
        longitude = 113.541914D;
        latitude = 22.229122D;
        queryType = 1;
        // Bound to the main looper so tab restyling runs on the UI thread.
        tabHandler = new TabSwitchHandler(this, Looper.getMainLooper());
    }

    /**
     * Picks the endpoint and parameters for queryType and posts the query. flag is true only for
     * pull-to-refresh, so the callback can end the refresh. A queryType outside 0 to 2 posts to an
     * empty path with only the language.
     */
    private void loadData(boolean flag)
    {
        String s;
        showProgressDialog();
        s = "";
        if (queryType == 1)
        {
            s = "online/queryNearBy.do";
        } else
        if (queryType == 0)
        {
            s = "online/queryBy.do";
        } else
        if (queryType == 2)
        {
            s = "online/queryHistoryBy.do";
        }
        requestParams = new HashMap();
        requestParams.put("language", AppConfig.language);
        if (queryType == 0)
        {
            // The fixed literal is sent as an empty area, and selectedArea keeps that empty value
            // afterwards.
            if (selectedArea.equals("\u4E0D\u9650"))
            {
                selectedArea = "";
            }
            requestParams.put("area", selectedArea);
            if (brNameEdit.getText() != null)
            {
                searchBrName = brNameEdit.getText().toString();
            } else
            {
                searchBrName = "";
            }
            requestParams.put("brName", searchBrName);
        } else
        {
            if (queryType == 1)
            {
                // StringBuilder prints the double in full; for example, 113.541914 becomes
                // "113.541914".
                requestParams.put("longitude", (new StringBuilder()).append(longitude).toString());
                requestParams.put("latitude", (new StringBuilder()).append(latitude).toString());
            } else
            if (queryType == 2)
            {
                requestParams.put("userId", DeviceUtils.getUserId(activity));
            }
        }
        HttpHelper.post(HttpTools.getClient(activity), activity, s, requestParams, new NumberQueryCallback(this, OnlineNumbers.class, flag));
    }

    /**
     * 刷新列表时重新查询
     */
    static void reloadData(OnlineNumberFragment fragment)
    {
        // Passes true so the callback closes the refresh indicator when the reply arrives.
        fragment.loadData(true);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_online_no;
    }

    @Override
    public final void initViews()
    {
        selectedTextColor = getResources().getColorStateList(R.color.online_number_tab);
        normalTextColor = getResources().getColorStateList(R.color.online_number_tabs);
        button = (Button)rootView.findViewById(R.id.leftBtn);
        titleView = (TextView)rootView.findViewById(R.id.topTitle);
        brNameEdit = (EditText)rootView.findViewById(R.id.subbranchNameEdt);
        areaTab = (TextView)rootView.findViewById(R.id.areaBtn);
        nearTab = (TextView)rootView.findViewById(R.id.nearBtn);
        historyTab = (TextView)rootView.findViewById(R.id.historyBtn);
        searchLayout = (LinearLayout)rootView.findViewById(R.id.fragment_online_no_lin);
        searchButton = (Button)rootView.findViewById(R.id.searchBtn);
        areaSelectView = (TextView)rootView.findViewById(R.id.areaSelectTv);
        pullListView = (PullToRefreshListView)rootView.findViewById(R.id.fragment_online_no_pullToRefresh);
        resultList = (ListView)pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(new PullRefreshListener(this));
    }

    @Override
    public final void initListeners()
    {
        button.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        nearTab.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        areaSelectView.setOnClickListener(this);
        pullListView.setOnItemClickListener(new NumberItemClickListener(this));
    }

    @Override
    public final void initData()
    {
        // GPS is on, coordinates come as "bd09ll" and a reading is requested every 1000 ms;
        // results go to locationListener.
        locationClient = new LocationClient(activity);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationclientoption = new LocationClientOption();
        locationclientoption.setOpenGps(true);
        locationclientoption.setCoorType("bd09ll");
        locationclientoption.setScanSpan(1000);
        locationClient.setLocOption(locationclientoption);
        locatePending = true;
        locationClient.start();
        // Arguments must be set; getArguments() returns null otherwise, and this call would throw.
        detailPath = getArguments().getString("Detail");
        titleView.setText(R.string.guiyuanji_online_num);
        areaDialogBuilder = new android.app.AlertDialog.Builder(activity);
        // Styles the nearby tab to match queryType 1, then runs the first nearby query with the
        // starting position unless a reading has already arrived.
        tabHandler.sendEmptyMessage(1);
        loadData(false);
    }

    @Override
    public final boolean handleBack()
    {
        popFragment();
        return false;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.leftBtn: 
            popFragment();
            return;

        // Each tab posts its restyle message, sets queryType and reloads; the message runs on the
        // main thread after this click handler returns.
        case R.id.areaBtn: 
            tabHandler.sendEmptyMessage(0);
            queryType = 0;
            loadData(false);
            return;

        case R.id.nearBtn: 
            tabHandler.sendEmptyMessage(1);
            queryType = 1;
            loadData(false);
            return;

        case R.id.historyBtn: 
            tabHandler.sendEmptyMessage(2);
            queryType = 2;
            loadData(false);
            return;

        // Re-runs the current query type, for example an area search with the newly typed branch
        // name.
        case R.id.searchBtn: 
            loadData(false);
            return;

        case R.id.areaSelectTv: 
            // After the first load, the stored builder is shown again with its old items.
            // Otherwise areas are fetched, and OnlineAreaCallback builds and shows the picker.
            if (areaLoaded)
            {
                areaDialogBuilder.show();
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("language", AppConfig.language);
            HttpHelper.post(HttpTools.getClient(activity), activity, "online/queryBranchArea.do", params, new OnlineAreaCallback(this, OnlineAeraList.class));
            return;
        }
    }

}
