/*
 * Activity subclass holding only a private static flag and no behavior.
 */
package com.brinevik.android.view.keyboard;

import android.app.Activity;

public class SysClientJsImpl extends Activity {
	private static boolean isLoad = false;
}
