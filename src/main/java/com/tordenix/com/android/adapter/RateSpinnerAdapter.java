/*
 * Supplies rows for a currency selection list from RateLocalListVo entries, recycling row views
 * through a RateSpinnerHolder kept in each view's tag. The text of each row depends on
 * AppConfig.language at bind time.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.rate.RateLocalListVo;
import com.brinevik.config.AppConfig;

import java.util.List;

/**
 * 币种选择下拉列表
 */
public final class RateSpinnerAdapter extends BaseAdapter {
	private Context context;
	private List<RateLocalListVo> rateList;
	private LayoutInflater inflater = null;
	
	public RateSpinnerAdapter(Context context, List<RateLocalListVo> rateList){
		this.context = context;
		this.rateList = rateList;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return rateList.size();
	}

	@Override
	public Object getItem(int position) {
		return rateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RateSpinnerHolder holder ;
        // The first use of a row view inflates it and caches its text view in the holder; later
        // binds reuse both.
        if(convertView == null){        
        	holder = new RateSpinnerHolder(this);
        	convertView = inflater.inflate(R.layout.rate_spinner_dialog_adapter_xml, null);
        	holder.rateText = (TextView) convertView.findViewById(R.id.rate_spinnerDialog_TV);
        	convertView.setTag(holder);
        } else {    
        	holder = (RateSpinnerHolder)convertView.getTag();
        }
        
        //语言为"1"时只显示币种代码，否则显示名称加代码
        if("1".equals(AppConfig.language)){
        	// With language "1" only the code shows; otherwise the name is followed directly by
        	// the code with no separator. position is below getCount, so the modulo leaves it
        	// unchanged.
        	holder.rateText.setText(rateList.get(position % rateList.size()).getRateCode());
        } else {
        	holder.rateText.setText(rateList.get(position % rateList.size()).getRateName() + rateList.get(position % this.rateList.size()).getRateCode());
        }
        return convertView;
    }

}
