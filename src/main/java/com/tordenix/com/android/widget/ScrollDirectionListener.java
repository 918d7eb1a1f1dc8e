/*
 * Declares no methods; MyScrollView keeps one as its scroll-direction listener.
 */
package com.tordenix.com.android.widget;

public interface ScrollDirectionListener {
}
