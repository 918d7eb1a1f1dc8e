/*
 * Lists bank card offers sorted with SORT_TYPE 2, using the same layout, banner header, filter
 * spinners and search popup as BankCardDiscountFragment. Spinner choices, search and pull gestures
 * call loadData, which builds a request map from areaId, typeId, the search text and pageNo and
 * passes it to the host's loadHotestList. appendCommercials replaces or extends the rows and
 * stores the server's page numbers, which SortRefreshListener compares to decide whether a pull-up
 * loads more. The views from initViews must exist before initListeners and initData use them.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.BankCardAdapter2;
import com.tordenix.com.android.adapter.BankCardClickListener;
import com.tordenix.com.android.adapter.BannerAdapter;
import com.tordenix.com.android.adapter.ValueListener;
import com.tordenix.com.android.activity.bankcard.BankCardDiscountActivity;
import com.tordenix.com.android.entity.bankcard.BankCardAreaList;
import com.tordenix.com.android.entity.bankcard.BankCommercial;
import com.tordenix.com.android.entity.bankcard.BankCommercialList;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.android.plugin.MyViewFlow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinevik.android.view.viewflow.ViewSwitchListener;
import com.brinevik.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BankCardSortFragment extends BaseFragment implements View.OnClickListener, ValueListener, BankCardClickListener, ViewSwitchListener {
	private PullToRefreshListView refreshList;
	private ListView bankList;
	private View headView;
	private MyViewFlow bannerFlow;
	private View popupView;
	private PopupWindow popup;
	private EditText searchInput;
	private TextView searchButton;
	private Spinner areaSpinner;
	private Spinner typeSpinner;
	private BankCardAdapter2 commercialAdapter=null;
	/**
	 * Stored by showAreas; the selection listeners read ids from it at the chosen position.
	 */
	BankCardAreaList areaList;
	int index=0;
	private List<TextView> dots=null;
	private List<BankCommercial> commercials=new ArrayList<BankCommercial>();
	private LinearLayout bannerDotLayout;
	private LinearLayout.LayoutParams dotParams;
	/**
	 * Built in the same order as areaList's areas and pre-types, which keeps spinner positions
	 * valid indexes into both.
	 */
	List<String> areaNames=null;
	List<String> typeNames=null;
	/**
	 * Sent as FIRST_SCREE and SECOND_SCREE; an empty string sends no area or type filter.
	 */
	String areaId="";
	String typeId="";
	/**
	 * Set by loadData before each request and then overwritten from the response. At the starting
	 * 0 and 0, a pull-up counts as being on the last page.
	 */
	int pageNo=0;
	int totalPages=0;
	/**
	 * Both start true, so each spinner's first selection report only clears its flag.
	 */
	boolean ignoreTypeSelection=true;
	boolean ignoreAreaSelection=true;
	private LinearLayout topLayout;
	private TextView bannerTitle;
	private BannerList bannerList;

	public BankCardSortFragment() {
		this(null);
	}

	/**
	 * Stays null with the no-argument constructor, and then handleBack and the back button skip
	 * showPopup.
	 */
	public BankCardSortFragment(BankCardDiscountActivity activity) {
		discountActivity=activity;
	}

	private BankCardDiscountActivity discountActivity;
	private View dismissView;

	@Override
	public int getLayoutId() {
		return R.layout.bank_card_new;
	}
	public void showAreas(BankCardAreaList list){
		areaList=list;
		
		//装入每一个地区的名称，用于显示
		areaNames=new ArrayList<String>();
		for(int i=0;i<areaList.getAreas().size();i++){
			areaNames.add(areaList.getAreas().get(i).getPAR_NAME());
		}
		ArrayAdapter<String> areaAdapter=new ArrayAdapter<String>(getActivity(), R.layout.spinner_bankcard, areaNames);
		areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//为地区下拉列表绑定适配器类
		areaSpinner.setAdapter(areaAdapter);
		
		//装入每一个商家类型的名称，用于显示
		typeNames=new ArrayList<String>();
		for(int x=0;x<areaList.getPreTypes().size();x++){
			typeNames.add(areaList.getPreTypes().get(x).getPAR_NAME());
		}
		ArrayAdapter<String> typeAdapter=new ArrayAdapter<String>(getActivity(), R.layout.spinner_bankcard, typeNames);
		//添加下拉列表的样式
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//为商家下拉列表绑定适配器类
		typeSpinner.setAdapter(typeAdapter);
		
	}
	
	/**
	 * Without isAppend, the old rows are cleared so the response replaces them; the adapter is
	 * attached on the first call only. Example: appending page 3 of 4 keeps earlier rows and sets
	 * pageNo 3 and totalPages 4. Non-numeric page fields throw NumberFormatException after the
	 * rows change.
	 */
	public void appendCommercials(BankCommercialList list,boolean isAppend) {
		if(isAppend!=true){
			commercials.clear();
		}
		
		if(commercialAdapter==null){
			commercialAdapter=new BankCardAdapter2(commercials,activity,this);
			refreshList.setAdapter(commercialAdapter);
		}
		
		List<BankCommercial> bc=list.getList();
		if(bc!=null&&bc.size()>0){
			for(BankCommercial b:bc){
				commercials.add(b);
			}
		}
		commercialAdapter.notifyDataSetChanged();
		
		this.pageNo=Integer.parseInt(list.getPAGE_NO());
		this.totalPages=Integer.parseInt(list.getTOTAL_PAGE());
	}

	public void showBanners(BannerList list) {
		this.bannerList=list;
		dots=new ArrayList<TextView>();
		dotParams = new LinearLayout.LayoutParams(16, 16);// 实例化一个组件布局
		dotParams.leftMargin = 8;// 设置组件间隔
		dotParams.rightMargin = 8;
		// One dot per banner, with dot y red when 3000 % size == y. For 5 banners, 3000 % 5 = 0
		// lights dot 0; for 9 banners, 3000 % 9 = 3 lights dot 3.
		for(int y=0;y<list.getList().size();y++){
			TextView textView=new TextView(getActivity());
			textView.setLayoutParams(dotParams);
			if(3000%list.getList().size()==y){
				textView.setBackgroundResource(R.drawable.banner_circle_red);
			}else{
				textView.setBackgroundResource(R.drawable.circle_white);
			}
			textView.setGravity(Gravity.CENTER);
			dots.add(textView);
			bannerDotLayout.addView(textView);
		}
		
		bannerFlow.setAdapter(new BannerAdapter(getActivity(), list,this));
		bannerFlow.setmSideBuffer(list.getList().size());
		bannerFlow.setTimeSpan(4500);
		// onViewSwitched reduces the start index 3000 modulo the banner count, which keeps the
		// first banner in step with the red dot.
		bannerFlow.setSelection(3000);
		bannerFlow.startAutoFlowTimer();
	}

	@Override
	public void onValue(String value,String title) {
		BaseFragment fragment=new WebViewFragment();
		Bundle args=new Bundle();
		args.putString("PageURL", value);
		args.putString("Title", title);
		fragment.setArguments(args);
		switchFragment(fragment);
	}
	@Override
	public void onBankCardClick(String value, String goodsId, String careId) {
		BaseFragment fragment=new WebViewFragment();
		Bundle args=new Bundle();
		args.putInt("TYPE", 1);
		args.putString("PageURL", value);
		args.putString("Title", getResources().getString(R.string.bank_card_offer));
		args.putString("GOODS_ID", goodsId);
		args.putString("CARE_ID", careId);
		fragment.setArguments(args);
		switchFragment(fragment);
	}
	/***
	 * 取数据
	 * @param search
	 */
	public void loadData(String search,boolean isAppend,boolean isClean) {
		if(isAppend){
			pageNo++;
		}else{
			pageNo=1;
		}
		Map<String,Object> map=new HashMap<String,Object>();
		// Unlike the discount fragment, this always sends an empty MERC_ID.
		map.put("FIRST_SCREE", areaId); //地区
		map.put("SECOND_SCREE", typeId);//分类
		map.put("LANGUAGE", AppConfig.language);//语言
		map.put("MERC_ID", "");  //商家
		map.put("INPUT_CONTENT", search); //内容
		
		map.put("SORT_TYPE", "2");  //最新好抵还是最热好抵
		map.put("PAGE_NO", String.valueOf(pageNo)); 
		((BankCardDiscountActivity)getActivity()).loadHotestList(map,isAppend,isClean);
	}
	
	@Override
	public void onViewSwitched(int currentIndex){
		for(int y=0;y<bannerList.getList().size();y++){
			if(y==currentIndex%bannerList.getList().size()){
				dots.get(y).setBackgroundResource(R.drawable.circle_red);
			}else{
				dots.get(y).setBackgroundResource(R.drawable.circle_white);
			}
		}
		bannerTitle.setText(bannerList.getList().get(currentIndex%bannerList.getList().size()).getTITLE());
	}

	@Override
	public void initViews() {
		headView=LayoutInflater.from(activity).inflate(R.layout.listview_head, null);
		button = (Button) rootView.findViewById(R.id.leftBtn);
		titleView = (TextView) rootView.findViewById(R.id.topTitle);
		imageView = (ImageView) rootView.findViewById(R.id.rightBtn);
		areaSpinner = (Spinner) rootView.findViewById(R.id.spinner_area);
		typeSpinner = (Spinner) rootView.findViewById(R.id.spinner_class);
		bannerFlow=(MyViewFlow) headView.findViewById(R.id.viewflow_mybank);

		refreshList = (PullToRefreshListView) rootView.findViewById(R.id.listview_bankcard);
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// The header is added before appendCommercials first attaches an adapter.
		bankList=refreshList.getRefreshableView();
		
		//添加listview的头部布局
		bankList.addHeaderView(headView);
		
		popupView=LayoutInflater.from(activity).inflate(R.layout.popwindow_bankcard, null);
		searchButton=(TextView) popupView.findViewById(R.id.imgbtn_search_info);
		searchInput=(EditText) popupView.findViewById(R.id.edit_search_info);
		dismissView=popupView.findViewById(R.id.popwindow_bankcard_dismiss);
		
		topLayout=(LinearLayout) rootView.findViewById(R.id.topLayout);
	
		titleView.setText(R.string.bank_card_offer);
		
		bannerDotLayout=(LinearLayout) headView.findViewById(R.id.redLayout);

		bannerTitle=(TextView) headView.findViewById(R.id.txt_banners);
	}
	
	@Override
	public void initListeners() {
		button.setOnClickListener(this);
		imageView.setOnClickListener(this);
		bannerFlow.setOnViewSwitchListener(this);
		searchButton.setOnClickListener(this);
		dismissView.setOnClickListener(this);
		// Pull gestures go to SortRefreshListener; the spinners report to AreaSelectListener and
		// PreTypeSelectListener.
		refreshList.setOnRefreshListener(new SortRefreshListener(this));

		areaSpinner.setOnItemSelectedListener(new AreaSelectListener(this));
		typeSpinner.setOnItemSelectedListener(new PreTypeSelectListener(this));
	}
	
	@Override
	public void initData() {
		imageView.setImageResource(R.drawable.bankcard_search);
		imageView.setVisibility(View.VISIBLE);
		
		// A focusable, full-size popup whose background and outside-touchable setting let a touch
		// outside close it.
		popup = new PopupWindow(popupView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,true);
		popup.setAnimationStyle(R.style.AnimBottom); 
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
	}
	
	@Override
	public boolean handleBack() {
		if(discountActivity!=null){
			discountActivity.showPopup();
		}
		return false;
	}
	
	public void stopRefresh(){
		refreshList.onRefreshComplete();
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.leftBtn:
			// Closes an open popup first. Otherwise it asks the host to show its popup and
			// finishes the activity.
			if(popup.isShowing()){
				popup.dismiss();
			}else{
				if(discountActivity!=null){
					discountActivity.showPopup();
				}
				activity.finish();
			}
			break;
		case R.id.rightBtn:
			if(popup.isShowing()){
				popup.dismiss();
			}else{
				popup.showAsDropDown(topLayout);
			}
			break;
		case R.id.imgbtn_search_info:
			showProgressDialog();
			// This request uses the filters still in place, which are reset just after, so later
			// loads start unfiltered. The text is read before the input is cleared.
			loadData(searchInput.getText().toString(),false,false);
			
			this.areaId="";
			this.typeId="";
			// A spinner that moves reports setSelection later, during layout: its flag swallows that
			// report. A spinner already at 0 reports nothing, so its flag stays clear.
			ignoreAreaSelection=areaSpinner.getSelectedItemPosition()!=0;
			ignoreTypeSelection=typeSpinner.getSelectedItemPosition()!=0;
			areaSpinner.setSelection(0);
			typeSpinner.setSelection(0);
			
			popup.dismiss();
			searchInput.setText("");
			break;
		case R.id.popwindow_bankcard_dismiss:
			// The decor view and its window token can both be missing, so the keyboard is hidden
			// only when both exist.
			View view = activity.getWindow().peekDecorView();
			if (view != null) {
				if (view.getWindowToken() != null)
				{
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
			if(popup.isShowing()){
				popup.dismiss();
			}
			
			break;
		}
	}

}
