/*
 * Broadcast receiver that turns each delivered intent into a posted notification through the
 * SNCNotifications singleton.
 */
package com.dalnofen.nativealertmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that scheduleNotification sets and posts its notification.
 */
public class SNCReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The received intent is handed on unchanged to createNotification.
		SNCNotifications.getInstance().createNotification(intent);
	}
}
