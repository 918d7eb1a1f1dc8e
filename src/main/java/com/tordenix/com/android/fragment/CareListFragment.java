/*
 * Shows the products the user follows, which are stored as a comma-separated ID string under
 * proCareList in SecurePreferences. refreshCareList turns that string into one PREF_ID map per ID
 * and posts the list to mcommon/collect_list.do. CareListCallback then refills the shared careList
 * that ProCareAdapter renders. Cancelling a follow removes the ID from the stored string and
 * reloads. Pull-to-refresh goes through CareRefreshListener back into refreshCareList, and the
 * empty-state layout replaces the list when no usable ID remains.
 */
package com.tordenix.com.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.ProCareAdapter;
import com.tordenix.com.android.adapter.ProCancelCareCallback;
import com.tordenix.com.android.adapter.ProGoWebCallback;
import com.tordenix.com.android.entity.pro.ProCare;
import com.tordenix.com.android.entity.pro.ProCareList;
import com.tordenix.com.android.fragment.web.WebViewFragment;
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

/**
 * 已关注的产品列表
 */
public final class CareListFragment extends BaseFragment implements OnClickListener, ProCancelCareCallback, ProGoWebCallback{

	/**
	 * These fields are package-private so that CareListCallback, in the same package, can switch
	 * these views and stop the refresh animation.
	 */
	PullToRefreshListView pullListView;
	LinearLayout topLayout;
	TextView titleView8; // 顶部标题
	ListView listView;
	RelativeLayout titleLayout; // 标题布局
	LinearLayout noContentLayout; // 无内容时的布局
	TextView noContentText;
	SharedPreferences carePrefs;
	
	ProCareAdapter adapter;
	/**
	 * ProCareAdapter shares this list, and it is only cleared and refilled in place, so the
	 * adapter's reference stays current.
	 */
	List<ProCare> careList = new ArrayList<ProCare>();
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_bankcard_regeist;
	}

	@Override
	public void initViews() {
		button = (Button) rootView.findViewById(R.id.leftBtn);
		titleView = (TextView) rootView.findViewById(R.id.topTitle);
		imageView = (ImageView) rootView.findViewById(R.id.rightBtn);
		imageView.setImageResource(R.drawable.bankcard_search);
		imageView.setVisibility(View.INVISIBLE);
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listview_bankcard_regeist);
		listView = (ListView) pullListView.getRefreshableView();
		
		carePrefs = getActivity().getSharedPreferences("careID_List_pro", Context.MODE_PRIVATE);
		titleView8 = (TextView) rootView.findViewById(R.id.topTitle);
		titleView8.setText(R.string.product_service);
		topLayout = (LinearLayout) rootView.findViewById(R.id.topLayout);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.listview_bankcard_regeist_topTitle);
		noContentLayout = (LinearLayout) rootView.findViewById(R.id.listview_bankcard_regeist_noContent);
		noContentText = (TextView) rootView.findViewById(R.id.listview_bankcard_regeist_noContent_text);
		noContentText.setText(R.string.fragment_bankcard_regeist_ninweiguanzhu_02);
	}

	@Override
	public void initListeners() {
		button.setOnClickListener(this);
		imageView.setOnClickListener(this);
		pullListView.setOnRefreshListener(new CareRefreshListener(this));
	}

	@Override
	public void initData() {
		// The adapter has to exist before refreshCareList runs, because its empty-state branches
		// call adapter.notifyDataSetChanged.
		adapter = new ProCareAdapter(careList, activity, this, this);
		pullListView.setAdapter(adapter);
		refreshCareList();
	}

	@Override
	public boolean handleBack() {
		return false;
	}
	
	@Override
	public void onProCancelCare(String proId) {
		String strTemp;
		if (SecurePreferences.getString("proCareList") != null) {
			strTemp = SecurePreferences.getString("proCareList");
			List<String> keptIds = new ArrayList<String>();
			for (String savedId : strTemp.split(",")) {
				if (!StringUtils.equals(savedId, proId)) {
					keptIds.add(savedId);
				}
			}
			strTemp = StringUtils.join(keptIds.toArray(), ",");
			if (StringUtils.equals(strTemp, "")) { // 如果全部取消关注，则清除保存的记录
				SecurePreferences.putString("proCareList", null);
			} else {
				SecurePreferences.putString("proCareList", strTemp);
			}
		}
		refreshCareList();
	}
	
	@Override
	public void onProGoWeb(String url, String goodsId) {
		BaseFragment fragment = new WebViewFragment();
		Bundle data = new Bundle();
		data.putInt("TYPE", 2);
		data.putString("PageURL", url);
		data.putString("Title", getResources().getString(R.string.product_service));
		data.putString("GOODS_ID", goodsId);
		fragment.setArguments(data);
		switchFragment(fragment);
	}
	
	/**
	 * The empty-state layout appears when nothing is stored, when the stored string is empty, or
	 * when every piece is empty. Otherwise each non-empty ID is sent with the app language. For
	 * example, "a,,b" yields two maps, while "," splits into zero pieces and takes the empty
	 * branch.
	 */
	public void refreshCareList() {
		if (SecurePreferences.getString("proCareList") != null) {
			String proIDList = SecurePreferences.getString("proCareList");
			if (!StringUtils.equals(proIDList, "")) {
				String[] proID = proIDList.split(",");
				String[] id = new String[proID.length];
				List<Map<String, String>> proIdList = new ArrayList<Map<String, String>>();
				Map<String, Object> params = new HashMap<String, Object>();
				for (int i = 0; i < id.length; i++) {
					Map<String, String> careProId = new HashMap<String, String>();
					id[i] = proID[i];
					if (!StringUtils.equals(id[i], "")) {
						careProId.put("PREF_ID", id[i]);
						proIdList.add(careProId);
					}
				}
				if (proIdList.size() > 0) {
					params.put("List", proIdList);
					params.put("LANGUAGE", AppConfig.language);
					// CareListCallback.onFinish dismisses this dialog.
					showProgressDialog();
					HttpHelper.post(HttpTools.getClient(activity), "mcommon/collect_list.do", params, new CareListCallback(this, ProCareList.class));
				} else {
					titleLayout.setVisibility(View.GONE);
					pullListView.setVisibility(View.GONE);
					noContentLayout.setVisibility(View.VISIBLE);
					noContentText.setVisibility(View.VISIBLE);
					if (careList != null) {
						careList.clear();
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				// This branch leaves careList and the adapter untouched, unlike the other two
				// empty-state branches.
				titleLayout.setVisibility(View.GONE);
				pullListView.setVisibility(View.GONE);
				noContentLayout.setVisibility(View.VISIBLE);
				noContentText.setVisibility(View.VISIBLE);
			}
		} else {
			titleLayout.setVisibility(View.GONE);
			pullListView.setVisibility(View.GONE);
			noContentLayout.setVisibility(View.VISIBLE);
			noContentText.setVisibility(View.VISIBLE);
			careList.clear();
			adapter.notifyDataSetChanged();
			// No request is sent here, so CareListCallback.onFinish will not run, and the refresh
			// animation is stopped directly.
			pullListView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks on the hidden search image match no case.
		switch (v.getId()) {
		case R.id.leftBtn:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		}
	}
}
