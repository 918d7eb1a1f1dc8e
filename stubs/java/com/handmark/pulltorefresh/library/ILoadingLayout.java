// Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library), which can't be had here.
package com.handmark.pulltorefresh.library;

/**
 * The header or footer shown while a list refreshes.
 */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
