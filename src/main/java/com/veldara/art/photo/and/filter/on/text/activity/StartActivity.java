/*
 * Launcher screen that sends two buttons to the editor and to the saved-work list, and re-arms a
 * daily repeating alarm on every creation. The activity is the click listener for both buttons and
 * tells them apart by reference. setAlarm is static and takes any context.
 */
package com.veldara.art.photo.and.filter.on.text.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.notification.AlarmService;
import com.veldara.art.photo.and.filter.on.text.utils.LocaleManager;

/**
 * Launcher screen: opens the editor or the saved work, and schedules the daily reminder.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnStart, btnMyWork;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language before the layout is inflated.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getSupportActionBar().hide();
        // initDefine must run first: initAction attaches listeners to the fields it fills, and in
        // the other order those fields would still be null.
        initDefine();
        initAction();
        // Runs on every onCreate, including recreation after rotation; each call replaces the
        // alarm and moves its first trigger to a day after that call.
        setAlarm(this);
    }

    public void initDefine() {
        btnStart = findViewById(R.id.btnStart);
        btnMyWork = findViewById(R.id.btnMyWork);
    }

    public void initAction() {
        btnStart.setOnClickListener(this);
        btnMyWork.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares by reference against the two fields, so any other view passed in does nothing.
        if (view == btnStart) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (view == btnMyWork) {
            startActivity(new Intent(this, MyWorkActivity.class));
        }
    }

    /**
     * Repeats once a day, first a day from now; AlarmService posts the reminder. Scheduling it
     * again replaces the earlier alarm.
     */
    public static void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmService.class);
        // The same request code 0 and the same explicit intent give the same PendingIntent on
        // every call, which is why a new schedule replaces the old one; FLAG_UPDATE_CURRENT keeps
        // it and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP counts in wall-clock time and wakes the device; called at 09:00, it first
        // fires at 09:00 the next day and then every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
