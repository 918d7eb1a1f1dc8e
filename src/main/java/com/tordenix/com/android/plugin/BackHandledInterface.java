/*
 * Declares a single callback that is handed a BaseFragment to mark as selected.
 */
package com.tordenix.com.android.plugin;

import com.tordenix.com.android.fragment.BaseFragment;

public interface BackHandledInterface {
    public abstract void setSelectedFragment(BaseFragment backHandledFragment);
}
