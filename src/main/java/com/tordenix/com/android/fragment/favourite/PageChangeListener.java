/*
 * Reacts to ViewPager page selection for MainFragment: it stores the index in
 * AppConfig.failureCount, forwards it through the owner's callback, and refreshes the child
 * fragment on that page.
 */
package com.tordenix.com.android.fragment.favourite;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.brinevik.config.AppConfig;

final class PageChangeListener implements OnPageChangeListener {

    final MainFragment owner;
    
    PageChangeListener(MainFragment owner){
        
        this.owner = owner;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {

        AppConfig.failureCount = position;
        owner.callback.onCode(position);
        String message = "当前选中位置：" + position;
      
        // Positions follow MainFragment's fragment list, and page 0 gets no refresh. Each child is
        // null-checked in case initData has not created it yet.
        if (position == 1) {
            if (owner.pageFragment != null) {
                owner.pageFragment.refreshMenu();
            }
        } else if (position == 2) {
            if (owner.firstMenuFragment != null) {
                owner.firstMenuFragment.refreshAdapter();
            }
        } else if (position == 3) {
            if (owner.secondMenuFragment != null) {
                owner.secondMenuFragment.refreshAdapter();
            }
        }
    }
}
