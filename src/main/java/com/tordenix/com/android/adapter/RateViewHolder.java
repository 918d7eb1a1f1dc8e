/*
 * Caches the coin image, name and buttons of one RateAdapter row, stored as the row's tag so
 * lookups run once per inflated row.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title: RateViewHolder.java<br>
 * Description: 汇率项目设置<br>
 */
public final class RateViewHolder {
    ImageView coinImage;
    TextView nameText;
    ImageButton deleteButton, moveButton;
    final RateAdapter adapter;

    /**
     * 构造器
     */
    public RateViewHolder(RateAdapter adapter) {
        this.adapter = adapter;
    }
}
