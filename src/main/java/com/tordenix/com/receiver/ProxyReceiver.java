/*
 * Receiver that keeps the MyReceiver it was built with; MyReceiver creates one for itself in its
 * proxyReceiver field.
 */
package com.tordenix.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProxyReceiver extends BroadcastReceiver
{
	final MyReceiver owner;

	ProxyReceiver(MyReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		intent.getAction().equals(0);
	}
}
