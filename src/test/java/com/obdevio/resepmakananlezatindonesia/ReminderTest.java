/*
 * Checks the daily reminder. Opening the main menu schedules a repeating daily alarm on the hour
 * StaticData.jam_notif, aimed at NotifService. The service, run on the test thread through
 * handleIntent, picks a recipe, keeps it in the today_q preferences and posts it as notification
 * 999. With data.json deleted no recipe is picked, and with the settings switch off nothing is
 * posted.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;
import com.obdevio.resepmakananlezatindonesia.pages.SettingPage;
import com.obdevio.resepmakananlezatindonesia.plugin.NotifService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppCase {
    NotificationManager notifications;

    @Before
    public void startTheApp() {
        // Opening the main menu is what schedules the alarm that the first test reads.
        open(MainMenu_.class, startApp(false));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void runReminder() {
        // handleIntent runs the IntentService's work on the test thread, so its effects can be
        // asserted as soon as it returns.
        Robolectric.buildIntentService(NotifService.class, new Intent(app, NotifService.class)).create().handleIntent();
    }

    @Test
    public void theStartSetsTheDailyAlarmAndTheServicePostsTodaysRecipe() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(StaticData.jam_notif, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger falls on the hour within the next day. If jam_notif were 7 and the time now
        // 09:00, the alarm would be set for 07:00 tomorrow.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The alarm's PendingIntent targets NotifService, which ties the scheduling check to the
        // service run below.
        assertEquals(NotifService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        runReminder();
        Notification today = shadowOf(notifications).getNotification(999);
        // The picked recipe's description is kept in the today_q preferences. It must be text from
        // the stored content and must equal the notification body.
        String description = app.getSharedPreferences("today_q", 0).getString("content_description", null);
        assertTrue(StaticData.content.contains(description));
        assertEquals(description, today.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Resep Hari Ini", today.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void withoutStoredDataNoRecipeIsPicked() {
        // With the stored data file deleted the service has nothing to choose from, so no
        // content_id is written.
        app.deleteFile("data.json");
        runReminder();
        assertNull(app.getSharedPreferences("today_q", 0).getString("content_id", null));
    }

    @Test
    public void withTheSwitchOffNothingIsPosted() {
        SettingPage settings = open(SettingPage.class, new Intent(app, SettingPage.class));
        ((Switch) settings.findViewById(R.id.swSetting)).setChecked(false);
        // After the switch on the settings page is turned off, a run of the service posts no
        // notification at all.
        runReminder();
        assertEquals(0, shadowOf(notifications).size());
    }
}
