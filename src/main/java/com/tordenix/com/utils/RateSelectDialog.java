/*
 * Dialog listing RateLocalListVo entries, centred and sized to four fifths of the screen height. A
 * tap goes to RateItemClickListener, which writes selectedRate here and reports it through the
 * callback.
 */
package com.tordenix.com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ListView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.RateSpinnerAdapter;
import com.tordenix.com.android.entity.rate.RateLocalListVo;

import java.util.List;

public final class RateSelectDialog extends Dialog
{
	private ListView listView;
	private RateSpinnerAdapter adapter;
	
	/**
	 * Package-private so RateItemClickListener can read the tapped entry and then clear the list.
	 */
	List<RateLocalListVo> rates;
	RateLocalListVo selectedRate;
	
    public RateSelectDialog(Activity activity, List<RateLocalListVo> mRates, String key, RateSelectCallback callback) 
    {
        super(activity);
        
        this.rates = mRates;
        
        DisplayMetrics dm = new DisplayMetrics(); 
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        setContentView(R.layout.rate_dialogspinner_xml);
        getWindow().getAttributes().gravity = Gravity.CENTER;    //设置对话框位置在屏幕中间
        // Multiplies before dividing: a 1920-pixel-high screen gives 1920*4/5 = 1536.
        getWindow().getAttributes().height = dm.heightPixels * 4 / 5;    //设置对话框高度为屏幕高度的4/5
        
        //关注处理item选中事件
        listView = (ListView) findViewById(R.id.list);

        listView.setOnItemClickListener(new RateItemClickListener(this, callback, key));
        
    	// Adapter and rates share mRates, so list positions match indexes in rates.
    	adapter = new RateSpinnerAdapter(activity, mRates);
    	listView.setAdapter(adapter);
    	
    }
}
