/*
 * Manages two sets of fragments in the container R.id.mContains: a fixed list switched by index,
 * where currentIndex marks the visible one, and a list of pushed fragments that mirrors the
 * FragmentManager back stack entry for entry. pushFragment hides whatever is on top and records a
 * back-stack transaction; popFragment and the back key reverse the newest one. getCurrentFragment
 * returns the newest pushed fragment, or else the indexed one. The progress dialog and keyboard
 * handling use the activity field, which BaseActivity sets in onCreate.
 */
package com.tordenix.com.android.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;

import com.tordenix.com.R;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.plugin.CustomProgressDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment的操作基类：添加；切换；返回；退回到起始fragment；
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    public Activity activity;

    /**
     * Pushed fragments, newest last; each entry matches one addToBackStack transaction, so pushes
     * and pops must go through pushFragment and popFragment to keep both in step.
     */
    protected List<BaseFragment> backStack = new ArrayList<BaseFragment>();

    protected List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * Stays -1 until replaceFragment or switchFragment picks a fragment; until then
     * getCurrentFragment returns null when nothing is pushed.
     */
    public int currentIndex = -1;

    protected CustomProgressDialogs progressDialog;

    /**
     * 第一次加载的第一个fragment
     * 
     * @param baseFragment
     */
    public final void replaceFragment(BaseFragment baseFragment) {
        clearBackStack();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mContains, baseFragment);
        fragmentTransaction.commit();
        // Appended to the list, while currentIndex is set to 0.
        fragments.add(baseFragment);
        currentIndex = 0;
    }

    public final void addFragments(List<BaseFragment> fragmentList) {

        if ((fragmentList != null) && (fragmentList.size() != 0)) {
            // The list passed in becomes the field itself; null or empty input changes nothing,
            // and currentIndex is left as it was.
            fragments = fragmentList;

            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                fragmentTransaction.add(R.id.mContains, fragments.get(i));
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 压入一个fragment
     * 
     * @param baseFragment
     */
    public final void pushFragment(BaseFragment baseFragment) {
        // With no listed fragments the push does nothing.
        if ((fragments != null) && (fragments.size() != 0)) {

            int position = backStack.size() - 1;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();

            Fragment hideFragment = null;
            // The fragment to hide is the newest pushed one or, when nothing is pushed, the one at
            // currentIndex.
            if (position >= 0) {
                hideFragment = backStack.get(position);
            } else if (this.currentIndex >= 0) {
                hideFragment = fragments.get(this.currentIndex);
            }

            if (hideFragment != null) {
                fragmentTransaction.hide(hideFragment);
            }
            if (!baseFragment.isAdded()) {
                fragmentTransaction.add(R.id.mContains, baseFragment);
            }

            fragmentTransaction.show(baseFragment);
            // 把fragment加入到fragment栈中
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
            backStack.add(baseFragment);
        }
    }

    /**
     * 切换fragment到指定的位置
     * 
     * @param index
     */
    public final void switchFragment(int index) {
        if (this.currentIndex == index)
            return;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();

        // An index outside the list hides every fragment and leaves currentIndex unchanged; for
        // example, index 5 with three fragments leaves none visible.
        for (int i = 0; i < fragments.size(); i++) {

            BaseFragment f = fragments.get(i);
            if ((index == i)) {
                fragmentTransaction.show(f);
                this.currentIndex = i;
            } else {
                fragmentTransaction.hide(f);
            }
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    public final void showProgressDialog() {
        // Created once and reused; touches outside never cancel it.
        if (progressDialog == null)
            progressDialog = new CustomProgressDialogs(activity,
                    R.style.CustomProgressDialog, 100, 100);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null)
         progressDialog.dismiss();
    }

    public final void popFragment() {
        
        if (backStack.size() > 0) {
            // 销毁以前先把软键盘隐藏
            Activity activity = this.activity;
            if (activity != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService("input_method");
                if ((activity.getCurrentFocus() != null)
                        && (activity.getCurrentFocus().getWindowToken() != null)) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), 0);
                }
            }
            // 回退stack
            this.getSupportFragmentManager().popBackStack();
            // popBackStack is queued, but the list is trimmed at once, so getCurrentFragment
            // already reports the new top.
            backStack.remove(backStack.size() - 1);
        }
    }

    /**
     * 清空fragment
     */
    public final void clearBackStack() {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, which with a null name pops every
        // entry, matching the cleared list.
        this.getSupportFragmentManager().popBackStack(null, 1);
        backStack.clear();
    }

    /**
     * 返回当前fragment
     */
    public final BaseFragment getCurrentFragment() {
        BaseFragment baseFragment = null;
        // 在stack栈中取出末尾的fragment
        if (backStack.size() == 0) {
            if (fragments != null && fragments.size() > 0 && currentIndex != -1) {
                baseFragment = fragments.get(currentIndex);
            }
        } else {
            baseFragment = backStack.get(backStack.size() - 1);
        }
        return baseFragment;
    }

    @Override
    public void onBackPressed() {
        // With nothing pushed this does nothing, so the back key does not close the screen through
        // this path.
        popFragment();
    }

}
