/*
 * Caches the child views of one menu grid cell; MenuGridAdapter stores it as the cell's tag, so
 * lookups happen only when the cell is first inflated.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title: MenuViewHolder2.java<br>
 * Description: 快捷菜单<br>
 */
public final class MenuViewHolder2 {
    ImageView iconImage, checkImage, shadowImage;
    TextView nameText;
    RelativeLayout container;
    final MenuGridAdapter adapter;

    /**
     * 构造器
     */
    public MenuViewHolder2(MenuGridAdapter adapter) {
        this.adapter = adapter;
    }
}
