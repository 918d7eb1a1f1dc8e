/*
 * Turns each message it receives, whatever its what code, into a call to the ViewFlow's autoFlow.
 */
package com.brinevik.android.view.viewflow;

import android.os.Handler;
import android.os.Message;

/**
 * Fires a ViewFlow's auto-flow timer
 */
final class AutoFlowHandler extends Handler
{
	final ViewFlow viewFlow;

	AutoFlowHandler(ViewFlow viewFlow)
	{
		this.viewFlow = viewFlow;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		viewFlow.autoFlow();
	}
}
