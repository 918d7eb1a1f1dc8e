/*
 * One int constant set in a static block, so it is not a compile-time constant.
 */
package com.brinevik.res;

public final class MiscIds {
    public static final int CERTIFICATE;

    static {
        CERTIFICATE = 2131099650;
    }
}
