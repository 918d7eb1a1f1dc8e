/*
 * Removes one entry from the favourites menu when its delete badge is clicked in arrange mode,
 * which is when the badge is visible. It finds the badge's index among the fragment's
 * deleteLayouts, takes the label text at that index as the menu name, and stops the shake
 * animation from that slot onward. It then matches the name against the HK, CN and EN names of the
 * menus from DynamicMenuManager. The first match is saved through saveMenu, the entry with that HK
 * name is dropped from the fragment's menus, and the view is redrawn from getSecondaryMenus.
 */
package com.tordenix.com.android.fragment.favourite;

import android.view.View;

import com.tordenix.com.android.entity.menu.DynamicMenuVo;
import com.tordenix.com.utils.DynamicMenuManager;

import java.util.ArrayList;

//点击删除按钮移除栏目事件
public final class MenuItemClickListener implements View.OnClickListener {
    final MainMenuFavouriteFragment fragment;

    public MenuItemClickListener(MainMenuFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getVisibility() == View.VISIBLE) {// 表示此时处于整理界面
            // getId 获取栏目代码
            for (int i = 0; i < 4; i++) {
                if (fragment.deleteLayouts.get(i).getId() == v.getId()) {
                    break;
                }
            }
            // flag turns true once the clicked badge is found, so the outer loop breaks on its
            // next pass.
            boolean flag = false;
            // 获取栏目名称
            String apppath = "";
            ArrayList<DynamicMenuVo> menuList = DynamicMenuManager
                    .getInstance(fragment.getActivity()).getAllMenus();
            int idss = 0;
            // The outer loop only checks that a slot is visible. The inner loop compares the
            // clicked view's id with deleteLayouts by index j, up to the number of menus, so j is
            // both the badge position and the label position.
            for (int i = 0; i < 4; i++) {
                if (flag == false) {
                    if (fragment.idLayouts.get(i).getVisibility() == View.VISIBLE) {
                        for (int j = 0; j < menuList.size(); j++) {
                            if (v.getId() == fragment.deleteLayouts.get(j)
                                    .getId()) {
                                // The label holds whichever language is shown, which is why the
                                // match below tries all three names.
                                apppath = fragment.idTexts.get(j)
                                        .getText().toString();
                                idss = j;
                                int start = idss;
                                // Example: a click on badge 1 clears the animation on slots 1, 2
                                // and 3 and leaves slot 0 shaking.
                                while (start < 4) {
                                    fragment.idLayouts.get(start).clearAnimation();
                                    start++;
                                }
                                flag = true;
                                break;
                            }
                        }
                    }
                } else {
                    break;
                }
            }
            // If no badge matched, apppath stays empty, and a menu is acted on only when one of
            // its names is empty.
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getMENU_NAME_HK()
                        .equals(apppath)
                        || menuList.get(i).getMENU_NAME_CN()
                        .equals(apppath)
                        || menuList.get(i).getMENU_NAME_EN()
                        .equals(apppath)) {
                    DynamicMenuManager.getInstance(fragment.getActivity())
                            .saveMenu(menuList.get(i));
                    for (int j = 0; j < fragment.menus.size(); j++) {
                        // Only the HK name is compared here; the first match is removed and the
                        // loop stops.
                        if (fragment.menus.get(j).getMENU_NAME_HK()
                                .equals(apppath)) {
                            fragment.menus.remove(j);
                            break;
                        } else {
                            continue;
                        }
                    }
                    // The redraw uses the manager's secondary menus after the save, not the
                    // fragment's own menus list.
                    ArrayList<DynamicMenuVo> newMenuList = DynamicMenuManager.getInstance(fragment.getActivity())
                            .getSecondaryMenus();
                    fragment.refreshMenus(newMenuList);
                    break;
                } else {
                    continue;
                }
            }
        }
    }
}
