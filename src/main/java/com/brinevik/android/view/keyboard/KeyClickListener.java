package com.brinevik.android.view.keyboard;

import android.view.View;
import android.widget.Button;

final class KeyClickListener implements View.OnClickListener
{
	final KeyBoard keyboard;

	KeyClickListener(KeyBoard keyboard)
	{
		this.keyboard = keyboard;
	}

	public final void onClick(View view)
	{
		String debugInfo = "-------------isWebKeyBoard:" + keyboard.useCallback
				+ ",inputMaxLength:" + keyboard.maxLength;
		// On a web keyboard, key presses are dropped once digitCount reaches maxLength. Other
		// keyboards have no limit here.
		if (keyboard.useCallback && keyboard.digitCount >= keyboard.maxLength)
		{
			return;
		}
		// The key's current label is what gets inserted, so the case toggle decides the typed
		// case.
		Button keyButton = (Button) view;
		String buttonText = keyButton.getText().toString();
		KeyBoard.appendInput(keyboard, buttonText);
	}
}
