/*
 * Drives the native alert and notification helpers under Robolectric and checks what they report
 * back to the game. Alert callbacks are read from the log the UnityPlayer writes under its own
 * tag, and each check idles the main looper first so click handlers have run. Notification tests
 * fire AlarmManager alarms by hand and inspect what NotificationManager ends up showing. The last
 * test uses the second SNCNotifications class, which stacks subtitles into one notification.
 */
package com.dalnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.dalnofen.nativealertmanager.NativeAlertManager;
import com.dalnofen.nativealertmanager.SNCNotifications;
import com.nexon.dominations.DomAsiaLauncher;
import com.nexon.dominations.DomLauncher;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
    private Context context;

    @Before
    public void setUp() {
        // Each test gets a freshly built DomLauncher as UnityPlayer.currentActivity; the alert and
        // notification calls take no activity or context argument.
        UnityPlayer.currentActivity = Robolectric.buildActivity(DomLauncher.class).setup().get();
        context = UnityPlayer.currentActivity.getApplicationContext();
    }

    private String lastUnityMessage() {
        // Returns the newest entry under the UnityPlayer tag, i.e. the last message sent to the
        // game, written as object, method and argument; returns null when nothing was sent.
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void alertButtonsAndCancelReportTheAlertId() {
        // Each Show call returns the alert's id; the next alert's id is one higher, as checked
        // below.
        int id = NativeAlertManager.ShowAlertWithMsgAndTwoBtns("title", "message", "yes", "no");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("title", shadowOf(dialog).getTitle().toString());
        assertEquals("message", shadowOf(dialog).getMessage().toString());
        // The negative button reports OnBtn2Press with this alert's id.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the click posted, so the report has been sent before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NativeAlertManager OnBtn2Press " + id, lastUnityMessage());

        int next = NativeAlertManager.ShowAlertWithTwoBtns("title", "yes", "no");
        assertEquals(id + 1, next);
        // button1 is the positive button, reported as OnBtn1Press with the second alert's id.
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NativeAlertManager OnBtn1Press " + next, lastUnityMessage());

        int cancelled = NativeAlertManager.ShowAlertWithBtn("title", "yes");
        // Cancelling a one-button alert reports the same OnBtn1Press as pressing its button.
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NativeAlertManager OnBtn1Press " + cancelled, lastUnityMessage());
    }

    @Test
    public void dismissClosesThatAlertAndIgnoresUnknownIds() {
        int id = NativeAlertManager.ShowAlert("title");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // An id with no open alert, here id + 100, is ignored and the dialog stays up.
        NativeAlertManager.DismissDialogue(id + 100);
        assertTrue(dialog.isShowing());
        NativeAlertManager.DismissDialogue(id);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scheduledAlarmPostsTheNotificationThatOpensTheLauncherIsAsiaPicks() throws Exception {
        SNCNotifications notifications = SNCNotifications.getInstance();
        // Arguments are a delay of 60, title, subtitle, ticker, big text, number 3 and a final 1;
        // the final 1 makes the notification open DomAsiaLauncher.
        notifications.scheduleNotification(60, "title", "subtitle", "ticker", "big", 3, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // RTC_WAKEUP means the alarm fires on wall-clock time and wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Sending the alarm's PendingIntent delivers what the alarm would, and idling lets the
        // receiver post the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // Both posts are read back under notification id 1, so the second replaces the first.
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("subtitle", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("ticker", shown.tickerText.toString());
        assertEquals(3, shown.number);
        assertEquals("big", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(DomAsiaLauncher.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // A delay of -1 still schedules an alarm. With count 1 and a final 0, the result has
        // number 0, no big text, and opens DomLauncher.
        notifications.scheduleNotification(-1, "other", "subtitle", "ticker", "big", 1, 0);
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("other", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0, shown.number);
        assertNull(shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        assertEquals(DomLauncher.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelRemovesTheNotificationAndTheAlarm() throws Exception {
        SNCNotifications notifications = SNCNotifications.getInstance();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        int shownId = notifications.scheduleNotification(-1, "title", "subtitle", "ticker", "big", 1, 0);
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        int pendingId = notifications.scheduleNotification(3600, "later", "subtitle", "ticker", "big", 1, 0);
        // getNextScheduledAlarm consumed the first alarm, so the single remaining alarm belongs to
        // the pending notification.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Cancelling by the id that scheduleNotification returned leaves no alarm and no shown
        // notification at all.
        notifications.cancelNotification(pendingId);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void stackedNotificationsShowEverySubtitleUntilCancelled() {
        // This is the SNCNotifications in the sncnotifications package, whose scheduleNotification
        // takes only delay, title, subtitle and ticker.
        com.dalnofen.sncnotifications.SNCNotifications notifications = com.dalnofen.sncnotifications.SNCNotifications.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting happens inside scheduleNotification itself, even for the delay of 60 below, so
        // no alarm is fired in this test.
        notifications.scheduleNotification(0, "title", "A", "ticker");
        long now = System.currentTimeMillis();
        notifications.scheduleNotification(60, "title", "B", "ticker");
        Notification shown = shadowOf(manager).getNotification(1);
        // Subtitles accumulate, joined by a newline, in the one notification with id 1.
        assertEquals("A\nB", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getResources().getIdentifier("small_icon", "drawable", context.getPackageName()), shown.getSmallIcon().getResId());
        // when is the scheduling time plus the delay in milliseconds: a delay of 60 gives at least
        // now + 60,000.
        assertTrue(shown.when >= now + 60000);

        // cancelNotification() removes the notification and clears the stacked subtitles, so the
        // next post shows C alone.
        notifications.cancelNotification();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        notifications.scheduleNotification(0, "title", "C", "ticker");
        assertEquals("C", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }
}
