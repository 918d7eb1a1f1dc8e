package com.brinevik.android.activity;

import android.view.View;
import android.widget.EditText;

import com.brinevik.res.ViewIds;

final class MainButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainButtonClickListener(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public final void onClick(View v) {
        activity.countA = 0;
        activity.countB = 0;
        activity.countC = 0;
        activity.countD = 0;
        activity.countE = 0;

        activity.amount = 100;
        EditText showCount = (EditText) activity.findViewById(ViewIds.countEdit);
        // Replaces the 100 set above, unless the field is empty or not a whole number.
        try {
            activity.amount = Integer.valueOf(showCount.getText().toString());
        } catch (NumberFormatException e) {
            // Keep the 100 set above.
        }
    }

}
