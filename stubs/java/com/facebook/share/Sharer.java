// Stand-in for the Facebook SDK (com.facebook), which can't be had here.
package com.facebook.share;

/**
 * Shares content; its dialogs report a {@link Result}.
 */
public interface Sharer {
    final class Result {
    }
}
