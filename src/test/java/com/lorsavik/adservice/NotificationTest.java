/*
 * Schedules three notifications, two of them under identifier 8, and expects one alarm per
 * identifier, with the latest message for 8 replacing the earlier one. It then fires the alarms by
 * hand and checks what reaches the notification manager.
 */
package com.lorsavik.adservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lorsavik.application.AppActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest
{
	@Test
	public void EachIdentifierKeepsItsAlarmAndIsShown() throws Exception {
		Context context = Robolectric.buildActivity(AppActivity.class).setup().get();
		AlarmManager alarms = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		long now = System.currentTimeMillis();
		AdController.PushNotification(7, "Lives", "Your lives are full", 60);
		AdController.PushNotification(8, "Chest", "A chest is ready", 3600);
		AdController.PushNotification(8, "Chest", "Two chests are ready", 7200);

		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(2, scheduled.size());
		for (ScheduledAlarm alarm : scheduled) {
			// Identifier 7 was pushed with 60 seconds; any other alarm must be identifier 8's
			// latest, 7200.
			int seconds = shadowOf(alarm.operation).getSavedIntent().getIntExtra("identifier", 0) == 7 ? 60 : 7200;
			// Allows 5 seconds for the time spent between reading now and scheduling; for
			// identifier 7 the trigger must fall near now plus 60000 ms.
			assertTrue(Math.abs(alarm.getTriggerAtMs() - now - seconds * 1000L) < 5000);
			// Robolectric does not fire alarms itself, so each operation is sent here, and the
			// idle below lets the delivery run.
			alarm.operation.send();
		}
		AdsTest.Idle();

		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(8);
		assertEquals("Chest", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Two chests are ready", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("NOTIFY", notification.getChannelId());
		assertEquals("Your lives are full", shadowOf(manager).getNotification(7).extras.getString(Notification.EXTRA_TEXT));
	}
}
