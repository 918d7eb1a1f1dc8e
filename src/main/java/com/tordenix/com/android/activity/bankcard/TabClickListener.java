/*
 * Switches the bank-card screen's tabs on click. It clears the back stack, then repaints all three
 * icons and labels so that only the tapped tab shows its selected drawable and the
 * main_bottom_down color. It reloads that tab's data if the tab was not already showing, and
 * finally shows its fragment through switchFragment.
 */
package com.tordenix.com.android.activity.bankcard;

import android.view.View;

import com.tordenix.com.R;
import com.brinevik.config.AppConfig;

/**
 * @类说明：tab 点击监听事件
 */
public final class TabClickListener implements View.OnClickListener {
    final BankCardDiscountActivity activity;

    public TabClickListener(final BankCardDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This runs before any id check, so every tap clears the back stack, even a tap on the tab
        // that is already shown.
        activity.clearBackStack();
        if (v.getId() == R.id.activity_bank_card_main_lin_new) {
            activity.newImage.setImageResource(R.drawable.newest_img);
            activity.hotImage.setImageResource(R.drawable.hotest2_img);
            activity.registImage.setImageResource(R.drawable.regeist2_img);
            activity.newText.setTextColor(activity.getResources().getColor(R.color.main_bottom_down));
            activity.hotText.setTextColor(activity.getResources().getColor(R.color.main_bottom_up));
            activity.registText.setTextColor(activity.getResources().getColor(R.color.main_bottom_up));
            // currentIndex still holds the previous tab here, because switchFragment runs
            // afterwards. Example: from tab 1, a tap here clears pendingAction and reloads the
            // newest list, but a second tap on the same tab skips both steps.
            if (activity.currentIndex != 0) {
                // This drops any merchant id left by onCareRemoved, so the newest list is
                // requested without that MERC_ID.
                AppConfig.pendingAction = "";
                activity.newestFragment.loadData("", false, true);
            }
            activity.switchFragment(0);
        }
        if (v.getId() == R.id.activity_bank_card_main_lin_hot) {
            activity.newImage.setImageResource(R.drawable.newest2_img);
            activity.hotImage.setImageResource(R.drawable.hotest_img);
            activity.registImage.setImageResource(R.drawable.regeist2_img);
            activity.newText.setTextColor(activity.getResources().getColor(R.color.main_bottom_up));
            activity.hotText.setTextColor(activity.getResources().getColor(R.color.main_bottom_down));
            activity.registText.setTextColor(activity.getResources().getColor(R.color.main_bottom_up));
            if (activity.currentIndex != 1) {
                activity.hotestFragment.loadData("", false, true);
            }
            activity.switchFragment(1);
        }
        if (v.getId() == R.id.activity_bank_card_main_lin_regeist) {
            activity.newImage.setImageResource(R.drawable.newest2_img);
            activity.hotImage.setImageResource(R.drawable.hotest2_img);
            activity.registImage.setImageResource(R.drawable.regeist_img);
            activity.newText.setTextColor(activity.getResources().getColor(R.color.main_bottom_up));
            activity.hotText.setTextColor(activity.getResources().getColor(R.color.main_bottom_up));
            activity.registText.setTextColor(activity.getResources().getColor(R.color.main_bottom_down));
            if (activity.currentIndex != 2) {
                // The followed-merchants tab reloads by calling initData on its fragment rather
                // than loadData.
                activity.registerFragment.initData();
            }
            activity.switchFragment(2);
        }
    }
}
