/*
 * Two int constants set in a static block, so they are not compile-time constants.
 */
package com.brinevik.res;

public final class DrawableIds {
    public static final int first;
    public static final int second;

    static {
        first = 2131361816;
        second = 2131361817;
    }
}
