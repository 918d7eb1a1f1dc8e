/*
 * Turns the three package-prefixed actions from GoPushManage into service calls. Start and check
 * both start GoPushService, and start also passes userId. Stop stops the service and calls
 * GoPushService.clearNofitic.
 */
package com.draneza.gopushlibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收广播，启动或停止Service
 */
public class GoPushReceiver extends BroadcastReceiver {
	private static final String TAG = "GoPushService";
	private Intent serviceIntent;
	
    @Override
    public void onReceive(Context context, Intent intent) {             
         // An action matching none of the three is ignored; a null action throws
         // NullPointerException.
         if(intent.getAction().equals(GoPushManage.ACTION_START_SERVICE)){
        	serviceIntent = new Intent(context, GoPushService.class);
        	String userId = intent.getStringExtra("userId");

        	serviceIntent.putExtra("userId", userId);
     		context.startService(serviceIntent);               
         } else if(intent.getAction().equals(GoPushManage.ACTION_CHECK_SERVICE)) {
    	    serviceIntent = new Intent(context,GoPushService.class);
     		context.startService(serviceIntent);           
         } else if (intent.getAction().equals(GoPushManage.ACTION_STOP_SERVICE)){
    	    serviceIntent = new Intent(context, GoPushService.class);
     		context.stopService(serviceIntent);
     		GoPushService.clearNofitic(context);
         }
    } 
}
