/*
 * Shows the details of one node passed in the arguments and offers three actions from them.
 * initData reads the serialized "Node" and "MapType" arguments, fills the text views, adds one
 * icon per service code, and shows the online-number button only when the service string contains
 * "Q". onClick either dials the shown phone number, opens NodeMapFragment on this node, or opens a
 * WebViewFragment for online number taking. The back button and handleBack pop the page. The map
 * and web actions both read the node field set in initData, so those clicks rely on initData
 * having run first.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.nodemap.NodeMapFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.brinevik.config.AppConfig;

public final class NodeInfoFragment extends BaseFragment implements View.OnClickListener {
    private Button backButton;
    private Button onlineNumButton;
    private TextView titleView6;
    private LinearLayout serviceIconLayout;
    /**
     * Shared layout params for the service icons: wrap content with a 10 px right margin, built in
     * initData.
     */
    private LinearLayout.LayoutParams iconParams;
    private TextView bankNameView;
    private TextView distanceView;
    private TextView addressView;
    private TextView hoursView;
    private TextView phoneView;
    private TextView faxView;
    private LinearLayout phoneLayout;
    private LinearLayout mapLayout;
    private SearchItemInfo node;

    /**
     * Read from the "MapType" argument, defaulting to 0 when the key is absent.
     */
    private int mapType = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_node_info;
    }

    @Override
    public final void initViews() {
        backButton = (Button) rootView.findViewById(R.id.leftBtn);
        titleView6 = (TextView) rootView.findViewById(R.id.topTitle);
        bankNameView = (TextView) rootView.findViewById(R.id.nodeBankNameTv);
        distanceView = (TextView) rootView.findViewById(R.id.nodeBankDistenceTv);
        addressView = (TextView) rootView.findViewById(R.id.nodeBankAddressTv);
        hoursView = (TextView) rootView.findViewById(R.id.nodeBankHoursTv);
        phoneView = (TextView) rootView.findViewById(R.id.nodeBankPhoneTv);
        faxView = (TextView) rootView.findViewById(R.id.nodeBankFaxTv);
        onlineNumButton = (Button) rootView.findViewById(R.id.nodeOnlineNumBtn);
        serviceIconLayout = (LinearLayout) rootView.findViewById(R.id.typeLLayout);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.fragment_node_info_lin_phone);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.fragment_node_info_lin_map);
    }

    @Override
    public final void initListeners() {
        onlineNumButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = 10;
        titleView6.setText(R.string.node_stack);
        // The arguments must hold a "Node" entry; with no arguments, or no node under that key,
        // the calls below throw.
        Bundle bundle = getArguments();
        node = (SearchItemInfo) bundle.getSerializable("Node");
        mapType = bundle.getInt("MapType", 0);
        bankNameView.setText(node.getBR_NAME());
        // The distance is shown as given with a "KM" suffix, so 1.2 becomes "1.2KM".
        distanceView.setText(node.getDistance() + "KM");
        addressView.setText(node.getADDR());
        hoursView.setText(node.getBIZ_TIME());
        phoneView.setText(node.getTEL());
        faxView.setText(node.getFAX());
        String services = node.getBR_SER();
        // A service string such as "A|B|Q" splits on the escaped pipe into three codes and gets
        // three icons with the shared margin. A string without a pipe is treated as one code and
        // gets one icon, added without those params.
        if (services.contains("|")) {
            String[] serviceCodes = services.split("\\|");
            for (int i = 0; i < serviceCodes.length; i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(MyApplication.getGuiyuanjiIcon(serviceCodes[i]));
                serviceIconLayout.addView(imageView, iconParams);
            }
        } else {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(MyApplication.getGuiyuanjiIcon(services));
            serviceIconLayout.addView(imageView);
        }
        // Q -线上取号
        if (services.contains("Q")) {
            onlineNumButton.setVisibility(View.VISIBLE);
        } else {
            onlineNumButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final boolean handleBack() {
        popFragment();
        return false;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment fragment;
        Bundle data;
        switch (view.getId()) {
            case R.id.leftBtn:
                popFragment();
                break;
            case R.id.fragment_node_info_lin_phone:// 电话
                // The text currently in phoneView goes after a "tel:+853" prefix. ACTION_DIAL only
                // opens the dialer with that number filled in and does not place the call.
                Uri uri = Uri.parse("tel:+853" + phoneView.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.fragment_node_info_lin_map: // 地图
                String s = String.valueOf(mapType);
                // Opens the map for this node only, always with MapType 2 and the same node
                // object.
                NodeMapFragment nodeMapFragment = new NodeMapFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Node", node);
                bundle.putInt("MapType", 2);
                nodeMapFragment.setArguments(bundle);
                switchFragment(nodeMapFragment);
                break;
            case R.id.nodeOnlineNumBtn:
                fragment = new WebViewFragment();
                data = new Bundle();
                // The three branches differ only in the lang value of the query string, which
                // equals AppConfig.language; for any other language value no "PageURL" is put.
                if (AppConfig.language.equals("0")) {
                    data.putString("PageURL", "page/otn/online_no/t8kNo.html?lang=0&brNo=" + node.getBR_NO());
                } else if (AppConfig.language.equals("1")) {
                    data.putString("PageURL", "page/otn/online_no/t8kNo.html?lang=1&brNo=" + node.getBR_NO());
                } else if (AppConfig.language.equals("2")) {
                    data.putString("PageURL", "page/otn/online_no/t8kNo.html?lang=2&brNo=" + node.getBR_NO());
                }
                // "ldyh" is set to true for every online-number page opened from here.
                data.putBoolean("ldyh", true);
                fragment.setArguments(data);
                switchFragment(fragment);
                break;
        }
    }
}
