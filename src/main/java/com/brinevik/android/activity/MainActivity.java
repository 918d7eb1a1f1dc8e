/*
 * Shows the main layout and attaches MainButtonClickListener to the main button. On each click
 * that listener zeroes the five counters and sets amount from the count field.
 */
package com.brinevik.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.brinevik.net.HttpClientHolder;
import com.brinevik.res.Layouts;
import com.brinevik.res.ViewIds;

public class MainActivity extends Activity {
    
    /**
     * Stays 0 until the first click sets it to 100 or to the whole number typed.
     */
    int amount = 0;
    volatile int countA=0;
    volatile  int countB=0;
    volatile  int countC=0;
    volatile  int countD=0;
    volatile  int countE=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityMain);
        Button button = (Button) findViewById(ViewIds.mainButton);
        button.setOnClickListener(new MainButtonClickListener(this));
    }

    @Override
    protected void onDestroy() {
        HttpClientHolder.init(this);
        super.onDestroy();
    }

}
