/*
 * Backs an editable list of exchange-rate entries, each row showing the entry's coin image and
 * name with a delete button. The list passed in is used directly: removeRate and addRate change it
 * and call notifyDataSetChanged so the list redraws. Each bind attaches a new
 * RateDeleteClickListener for its position, which edits the same list, saves it and refreshes this
 * adapter.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.rate.RateMenuVo;

import java.util.List;

/**
 * Title: RateAdapter.java<br>
 * Description: 汇率项目设置<br>
 */
public final class RateAdapter extends BaseAdapter {

    Context context = null;

    /**
     * Package-visible so RateDeleteClickListener can read it, shrink it and persist it.
     */
    List<RateMenuVo> rates = null;

    /**
     * Becomes true through enableEditMode, which also triggers a redraw.
     */
    boolean editable = false;

    /**
     * 构造器
     */
    public RateAdapter(Context context, List<RateMenuVo> rates) {
        super();
        this.context = context;
        this.rates = rates;
    }

    public void enableEditMode() {
        editable = true;
        this.notifyDataSetChanged();
    }

    /**
     * List.remove(int) shifts later entries up by one; an out-of-range position throws
     * IndexOutOfBoundsException before any redraw.
     */
    public void removeRate(int position) {
        rates.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * The position may range from 0 to size; with 3 entries, position 3 appends at the end.
     */
    public void addRate(RateMenuVo rate, int position) {
        rates.add(position, rate);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return rates.size();
    }

    @Override
    public Object getItem(int position) {

        return rates.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RateViewHolder holder = null;
        if (convertView == null) {
            holder = new RateViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.listview_item_exchange_rate_coin, null);
            holder.coinImage = (ImageView) convertView
                    .findViewById(R.id.imgbtn_exchange_coin_src);
            holder.deleteButton = (ImageButton) convertView
                    .findViewById(R.id.imgbtn_exchange_coin_delete);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.imgbtn_exchange_coin_txt);
            holder.moveButton = (ImageButton) convertView
                    .findViewById(R.id.imgbtn_exchange_coin_move);
            convertView.setTag(holder);
        } else {
            holder = (RateViewHolder) convertView.getTag();
        }
        // 给控件赋值
        holder.coinImage.setImageResource(rates.get(position).getImageId());
        holder.nameText.setText(rates.get(position).getMenuName());
        // A new listener on each bind keeps the captured position matched to the row's current
        // entry when the view is recycled.
        holder.deleteButton
                .setOnClickListener(new RateDeleteClickListener(this, position));
        return convertView;
    }
}
