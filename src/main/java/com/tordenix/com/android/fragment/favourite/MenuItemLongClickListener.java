/*
 * Enters arrange mode on a long press on a favourites item: if none of the first four delete
 * badges is visible, each visible item slot shows its badge and starts the fragment's
 * shakeAnimation.
 */
package com.tordenix.com.android.fragment.favourite;

import android.view.View;

//主页菜单长按事件——进入整理状态
public final class MenuItemLongClickListener implements View.OnLongClickListener {
    final MainMenuFavouriteFragment fragment;

    public MenuItemLongClickListener(MainMenuFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // 判断是否已经处于整理界面中，如果处于整理界面中则不重复设置动画
        boolean flag = false;
        for (int i = 0; i < 4; i++) {
            if (fragment.deleteLayouts.get(i).getVisibility() == View.VISIBLE) {
                flag = true;
                break;
            }
        }
        if (flag == false) {
            // 显示删除按钮并启动抖动动画
            for (int i = 0; i < fragment.idLayouts.size(); i++) {
                // Badges are paired with slots by index, so deleteLayouts needs at least as many
                // entries as idLayouts.
                if (fragment.idLayouts.get(i)
                        .getVisibility() == View.VISIBLE) {
                    fragment.deleteLayouts.get(i)
                            .setVisibility(View.VISIBLE);
                    fragment.idLayouts.get(i).startAnimation(
                            fragment.shakeAnimation);
                }
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
