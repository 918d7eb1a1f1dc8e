/*
 * Handles connectivity changes and heartbeat alarms for GoPushService. Losing the network destroys
 * the shared connection, and regaining it restarts a disconnected one. Each heartbeat alarm writes
 * "h" to the connection, and any failure is reported through the service's onError.
 */
package com.draneza.gopushlibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.draneza.gopushlibrary.utils.IOUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * True while the last connectivity broadcast reported no connectivity.
	 */
	boolean newwork;
	final GoPushService service;
	/**
	 * Counts connectivity broadcasts; while it is 0, a connected broadcast is taken as the initial
	 * state and restarts nothing.
	 */
	int x = 0;

	public MyReceiver(GoPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// 判断网络是断开还是连接，断开则为true
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				if (noConnectivity) {
					newwork = true;
				} else {
					newwork = false;
				}
			}
			if (newwork) {
				x++;
				service.onNetWotkChange("网络断开", 0);
				// 网络断开销毁长链
				GoPushService.goPushCli.destory();
			} else {
				// For example, if the first broadcast says connected, x is 0, nothing restarts,
				// and x becomes 1; after a loss, the next connected broadcast restarts the client
				// if it is disconnected.
				if (x != 0) {
					service.onNetWotkChange("连接到网络", 1);
					if (GoPushService.goPushCli.CONN_STATE == GoPushService.goPushCli.DISCONNECT) {
						GoPushService.goPushCli.reStart();
					}
				}
				x++;
			}
		} else if (GoPushService.ACTION_START_HEART.equals(action)) {

		} else if (GoPushService.ACTION_HEARTBEAT.equals(action)) {
			try {
				String str = "h";
				IOUtil.sendMessage(GoPushService.goPushCli.writer, str);
			} catch (IOException e) {
				service.onError(e, e.getMessage());
				// Only socket-level failures try a restart, and only when the client already
				// reports DISCONNECT.
				if (e instanceof ConnectException || e instanceof SocketException) {
					if (GoPushService.goPushCli.CONN_STATE == GoPushService.goPushCli.DISCONNECT) {
						GoPushService.goPushCli.reStart();
					}
				}
			} catch (NullPointerException e) {
				// A NullPointerException, for example from a null goPushCli, is only reported and
				// never restarts.
				String infoMst = "心跳异常..." + e.getMessage();
				service.onError(e, e.getMessage());
			} catch (Exception e) {
				String infoMst = "心跳异常..." + e.getMessage();
				service.onError(e, e.getMessage());
			}
		} else if (GoPushService.ACTION_STOP_HEART.equals(action)) {
		}
	}
}
