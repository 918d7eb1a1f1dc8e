/*
 * Lists exchange rates against HKD or MOP. rateType picks the data set ("1" uses hkdList, "2" uses
 * mopList), and rateMode picks the buy and sell columns ("1" the TTB/TTS getters, "2" the CB/CS
 * getters). Each getView inflates a fresh row, fills the flag, names and rates, and attaches a
 * RateDetailClickListener. That listener reads this adapter's hkdList, mopList, rateType, context
 * and listener fields at click time. setCurrencyIcon maps a currency code to a flag drawable and,
 * depending on AppConfig.language, either the bare code or a localized name plus code.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.rate.RateListVo;
import com.tordenix.com.android.fragment.rate.RatePremiumFragment;
import com.brinevik.config.AppConfig;
import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;

/**
 * 汇率列表适配器
 */
public final class RateMainAdapter extends BaseAdapter{

	/** 列表香港数据 */
	ArrayList<RateListVo> hkdList;
	/** 列表澳门数据 */
	ArrayList<RateListVo> mopList;
	
	/** 上下文 */
	Context context;
	
	/** 参数：列表类型(香港,澳门) */
	String rateType;
	
	/** 参数：汇率模式 */
	private String rateMode;
	
	/**
	 * Fetched once in the constructor and reused to inflate every row.
	 */
	private LayoutInflater inflater;
	
	/** 跳转汇率详情使用 */
	RatePremiumFragment listener;
	
	/**
	 * 构造方法
	 * @param hkdList 香港汇率数据
	 * @param mopList 澳门汇率数据
	 * @param context 上下文
	 * @param listener 跳转汇率详情使用
	 * @param rateType 列表类型
	 * @param rateMode 汇率模式
	 */
	public RateMainAdapter(ArrayList<RateListVo> hkdList, 
			ArrayList<RateListVo> mopList,
			Context context, 
			RatePremiumFragment listener,
			String rateType, 
			String rateMode) {
		// Lists are kept by reference, so later changes by the caller appear on the next getCount
		// or getView.
		this.listener = listener;
		this.hkdList = hkdList;
		this.mopList = mopList;
		this.context = context;
		this.rateType = rateType;
		this.rateMode = rateMode;
		// The inflater is looked up from context right away, so a null context fails here rather
		// than on the first getView.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null or empty rateType gives 0 rows, as does any value other than "1" or "2".
		if(!StringUtils.isNotEmpty(rateType)){
			return 0;
		}
		if("1".equals(rateType)){//香港
			return hkdList.size();
		}else if("2".equals(rateType)){//澳门
			return mopList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Mirrors getCount: the item comes from the list rateType selects, and null comes back
		// when rateType is empty or unknown.
		if(!StringUtils.isNotEmpty(rateType)){
			return null;
		}
		if("1".equals(rateType)){//香港
			return hkdList.get(position);
		}else if("2".equals(rateType)){//澳门
			return mopList.get(position);
		}
		// Reached when rateType is non-empty but neither "1" nor "2".
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is always replaced by a fresh inflation, so rows are never recycled; as
			// a result even rows keep the layout's own background, since only odd rows are
			// painted.
			convertView = inflater.inflate(R.layout.rate_main_adapter, null);
			LinearLayout rowLayout = (LinearLayout) convertView.findViewById(R.id.rateMain_LL);
			ImageView flagIcon = (ImageView) convertView.findViewById(R.id.rateMain_ImageView);
			TextView countryView = (TextView) convertView.findViewById(R.id.rateMain_Country_TV);
			TextView codeView = (TextView) convertView.findViewById(R.id.rateMain_Country_Code_TV);
			TextView buyView = (TextView) convertView.findViewById(R.id.rateMain_Buy_TV);
			TextView sellView = (TextView) convertView.findViewById(R.id.rateMain_Sell_TV);
			
			// Odd positions such as 1 and 3 get a grey background of RGB 208, 208, 208, which
			// stripes the list.
			if ((position % 2) != 0) {
				rowLayout.setBackgroundColor(Color.rgb(208, 208, 208));
			}
			// One of four branches runs when rateType and rateMode are each "1" or "2"; for any
			// other pair the row keeps the layout's default texts and icon, yet still gets the
			// click listener.
			if("1".equals(rateType) && "1".equals(rateMode)){//香港 TTB/TTS
				// position stays below getCount, so the modulo returns it unchanged, e.g. position
				// 3 with 10 entries reads index 3.
				setCurrencyIcon(flagIcon, countryView, codeView, hkdList.get(position % hkdList.size()).getCurrency());
				// A rate equal to the string "0" is shown as "------"; any other value is shown as
				// given.
				if("0".equals(hkdList.get(position % hkdList.size()).getTTBRate())){
					buyView.setText("------");
				} else {
					buyView.setText(hkdList.get(position % hkdList.size()).getTTBRate());
				}
				// The sell column follows the same "0" rule, read from getTTSRate.
				if("0".equals(hkdList.get(position % hkdList.size()).getTTSRate())){
					sellView.setText("------");
				} else {
					sellView.setText(hkdList.get(position % hkdList.size()).getTTSRate());
				}
			}else if("2".equals(rateType) && "1".equals(rateMode)){//澳门 TTB/TTS
				// Same rules as the HKD branch, reading mopList.
				setCurrencyIcon(flagIcon, countryView, codeView, mopList.get(position % mopList.size()).getCurrency());
				if("0".equals(mopList.get(position % mopList.size()).getTTBRate())){
					buyView.setText("------");
				} else {
					buyView.setText(mopList.get(position % mopList.size()).getTTBRate());
				}
				if("0".equals(mopList.get(position % mopList.size()).getTTSRate())){
					sellView.setText("------");
				} else {
					sellView.setText(mopList.get(position % mopList.size()).getTTSRate());
				}
			}else if("1".equals(rateType) && "2".equals(rateMode)){//香港 CB/CS
				setCurrencyIcon(flagIcon, countryView, codeView, hkdList.get(position % hkdList.size()).getCurrency());
				if("0".equals(hkdList.get(position % hkdList.size()).getCBRate())){
					buyView.setText("------");
				} else {
					buyView.setText(hkdList.get(position % hkdList.size()).getCBRate());
				}
				if("0".equals(hkdList.get(position % hkdList.size()).getCSRate())){
					sellView.setText("------");
				} else {
					sellView.setText(hkdList.get(position % hkdList.size()).getCSRate());
				}
			}else if("2".equals(rateType) && "2".equals(rateMode)){//澳门 CB/CS
				setCurrencyIcon(flagIcon, countryView, codeView, mopList.get(position % mopList.size()).getCurrency());
				// Rates arrive as strings, so "0.0" or "0.00" is not caught by the "0" check and
				// is shown as written.
				if("0".equals(mopList.get(position % mopList.size()).getCBRate())){
					buyView.setText("------");
				} else {
					buyView.setText(mopList.get(position % mopList.size()).getCBRate());
				}
				if("0".equals(mopList.get(position % mopList.size()).getCSRate())){
					sellView.setText("------");
				} else {
					sellView.setText(mopList.get(position % mopList.size()).getCSRate());
				}
			}
			//设置点击详情事件
			rowLayout.setOnClickListener(new RateDetailClickListener(this, position));
		// The row returned carries a RateDetailClickListener bound to this position, which opens
		// the detail page for the same entry.
		return convertView;
	}

	
	
	/**
	 * 设置币种图标及名称
	 */
	private void setCurrencyIcon(ImageView flagIcon, TextView countryView, TextView codeView, String currency) {
		// Every branch follows one pattern. With AppConfig.language "1", countryView gets the code
		// itself and codeView is left as it was; otherwise countryView gets the localized name
		// from resources and codeView the code.
		if("USD".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_USD));
				codeView.setText(currency);
			}
			// The flag drawable is set whatever the language.
			flagIcon.setBackgroundResource(R.drawable.icon_meiyuan);
		}else if("GBP".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_GBP));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_yingbang);
		}else if("JPY".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_JPY));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_riyuan);
		}else if("AUD".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_AUD));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_aozhouyuan);
		}else if("NZD".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_NZD));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_xinxilanyuan);
		}else if("CAD".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_CAD));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_jianada);
		}else if("CHF".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_CHF));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_ruishifalang);
		}else if("EUR".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_EUR));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_ouyuan);
		}else if("RMB".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_RMB));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_renminbi);
		}else if("SGD".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_SGD));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_xinjiapoyuan);
		}else if("DKK".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_DKK));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_danmai);
		}else if("SEK".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_SEK));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_ruidian);
		}else if("PHP".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_PHP));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_feilvbin);
		}else if("THB".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_THB));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_taiguozhu);
		}else if("TWD".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_TWD));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_xintaibi);
		}else if("KRW".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_KRW));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_hanguoyuan);
		}else if("MYR".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_MYR));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_malaxiyayuan);
		}else if("BND".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_BND));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_wenlai);
		}else if("INR".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_INR));
				codeView.setText(currency);
			}
			flagIcon.setBackgroundResource(R.drawable.icon_yindu);
		}else if("AED".equals(currency)){
			if("1".equals(AppConfig.language)){
				countryView.setText(currency);
			}else{
				countryView.setText(context.getResources().getString(R.string.rate_currency_AED));
				codeView.setText(currency);
			}
			// AED is the last code checked; a currency not matched above, including null, leaves
			// the flag, name and code views as the layout defined them.
			flagIcon.setBackgroundResource(R.drawable.icon_alianqiu);
		}
	}
}
