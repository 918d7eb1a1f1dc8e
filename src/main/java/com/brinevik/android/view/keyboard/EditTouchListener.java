/*
 * Touch handler for the edit field that shows the custom keyboard and keeps the system soft
 * keyboard away. On ACTION_DOWN it turns off the field's soft-input-on-focus by reflection where
 * the API level allows, hides the input method window, then calls restoreInput.
 */
package com.brinevik.android.view.keyboard;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

final class EditTouchListener implements View.OnTouchListener
{
	final KeyBoard keyboard;

	EditTouchListener(KeyBoard keyboard)
	{
		this.keyboard = keyboard;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		// show runs only while dismissed is false, and markDismissed is called just before it.
		if (!keyboard.dismissed)
		{
			KeyBoard.markDismissed(keyboard);
			keyboard.show();
		}

		keyboard.editText.requestFocus();
		keyboard.editText.requestFocusFromTouch();
		keyboard.editText.setCursorVisible(true);
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (Build.VERSION.SDK_INT >= 11)
				{
					Method method;
					try
					{
						// The method is looked up by name at run time; any exception is only
						// printed, and the soft keyboard is still hidden below.
						method = keyboard.editText.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
						method.setAccessible(true);
						method.invoke(keyboard.editText, false);
					}
					catch (SecurityException e)
					{
						e.printStackTrace();
					}
					catch (NoSuchMethodException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				InputMethodManager inputmanager = (InputMethodManager) keyboard.activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				keyboard.restoreInput();
				break;
		}
		// consume the touch event
		return true;
	}
}
