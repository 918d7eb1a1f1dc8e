/*
 * Leaves arrange mode on any touch: if any of the first four badges in deleteLayoutList is
 * visible, each of the four slots stops animating and its badge is hidden.
 */
package com.tordenix.com.android.fragment.favourite;

import android.view.MotionEvent;
import android.view.View;

//主页菜单触摸事件
public final class MenuTouchListener implements View.OnTouchListener {
    final MainMenuFavouriteFragment fragment;

    public MenuTouchListener(MainMenuFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 判断正处于整理界面的话，
        // 按下界面除了子菜单以外的时候退出整理状态
        for (int j = 0; j < 4; j++) {
            if (fragment.deleteLayoutList.get(j).getVisibility() == View.VISIBLE) {
                for (int i = 0; i < 4; i++) {
                    fragment.idLayouts.get(i).clearAnimation();
                    fragment.deleteLayoutList.get(i).setVisibility(View.GONE);
                }
            }
        }
        // Returning false lets the touch go on to other handlers, such as the item's own click.
        return false;
    }
}
