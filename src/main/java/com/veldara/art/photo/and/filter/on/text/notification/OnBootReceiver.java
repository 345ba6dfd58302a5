/*
 * Reacts to any broadcast it receives, whatever its action, by printing a line to standard output
 * and calling StartActivity.setAlarm with the received context.
 */
package com.veldara.art.photo.and.filter.on.text.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldara.art.photo.and.filter.on.text.activity.StartActivity;

public class OnBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.print("On Restart Mobile");

        StartActivity.setAlarm(context);

    }
}
