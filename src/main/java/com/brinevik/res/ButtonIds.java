/*
 * Two int constants set in a static block, so they are not compile-time constants.
 */
package com.brinevik.res;

public final class ButtonIds {
    public static final int first;
    public static final int second;

    static {
        first = 2131296361;
        second = 2131296359;
    }
}
