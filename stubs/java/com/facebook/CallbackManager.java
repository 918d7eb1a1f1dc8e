// Stand-in for the Facebook SDK (com.facebook), which can't be had here.
package com.facebook;

import android.content.Intent;

/**
 * Routes the results of Facebook dialogs to their callbacks.
 */
public interface CallbackManager {
    final class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }

    /** Hands a dialog's result to its callback; the stand-in's dialogs return none. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
