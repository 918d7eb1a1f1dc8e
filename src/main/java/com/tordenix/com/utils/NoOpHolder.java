/*
 * Class whose two constructors do nothing and which keeps no state.
 */
package com.tordenix.com.utils;

public final class NoOpHolder {

    public NoOpHolder() {
    }

    public NoOpHolder(byte ignored) {
    }
}
