/*
 * Schedules and posts local notifications for a Unity game. scheduleNotification packs texts and a
 * badge number into a broadcast Intent for SNCReceiver and sets a one-shot RTC_WAKEUP alarm. It
 * returns the PendingIntent request code as the id. createNotification reads those extras back and
 * posts a notification whose tap opens one of two launcher activities. cancelNotification removes
 * the posted notification and cancels the alarm whose request code matches the given id.
 */
package com.dalnofen.nativealertmanager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class SNCNotifications
{
	private static SNCNotifications m_instance;

	/**
	 * Set to 1 and never changed here, so each posted notification replaces the previous one.
	 */
	private int m_notificationID = 1;

	private SNCNotifications()
	{
	}

	/**
	 * Returns null when no Unity activity is set; createNotification skips posting in that case.
	 */
	private Context GetContext()
	{
		if (UnityPlayer.currentActivity != null)
			return UnityPlayer.currentActivity.getApplicationContext();

		return null;
	}

	private class NotifInfo
	{
		public String title, subtitle, tickerText;
	}

	public static SNCNotifications getInstance()
	{
		if (m_instance == null)
			m_instance = new SNCNotifications();

		return m_instance;
	}

	public int scheduleNotification(int theSecondsFromNow, String theTitle, String theSubtitle, String theTicker, String theBigMessage, int theNumberOnBadge, int theIsAsia)
	{
		Intent notificationIntent = new Intent(GetContext(), SNCReceiver.class);

		notificationIntent.putExtra("title", theTitle);
		notificationIntent.putExtra("subtitle", theSubtitle);
		notificationIntent.putExtra("tickerText", theTicker);
		notificationIntent.putExtra("bigMessage", theBigMessage);
		notificationIntent.putExtra("number", theNumberOnBadge);
		notificationIntent.putExtra("isAsia", theIsAsia);

		Calendar cal = Calendar.getInstance();
		// Adding 3600 sets the trigger time one hour from now.
		cal.add(Calendar.SECOND, theSecondsFromNow);
		
		long triggerTime = cal.getTimeInMillis();
		
		// The cast keeps the low 32 bits of the millisecond time, so a trigger time of 4294967396
		// gives id 100; different times give different request codes, so alarms do not replace
		// each other.
		int id = (int)triggerTime;

		PendingIntent alarmIntent = PendingIntent.getBroadcast(GetContext(), id, notificationIntent, Intent.FILL_IN_DATA
		      | PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmManager = (AlarmManager) GetContext().getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
		
		return id;
	}

	@SuppressWarnings("deprecation")
	public void createNotification(Intent intent)
	{
		// get notification info from intent
		String title = intent.getExtras().getString("title");
		String subtitle = intent.getExtras().getString("subtitle");
		String tickerText = intent.getExtras().getString("tickerText");
		String bigMessage = intent.getExtras().getString("bigMessage");
		// getInt returns 0 when the extra is missing, which selects the simple style below.
		int number = intent.getExtras().getInt("number");
		int isAsia = intent.getExtras().getInt("isAsia");

		// create a notification
		if (GetContext() != null)
		{
			Intent gameIntent;
			// An isAsia value of 1 opens the first launcher class; any other value opens the
			// second.
			if (isAsia == 1)
			{
				gameIntent = new Intent(GetContext(), com.nexon.dominations.DomAsiaLauncher.class);
			}
			else
			{
				gameIntent = new Intent(GetContext(), com.nexon.dominations.DomLauncher.class);
			}
			
			gameIntent.setAction(Intent.ACTION_MAIN);
			gameIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			
			// Request code 0 and flags 0 make every notification share one content PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(GetContext(), 0, gameIntent, 0);
			
			// The icon is looked up by the drawable name "small_icon" in this package; 0 means not
			// found.
			int iconID = GetContext().getResources().getIdentifier("small_icon","drawable", GetContext().getPackageName());

			Notification.Builder builder;

			// A count above 1 adds the badge number and the big text style; a count of 0 or 1
			// gives the plain layout.
			if (number > 1)
			{
				builder = new Notification.Builder(GetContext())
				.setContentIntent(contentIntent)
				.setContentTitle(title)
				.setContentText(subtitle)
				.setSmallIcon(iconID)
				.setNumber(number)
				.setTicker(tickerText)
				.setStyle(new Notification.BigTextStyle().bigText(bigMessage));
			}
			else
			{
				builder = new Notification.Builder(GetContext())
				.setContentIntent(contentIntent)
				.setContentTitle(title)
				.setContentText(subtitle)
				.setTicker(tickerText)
				.setSmallIcon(iconID);
			}
			
			Notification notification = builder.build();
			NotificationManager manager = (NotificationManager) GetContext().getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(m_notificationID, notification);
		}
	}

	public void cancelNotification(int theNotificationID)
	{
		NotificationManager manager = (NotificationManager) GetContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels the notification under the fixed m_notificationID, not under the argument.
		manager.cancel(m_notificationID);
		
		Intent notificationIntent = new Intent(GetContext(), SNCReceiver.class);
		// Extras are ignored when PendingIntents are matched, so the same component and request
		// code find the scheduled alarm to cancel.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(GetContext(), theNotificationID, notificationIntent, Intent.FILL_IN_DATA
		      | PendingIntent.FLAG_ONE_SHOT);
		AlarmManager am = (AlarmManager) GetContext().getSystemService(Context.ALARM_SERVICE);
		am.cancel(alarmIntent);
	}
}
