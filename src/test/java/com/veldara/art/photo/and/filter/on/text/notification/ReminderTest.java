/*
 * Checks the daily reminder and the saved language. StartActivity and the boot broadcast each
 * schedule a repeating alarm for AlarmService. The service posts a notification that opens
 * StartActivity. A language stored in the preferences is applied to an activity's configuration.
 * Alarms, notifications and pending intents are read back through Robolectric shadows.
 */
package com.veldara.art.photo.and.filter.on.text.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.StartActivity;
import com.veldara.art.photo.and.filter.on.text.utils.LocaleManager;
import com.veldara.art.photo.and.filter.on.text.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next scheduled alarm and requires a one-day repeat whose pending intent targets
     * AlarmService.
     */
    private void assertDailyAlarmForService(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), fired.getComponent().getClassName());
    }

    /** Starting the app schedules the daily reminder. */
    @Test
    public void startSchedulesAlarm() {
        assertDailyAlarmForService(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    /** The boot broadcast alone, with no activity, schedules the same alarm. */
    @Test
    public void bootSchedulesAlarm() {
        // Nothing is scheduled before the broadcast, so any alarm found afterwards came from the
        // boot broadcast.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the broadcast to its receivers.
        shadowOf(Looper.getMainLooper()).idle();
        assertDailyAlarmForService(app);
    }

    /** The service posts the reminder; tapping it opens the launcher screen. */
    @Test
    public void servicePostsNotificationOpeningStart() {
        AlarmService service = Robolectric.buildIntentService(AlarmService.class).create().get();
        // Called directly, with an empty intent, to post the notification without the system
        // starting the service.
        service.onHandleIntent(new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent inside the content PendingIntent names the screen that a tap opens.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
    }

    /** A language saved in the preferences reaches an activity's resources. */
    @Test
    public void savedLanguageReachesActivity() {
        // Stored before the activity is built, so its locale setup finds it.
        app.getSharedPreferences(Utils.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(LocaleManager.LANGUAGE, "fr").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first locale of the activity's configuration must be French.
        assertEquals("fr", start.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
