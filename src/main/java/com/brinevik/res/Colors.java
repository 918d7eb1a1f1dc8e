package com.brinevik.res;

import com.brinevik.R;

/**
 * Colour ids of the calculator's tab labels.
 */
public final class Colors {
    public static final int tabSelectedText = R.color.tab_selected_text;
    public static final int tabNormalText = R.color.tab_normal_text;
}
