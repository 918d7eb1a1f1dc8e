/*
 * Drawer listener for MainActivity that unlocks the drawer while it is open and locks it closed
 * once it closes, so a swipe cannot reopen it. Each open also steps a flag cycle on isReady and
 * AppConfig.userLevel.
 */
package com.tordenix.com.android.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.brinevik.config.AppConfig;

final class MainDrawerListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;

    MainDrawerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(final View view) {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public final void onDrawerOpened(final View view) {
        String Config = ">>>>>>>>>MBConfig.functionCode当前为：" + AppConfig.userLevel;
        // A userLevel of 0 sets isReady; a nonzero level clears isReady if it is set, and
        // otherwise resets userLevel to 0.
        if (AppConfig.userLevel == 0) {
            activity.isReady = true;
        } else if (activity.isReady) {
            activity.isReady = false;
        } else {
            AppConfig.userLevel = 0;
        }
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
    }

    @Override
    public final void onDrawerStateChanged(final int newState) {
    }
}
