// Stand-in for the Facebook SDK (com.facebook), which can't be had here.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Facebook share dialog. show() records the content in {@link #shown} instead of opening
 * the dialog; the registered callback hears of the outcome only when the user finishes, which
 * the stand-in never does.
 */
public final class ShareDialog {
    /** Every link shown so far, oldest first. */
    public static final List<ShareLinkContent> shown = new ArrayList<ShareLinkContent>();

    public ShareDialog(Activity activity) {
    }

    /** Links can always be shared (through the web dialog when the app is missing). */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    public void show(ShareLinkContent content) {
        shown.add(content);
    }
}
