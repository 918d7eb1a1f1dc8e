/*
 * Lists nodes found either by area and service filters or by the current location, and opens a
 * node's details or a map of the results. initData loads the area and service lists and creates
 * the location client. initListeners then either starts location updates or queries at once with
 * the stored coordinates, and every search goes through requestNodes to a SearchResultCallback.
 * Mode 1 (area tab) keeps a header with the pickers and search button at list position 0, and mode
 * 2 (nearby tab) removes it. searchMode, headerAdded and queryParams are the state that the tabs,
 * clicks and list taps read and update.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordenix.com.R;
import com.tordenix.com.android.adapter2.GuiyuanjiAdapter;
import com.tordenix.com.android.entity.guiyuanji.AreaInfoList;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfo;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfosList;
import com.tordenix.com.android.entity.guiyuanji.ServiceInfosList;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.nodemap.NodeMapFragment;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节点搜索页面
 */
public final class NodeSearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    String[] areaNames;   // 地区列表
    String[] areaCodes;
    private TextView nearTab;
    private TextView areaTab;
    private Button searchButton;
    TextView areaSelectView;
    TextView serviceSelectView;
    String[] serviceNames;
    String[] serviceCodes;
    AlertDialog.Builder areaDialog;    // 选择地区对话框
    AlertDialog.Builder serviceDialog;  // 选择服务类型对话框
    private ListView nodeList;
    GuiyuanjiAdapter adapter;
    private LocationClient locationClient;
    /**
     * This is the backing list handed to GuiyuanjiAdapter in initData, and onItemClick indexes
     * into it.
     */
    List<SearchItemInfo> nodes;        // 搜索的节点信息
    String selectedArea = "全部";
    String selectedService = "全部";
    String areaCode = "";
    String serviceCode = "";
    /**
     * Reused for area searches: cleared and refilled with language, area code, service code and
     * coordinates before each mode-1 request.
     */
    private Map<String, Object> queryParams = new HashMap<>();
    /**
     * 1 is the area mode with the header row and 2 is the nearby mode without it; onItemClick uses
     * this to shift list positions.
     */
    private int searchMode = 1;     // 根据地区查询
    /**
     * Tracks whether headerView is attached, so the header is never added twice or removed while
     * absent.
     */
    private boolean headerAdded = false;
    boolean locationRequested = false;
    /**
     * Checked items passed to the single-choice dialogs; both start at 0.
     */
    int selectedAreaIndex = 0;
    int selectedServiceIndex = 0;
    private ColorStateList activeTabColor;
    private ColorStateList inactiveTabColor;
    private View headerView;


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_node_search;
    }

    @Override
    public final void initViews() {
        // Colors for the selected and unselected tab; every tab switch applies one to each tab.
        activeTabColor = activity.getResources().getColorStateList(R.color.online_number_tab);
        inactiveTabColor = activity.getResources().getColorStateList(R.color.online_number_tabs);
        button = (Button) rootView.findViewById(R.id.leftBtn);
        titleView = (TextView) rootView.findViewById(R.id.topTitle);
        imageView = (ImageView) rootView.findViewById(R.id.rightBtn);
        areaTab = (TextView) rootView.findViewById(R.id.areaBtn);
        nearTab = (TextView) rootView.findViewById(R.id.nearBtn);
        // Inflated once with a null parent; the search button and both pickers are looked up in
        // this header, not in rootView.
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_node_search_head_view, null);
        searchButton = (Button) headerView.findViewById(R.id.searchBtn);
        nodeList = (ListView) rootView.findViewById(R.id.nearAreaListView);
        // Attached here so the list starts in area mode with its header.
        if (!headerAdded) {
            nodeList.addHeaderView(headerView);
            headerAdded = true;
        }
        areaSelectView = (TextView) headerView.findViewById(R.id.areaSelectTv);
        serviceSelectView = (TextView) headerView.findViewById(R.id.serviceSelectTv);
    }

    @Override
    public final void initListeners() {
        button.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        nearTab.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        areaSelectView.setOnClickListener(this);
        serviceSelectView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        nodeList.setOnItemClickListener(this);

        // A latitude of 0 counts as no position yet. Updates then start in bd09ll coordinates
        // every 1000 ms and go to the listener registered in initData; otherwise the stored
        // coordinates feed an area query right away.
        if (AppConfig.latitude == 0) { // 未获取地理位置
            // 开始GPS定位
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
            locationClient.start();
        } else {
            queryByLocation();
        }
    }

    @Override
    public final void initData() {
        titleView.setText(R.string.node_stack);
        imageView.setImageResource(R.drawable.guiyuanji_map_open);
        // Starts with the area tab selected: that tab is disabled so it can't be tapped again,
        // while the nearby tab stays tappable.
        areaTab.setEnabled(false);
        areaTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
        areaTab.setTextColor(activeTabColor);
        nearTab.setEnabled(true);
        nearTab.setBackgroundResource(0);
        nearTab.setTextColor(inactiveTabColor);
        nodes = new ArrayList<>();
        adapter = new GuiyuanjiAdapter(activity, nodes);
        nodeList.setAdapter(adapter);
        // Created on the application context, with a NodeLocationListener that is handed this
        // fragment.
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationClient.registerLocationListener(new NodeLocationListener(this));
        // The area and service lists load in two separate posts, each showing the progress dialog,
        // and their replies go to the area and service callbacks.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("LANGUAGE", AppConfig.language);
        HttpHelper.post(HttpTools.getClient(activity), "mcommon/getBranchArea.do", params,
                new AreaQueryCallback(this, AreaInfoList.class));
        showProgressDialog();
        Map<String, Object> params2 = new HashMap<>();
        params2.put("LANGUAGE", AppConfig.language);
        HttpHelper.post(HttpTools.getClient(activity), "mcommon/getBranchServices.do", params2,
                new ServiceQueryCallback(this, ServiceInfosList.class));
    }

    @Override
    public final boolean handleBack() {
        popFragment();
        return false;
    }

    // 根据经纬度获取节点数据
    public final void queryByLocation() {
        searchMode = 1;     // 根据地区查询
        if (!headerAdded) {
            nodeList.addHeaderView(headerView);
            headerAdded = true;
        }
        areaTab.setEnabled(false);
        areaTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
        areaTab.setTextColor(activeTabColor);
        nearTab.setEnabled(true);
        nearTab.setBackgroundResource(0);
        nearTab.setTextColor(inactiveTabColor);
        imageView.setVisibility(View.GONE);
        if (queryParams != null) {
            queryParams.clear();
        }
        queryParams.put("LANGUAGE", AppConfig.language);
        queryParams.put("AREA", areaCode);
        queryParams.put("BR_SER", serviceCode);
        queryParams.put("LATITUDE", AppConfig.latitude + "");
        queryParams.put("LONGITUDE", AppConfig.longitude + "");
        requestNodes(queryParams, "mcommon/query.do", 1);
        String msg = "发送请求经纬度：" + AppConfig.latitude + "," + AppConfig.longitude;
    }

    /**
     * Shows the progress dialog and posts qry_params to url, handing the mode to the callback
     * along with the result class.
     */
    private void requestNodes(final Map<String, Object> qry_params, final String url, final int searchMode) {
        showProgressDialog();
        HttpHelper.post(HttpTools.getClient(activity), url, qry_params,
                new SearchResultCallback(this, SearchItemInfosList.class, searchMode));
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                popFragment();
                break;
            case R.id.rightBtn: // 地图图标
                // Passes this fragment so the map's nearby button can call queryByLocation here.
                NodeMapFragment nodeMapFragment = new NodeMapFragment(this);
                Bundle bundle = new Bundle();
                bundle.putInt("MapType", 1);
                nodeMapFragment.setArguments(bundle);
                switchFragment(nodeMapFragment);
                break;
            case R.id.areaBtn: // 根据地区搜索(按钮)
                // These are the same steps as queryByLocation.
                searchMode = 1;     // 根据地区查询
                if (!headerAdded) {
                    nodeList.addHeaderView(headerView);
                    headerAdded = true;
                }
                areaTab.setEnabled(false);
                areaTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
                areaTab.setTextColor(activeTabColor);
                nearTab.setEnabled(true);
                nearTab.setBackgroundResource(0);
                nearTab.setTextColor(inactiveTabColor);
                imageView.setVisibility(View.GONE);
                if (queryParams != null) {
                    queryParams.clear();
                }
                queryParams.put("LANGUAGE", AppConfig.language);
                queryParams.put("AREA", areaCode);
                queryParams.put("BR_SER", serviceCode);
                queryParams.put("LATITUDE", AppConfig.latitude + "");
                queryParams.put("LONGITUDE", AppConfig.longitude + "");
                requestNodes(queryParams, "mcommon/query.do", 1);
                break;
            case R.id.nearBtn:  // 根据当前位置搜索
                searchMode = 2; // 根据当前位置搜索
                // Nearby mode drops the header, so list positions map straight onto nodes.
                if (headerAdded) {
                    nodeList.removeHeaderView(headerView);
                    headerAdded = false;
                }
                nodeList.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                areaTab.setEnabled(true);
                areaTab.setBackgroundResource(0);
                areaTab.setTextColor(inactiveTabColor);
                nearTab.setEnabled(false);
                nearTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
                nearTab.setTextColor(activeTabColor);

                // A fresh map with only coordinates and language, so the area and service filters
                // are not sent to query_near.do.
                Map<String, Object> params = new HashMap<>();
                params.put("LATITUDE", AppConfig.latitude + "");
                params.put("LONGITUDE", AppConfig.longitude + "");
                params.put("LANGUAGE", AppConfig.language);
                requestNodes(params, "mcommon/query_near.do", 2);
                break;
            case R.id.areaSelectTv: // 区域搜索时选择区域
                // Each dialog opens only once areaDialog or serviceDialog is assigned; the choice
                // goes to AreaSelectListener or ServiceSelectListener with the current index
                // preselected.
                if (areaDialog != null) {
                    areaDialog.setSingleChoiceItems(areaNames, selectedAreaIndex, new AreaSelectListener(this));
                    areaDialog.show();
                }
                break;
            case R.id.serviceSelectTv:
                if (serviceDialog != null) {
                    serviceDialog.setSingleChoiceItems(serviceNames, selectedServiceIndex, new ServiceSelectListener(this));
                    serviceDialog.show();
                }
                break;
            case R.id.searchBtn:
                // Searches with the filters as last chosen, without changing the tabs or the
                // header.
                if (queryParams != null) {
                    queryParams.clear();
                }
                queryParams.put("LANGUAGE", AppConfig.language);
                queryParams.put("AREA", areaCode);
                queryParams.put("BR_SER", serviceCode);
                queryParams.put("LATITUDE", AppConfig.latitude + "");
                queryParams.put("LONGITUDE", AppConfig.longitude + "");
                requestNodes(queryParams, "mcommon/query.do", 1);
                break;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int itemIndex;
        // In area mode the header sits at position 0, so position 3 maps to nodes.get(2); in
        // nearby mode position 3 is nodes.get(3).
        if (searchMode == 1) {
            itemIndex = position - 1;
        } else {
            itemIndex = position;
        }
        // the header row has no node behind it
        if (itemIndex < 0) {
            return;
        }
        SearchItemInfo node = nodes.get(itemIndex);
        NodeInfoFragment fragment = new NodeInfoFragment();
        Bundle data = new Bundle();
        data.putSerializable("Node", node);
        // MapType 2 is passed whichever mode the list is in.
        data.putInt("MapType", 2);
        fragment.setArguments(data);
        switchFragment(fragment);
    }

    @Override
    public final void onStop() {
        // Stops location updates when the page stops.
        locationClient.stop();
        super.onStop();
    }

}
