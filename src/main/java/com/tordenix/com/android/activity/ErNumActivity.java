/*
 * Bare fragment activity whose onCreate only calls the superclass; it sets no layout.
 */
package com.tordenix.com.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ErNumActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
