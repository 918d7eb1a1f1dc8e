/*
 * Draws nodes on a Baidu map in one of two modes, chosen by comparing the "MapType" argument with
 * AppConfig.networkType or AppConfig.connectTimeout. In the first mode showAllNodes places a
 * marker for every node in MyApplication's search items plus one for the current position, and
 * tapping a marker fills a shared info view that can open that node's details. In the second mode
 * only the node passed in the arguments is drawn, with its info window already open. mapType and
 * selectedNode are package-visible so the click listeners can read them. searchFragment, set only
 * by the one-argument constructor, lets the nearby button return to the list.
 */
package com.tordenix.com.android.fragment.nodemap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.nodelist.NodeSearchFragment;
import com.brinevik.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public final class NodeMapFragment extends BaseFragment implements BaiduMap.OnMarkerClickListener {
    private LinearLayout mapLayout;
    private TextView areaButton;
    private TextView infoText;
    private TextView titleView5;
    private LinearLayout serviceIconLayout;
    private LinearLayout.LayoutParams itemParams;
    private ImageView rightImage;
    private MapView mapView = null;
    private BaiduMap baiduMap;
    private View infoView;
    private InfoWindow infoWindow;
    private Marker nodeMarker;
    /**
     * Marker bitmaps are created per fragment instance and recycled in onDestroy; selectedIcon
     * marks the current position in the all-nodes map.
     */
    private BitmapDescriptor normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
    private BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_markb);
    private List<SearchItemInfo> nodes;
    private SearchItemInfo currentNode = null;
    /**
     * The node behind the last tapped marker. It is null before any tap and after tapping the
     * current-position marker, and MarkerInfoClickListener reads it.
     */
    SearchItemInfo selectedNode = null;
    /**
     * Coordinates in marker order: one per node in list order, then the current position last.
     */
    private List<LatLng> positions = null;   //经纬度
    /**
     * Copied from the "MapType" argument in initData and 0 until then.
     */
    int mapType = 0;
    /**
     * Null when built with the no-argument constructor, as NodeInfoFragment does;
     * NearbyClickListener then does nothing.
     */
    NodeSearchFragment searchFragment;

    public NodeMapFragment(NodeSearchFragment np) {
        searchFragment = np;
    }

    public NodeMapFragment() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.map;
    }

    @Override
    public final void initViews() {
        mapView = (MapView) rootView.findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        titleView5 = (TextView) rootView.findViewById(R.id.topTitle);
        button = (Button) rootView.findViewById(R.id.leftBtn);
        // Inflated once and reused for every info window; its text and icon row are rewritten for
        // each marker.
        infoView = LayoutInflater.from(activity).inflate(R.layout.btn_maps, null);
        serviceIconLayout = (LinearLayout) infoView.findViewById(R.id.bankTypeLayout);
        infoText = (TextView) infoView.findViewById(R.id.txt_map_info);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.map_lin);
        rightImage = (ImageView) rootView.findViewById(R.id.rightBtn);
        rightImage.setImageResource(R.drawable.exchange_rate_coin_move);
    }

    @Override
    public final void initListeners() {
        // Only the all-nodes mode listens for marker taps and makes the info view clickable; in
        // either mode the left button just goes back.
        if (mapType == AppConfig.networkType) {
            baiduMap.setOnMarkerClickListener(this);
            button.setOnClickListener(new CloseClickListener(this));
            infoView.setOnClickListener(new MarkerInfoClickListener(this));
        } else {
            button.setOnClickListener(new CancelClickListener(this));
        }
    }

    @Override
    public final void initData() {
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = 10;
        Bundle bundle = getArguments();
        // The arguments bundle must be present, or this call throws.
        mapType = bundle.getInt("MapType", 0);
        positions = new ArrayList<>();
        if (mapType == AppConfig.networkType) {
            showAllNodes();
            rightImage.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.VISIBLE);
        } else if (mapType == AppConfig.connectTimeout) {
            currentNode = (SearchItemInfo) bundle.getSerializable("Node");
            titleView5.setText(R.string.map_detail);
            baiduMap.clear();
            // Zooms closer than the all-nodes view (18 against 15), then adds the single marker
            // and centers on it.
            MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18);
            baiduMap.animateMapStatus(update);
            // LATITUDE and LONGITUDE are strings, and a value Double.parseDouble can't read throws
            // NumberFormatException.
            LatLng latLng = new LatLng(Double.parseDouble(currentNode.getLATITUDE()), Double.parseDouble(currentNode.getLONGITUDE()));
            MarkerOptions ooA = new MarkerOptions().position(latLng).icon(normalIcon);
            nodeMarker = (Marker) baiduMap.addOverlay(ooA);
            infoText.setText(currentNode.getBR_NAME());
            showServiceIcons(currentNode.getBR_SER());
            LatLng ll = nodeMarker.getPosition();
            // The info window opens at once for the single node, using the same infoView as the
            // all-nodes mode.
            infoWindow = new InfoWindow(infoView, ll, -103);
            baiduMap.showInfoWindow(infoWindow);
            update = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(update);
            rightImage.setVisibility(View.INVISIBLE);
            mapLayout.setVisibility(View.GONE);
        }
        // These two listeners are set in both modes, and areaButton is looked up here rather than
        // in initViews.
        rightImage.setOnClickListener(new BackClickListener(this));
        areaButton = (TextView) rootView.findViewById(R.id.map_areaBtn);
        areaButton.setOnClickListener(new NearbyClickListener(this));
    }

    @Override
    public final boolean handleBack() {
        // Only leaves the page and returns false. Every back button on this map routes here.
        popFragment();
        return false;
    }

    private void showServiceIcons(String serviceCodes) {
        // Clears the previous marker's icons first because infoView is shared. For example, "A|B"
        // gives two icons with itemParams, and a code without a pipe gives one icon without them.
        serviceIconLayout.removeAllViews();
        if (serviceCodes.contains("|")) {
            String[] services = serviceCodes.split("\\|");
            for (int i = 0; i < services.length; i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(MyApplication.getGuiyuanjiIcon(services[i]));
                serviceIconLayout.addView(imageView, itemParams);
            }
        } else {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(MyApplication.getGuiyuanjiIcon(serviceCodes));
            serviceIconLayout.addView(imageView);
        }
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // The "postion" extra set in showAllNodes tells the markers apart: -1 is the current
        // position, and any other value indexes nodes. A marker without that int reads as 0, the
        // first node.
        if (mapType == AppConfig.networkType) {
            Bundle bundle = marker.getExtraInfo();
            int pos = bundle.getInt("postion", 0);
            if (pos == -1) {
                selectedNode = null;
                infoText.setText("当前位置");
                showServiceIcons("");
            } else {
                selectedNode = nodes.get(pos);
                infoText.setText(selectedNode.getBR_NAME());
                showServiceIcons(selectedNode.getBR_SER());
            }
            LatLng ll = marker.getPosition();
            infoWindow = new InfoWindow(infoView, ll, -103);
            baiduMap.showInfoWindow(infoWindow);
            // The tap counts as handled here only in the all-nodes mode.
            return true;
        }
        return false;
    }

    private void showAllNodes() {
        titleView5.setText(R.string.node_stack);
        baiduMap.clear();
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.animateMapStatus(update);
        // Rebuilds from MyApplication's list on each call. With a null or empty list the map stays
        // cleared and the method returns before recentering.
        positions.clear();
        nodes = MyApplication.instance.getSearchItems();
        if (nodes != null && nodes.size() > 0) {
            for (int i = 0; i < nodes.size(); i++) {
                LatLng ll = new LatLng(Double.parseDouble(nodes.get(i).getLATITUDE()),
                        Double.parseDouble(nodes.get(i).getLONGITUDE()));
                positions.add(ll);
            }
            // The current position goes last. With 3 nodes, positions holds 4 points: index 3 gets
            // selectedIcon, zIndex -1 and "postion" -1, while 0 to 2 keep their node index.
            positions.add(new LatLng(AppConfig.latitude, AppConfig.longitude));
            for (int i = 0; i < positions.size(); i++) {
                LatLng ll = positions.get(i);
                MarkerOptions option;
                Marker marker;
                Bundle bundle;
                if (i == positions.size() - 1) {
                    option = new MarkerOptions().position(ll).icon(selectedIcon).zIndex(-1);
                    marker = (Marker) baiduMap.addOverlay(option);
                    bundle = new Bundle();
                    bundle.putInt("postion", -1);
                } else {
                    option = new MarkerOptions().position(ll).icon(normalIcon).zIndex(i);
                    marker = (Marker) baiduMap.addOverlay(option);
                    bundle = new Bundle();
                    bundle.putInt("postion", i);
                }
                marker.setExtraInfo(bundle);
            }
        } else {
            return;
        }
        // Centers on the first node, not on the current position.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(positions.get(0));
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public final void onPause() {
        // The MapView receives the fragment's pause, resume and destroy calls, and onDestroy also
        // recycles both marker bitmaps.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        mapView.onDestroy();
        normalIcon.recycle();
        selectedIcon.recycle();
        super.onDestroy();
    }

}
