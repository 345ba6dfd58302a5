/*
 * Runs on the IntentService worker thread when started and posts one notification, titled with the
 * app name, that opens StartActivity when tapped. It ignores the incoming intent's contents, so
 * every start builds the same notification.
 */
package com.veldara.art.photo.and.filter.on.text.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.StartActivity;

public class AlarmService extends IntentService {

    /**
     * Because the id is fixed, each new notification replaces the one already shown instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Context context = this.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent mIntent = new Intent(context, StartActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent before creating this one.
        // CLEAR_TOP finishes any activities above an existing StartActivity so that it comes to
        // the top.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this);

        // Both branches set the same small icon; only Lollipop and later also get the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nb.setSmallIcon(R.drawable.notification_icon);
            nb.setColor(context.getResources().getColor(R.color.theme));
        } else {
            nb.setSmallIcon(R.drawable.notification_icon);
        }


        nb.setContentTitle(context.getResources().getString(R.string.app_name));
        nb.setContentText("Name Art: Focus & Filter");

        nb.setLargeIcon(bitmap);

        // The notification is dismissed when the user taps it.
        nb.setAutoCancel(true);

        nb.setContentIntent(pendingIntent);

        notificationManager.notify(NOTIFICATION_ID, nb.build());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
