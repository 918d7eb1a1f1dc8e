/*
 * Shows rate entries, each with a checkbox for choosing it, and keeps the choices in
 * checkedStates, a list of booleans parallel to rates that starts all false. Every getView call
 * inflates a fresh row, restores its checkbox from checkedStates and attaches a
 * RateCheckChangeListener that writes changes back. The selection therefore lives in the list
 * rather than in the views. Callers read the choices through getCheckedStates, which returns the
 * live list.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.rate.RateMenuVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: RateSelectAdapter.java<br>
 * Description: 汇率项目选择<br>
 */
public final class RateSelectAdapter extends BaseAdapter {
    private List<RateMenuVo> rates = null;
    private LayoutInflater mInflater = null;
    /**
     * Index i belongs to entry i of rates; the list is sized only in the constructor.
     */
    ArrayList<Boolean> checkedStates = null;
    private Context context = null;

    /**
     * 构造器
     */
    public RateSelectAdapter(Context context, List<RateMenuVo> rates) {
        super();
        this.context = context;
        this.rates = rates;
        checkedStates = new ArrayList<Boolean>();
        int count = rates.size();
        for (int i = 0; i < count; i++) {
            checkedStates.add(false);
        }
    }

    public ArrayList<Boolean> getCheckedStates() {
        return checkedStates;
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
        // convertView is not reused: a new row is inflated on every call.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(
                R.layout.list_item_exchange_rate_coin_item, null);
        // 初始化view元素
        TextView nameText = (TextView) convertView
                .findViewById(R.id.txt_exchange_coin_name_short);
        ImageView coinImage = (ImageView) convertView
                .findViewById(R.id.imgbtn_exchange_coin_choose);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_exchange_rate);
        //数据赋值
        coinImage.setImageResource(rates.get(position).getImageId());
        nameText.setText(rates.get(position).getMenuName());

        // The checkbox is restored before its listener is attached, and a freshly inflated box has
        // no listener yet, so this restore writes nothing back.
        if (checkedStates.get(position)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new RateCheckChangeListener(this, position));
        return convertView;
    }
}
