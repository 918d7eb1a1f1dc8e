/*
 * Toggles the terms-agreement box on the binding screen, flipping the activity's agreed flag and
 * keeping the check image and the login button's background and clickability in step with it.
 */
package com.tordenix.com.android.activity.user;

import android.view.View;

import com.tordenix.com.R;

final class AgreementToggleListener implements View.OnClickListener {

    final LoginBindActivity activity;

    AgreementToggleListener(LoginBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each tap inverts the state; the three view updates mirror agreed, which
        // LoginSubmitListener checks before it sends a binding login.
        if (activity.agreed) {
            activity.agreed = false;
            activity.checkImage.setImageResource(R.drawable.img_unchecked);
            activity.loginButton.setBackgroundResource(R.drawable.login_check_false);
            activity.loginButton.setClickable(false);
        } else {
            activity.loginButton.setBackgroundResource(R.drawable.login_check_true);
            activity.agreed = true;
            activity.checkImage.setImageResource(R.drawable.img_checked);
            activity.loginButton.setClickable(true);
        }
    }
}
