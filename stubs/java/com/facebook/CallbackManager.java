// Stand-in for the Facebook SDK (com.facebook), which can't be had here.
package com.facebook;

/**
 * Routes the results of Facebook dialogs to their callbacks.
 */
public interface CallbackManager {
    final class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
