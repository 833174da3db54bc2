/*
 * Posts a single app notification through Android's NotificationManager, using Unity's current
 * activity as context. The one shared instance keeps a fixed notification id and a running message
 * text. Each scheduleNotification call appends its subtitle to that text and re-posts under the
 * same id, replacing the earlier notification. cancelNotification removes the notification and
 * clears the text, so the next call starts a fresh message.
 */
package com.dalnofen.sncnotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class SNCNotifications
{
	/**
	 * Fixed id, so every post replaces the previous notification instead of adding another one.
	 */
	private int 	m_notificationID 	= 1;
	/**
	 * Holds every subtitle posted since the last cancelNotification call.
	 */
	private String 	m_message 			= "";

	private static SNCNotifications m_instance = null;

	private SNCNotifications()
	{}

	/**
	 * Looked up on each call, so it follows whichever activity Unity holds at the time.
	 */
	private Context m_context()
	{
	    return UnityPlayer.currentActivity.getBaseContext();
	}

	public static SNCNotifications getInstance()
	{
        if(m_instance == null){
            m_instance= new SNCNotifications();
        }
        return m_instance;
	}

	public void scheduleNotification(long secondsFromNow, String title, String subtitle, String tickerText)
	{
		// A tap brings back the game's activity.
		Intent notificationIntent		= new Intent(m_context(), UnityPlayer.currentActivity.getClass());
		PendingIntent contentIntent 	= PendingIntent.getActivity(m_context(), 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

		// Pending messages are stacked, one per line
		if (m_message != "") {
			m_message += "\n";
		}
		m_message += subtitle;

		// The notification is posted at once, and secondsFromNow only moves the displayed time: 60
		// gives now plus 60000 ms. The icon is found by the name small_icon among the app's
		// drawables.
		Notification.Builder notificationBuilder =  new Notification.Builder(m_context())
				.setContentIntent(contentIntent)
				.setContentTitle(title)
				.setContentText(m_message)
				.setTicker(tickerText)
				.setSmallIcon(m_context().getResources().getIdentifier("small_icon", "drawable", m_context().getPackageName()))
				// The time shown is the one the notification is meant for.
				.setWhen(System.currentTimeMillis() + secondsFromNow * 1000);

		NotificationManager notificationManager = (NotificationManager)m_context().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(m_notificationID, notificationBuilder.build());
	}

	public void cancelNotification()
	{
		NotificationManager notificationManager = (NotificationManager)m_context().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(m_notificationID);
		m_message = "";
	}

}
