/*
 * Shows one row per entry of a ShakeItem's detail list, each giving a currency, a book balance and
 * an available balance. Row views are recycled through a ShakeDetailHolder stored as the view tag.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.shake.ShakeItem;
import com.tordenix.com.android.entity.shake.ShakeItemVo;

/**
 * 摇一摇详情适配器
 */
public final class ShakeDetailAdapter extends BaseAdapter{
	
	Context context;
	int index=0;
	
	ShakeItem shakeItem;
	
	public ShakeDetailAdapter(ShakeItem shakeItem, Context context){
		this.shakeItem = shakeItem;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The row count follows the detail list's current size, read anew on each call.
		return shakeItem.getDetaList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole ShakeItem for every position, not the row's entry; callers that need
		// one row must go through getDetaList.
		return shakeItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShakeDetailHolder holder;
        // New views are inflated once; recycled ones come back with their holder.
        if(convertView == null){           
        	holder = new ShakeDetailHolder(this);
            
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shake_list_dialog_infos, null);
            
            holder.ccyText = (TextView) convertView.findViewById(R.id.txt_dialog_duo1);//币种
            holder.currBalText = (TextView) convertView.findViewById(R.id.txt_dialog_duo2);//账面金额
            holder.availBalText = (TextView) convertView.findViewById(R.id.txt_dialog_duo3);//可用金额
            convertView.setTag(holder);
        } else {
        	holder = (ShakeDetailHolder)convertView.getTag();
        }
        
        // Each list element is cast to ShakeItemVo, so the list must hold only that type or
        // binding throws ClassCastException.
        holder.ccyText.setText(((ShakeItemVo) shakeItem.getDetaList().get(position)).getCcy());
        holder.currBalText.setText(((ShakeItemVo) shakeItem.getDetaList().get(position)).getCurrBal());
        holder.availBalText.setText(((ShakeItemVo) shakeItem.getDetaList().get(position)).getAvalBal());
        
        return convertView;
    }
}
