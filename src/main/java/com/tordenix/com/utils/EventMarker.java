/*
 * Empty marker interface that declares no methods.
 */
package com.tordenix.com.utils;

public interface EventMarker {
}
