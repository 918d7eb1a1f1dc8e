/*
 * Response handler that passes the sign code from a RadomCodeResult to MainActivity for encryption
 * and then runs the client check; it ignores failures.
 */
package com.tordenix.com.android.activity;

import com.tordenix.com.android.entity.RadomCodeResult;
import com.tordenix.com.net.JsonResponseHandler;

final class SignCodeCallback extends JsonResponseHandler {

    final MainActivity activity;

    SignCodeCallback(final MainActivity activity, final Class<?> type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object rspObj) {
        // The cast is unchecked, so this handler must be built with a type that parses to
        // RadomCodeResult.
        final RadomCodeResult rcr = (RadomCodeResult) rspObj;
        // encryptSignInfos runs first so the codes are in place before checkClient is called.
        activity.encryptSignInfos(rcr.getSignCode());
        activity.checkClient(activity.signInfos, activity.randomCodes);
    }

    @Override
    public final void onFailure(final String code, final String errorMsg) {
    }
}
