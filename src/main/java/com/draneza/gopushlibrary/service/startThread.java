/*
 * Runs the connect off the caller's thread, starting the shared client only if it is still
 * disconnected.
 */
package com.draneza.gopushlibrary.service;

public class startThread extends Thread {
	final GoPushService service;

	public startThread(GoPushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (GoPushService.goPushCli.CONN_STATE == GoPushService.goPushCli.DISCONNECT) {
			GoPushService.goPushCli.start(true);
		}
	}
}
