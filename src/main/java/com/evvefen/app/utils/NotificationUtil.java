/*
 * Builds and posts notifications about identity verification results. buildNotification makes sure
 * the channel exists on Android O and above, then returns a builder with title, text, sound,
 * lights and vibration. buildPendingIntent makes a tap open the dashboard with the verification
 * result attached as an extra. The two show methods combine both and post the notification under a
 * random id, using one NotificationManager that is cached statically for all calls.
 */
package com.evvefen.app.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evvefen.app.R;
import com.evvefen.app.view.dashboard.DashBoardActivity;

import java.util.Random;

public class NotificationUtil
{
    /**
     * Filled lazily by getNotificationManager on first use and reused after that.
     */
    public static NotificationManager mNotificationManager;

    public static NotificationCompat.Builder buildNotification(Context context, String content) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Channels exist only from API 26 on; creating the same id again on each call is allowed,
        // and the system keeps the existing channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = context.getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription("");
            notificationChannel.setLightColor(Color.CYAN);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);

            getNotificationManager(context).createNotificationChannel(notificationChannel);
        }

        return new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLights(Color.parseColor("blue"), 5000, 1000)
                .setSound(defaultSoundUri)
                .setContentTitle(context.getString(R.string.kyc_verification_label))
                .setContentText(content)
                .setVibrate(new long[]{500, 500, 500, 500, 500})
                .setWhen(0)
                .setAutoCancel(true);
    }


    public static PendingIntent buildPendingIntent(Context context, boolean verificationState) {
        Intent intent = new Intent(context, DashBoardActivity.class);
        // The extra is true when called from showKYCCompletedNotification and false when called
        // from showKYCFailedNotification.
        intent.putExtra("kyc_verification_status", verificationState);
        // CLEAR_TASK together with NEW_TASK empties the existing task, so the dashboard opens as
        // its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code is the current time in milliseconds cast to int, so intents made in
        // different milliseconds get separate PendingIntents instead of overwriting each other
        // through FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static NotificationManager getNotificationManager(Context context) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return mNotificationManager;
    }

    public static void showKYCCompletedNotification(Context context, String content) {
        NotificationCompat.Builder notificationBuilder = buildNotification(context, content);
        notificationBuilder.setContentIntent(buildPendingIntent(context, true));

        // nextInt(900000) + 100000 gives an id from 100000 to 999999, so successive notifications
        // usually stack instead of replacing each other.
        int requestCode = new Random().nextInt(900000) + 100000;

        getNotificationManager(context).notify(requestCode, notificationBuilder.build());
    }

    public static void showKYCFailedNotification(Context context, String content) {
        NotificationCompat.Builder notificationBuilder = buildNotification(context, content);
        notificationBuilder.setContentIntent(buildPendingIntent(context, false));

        int requestCode = new Random().nextInt(900000) + 100000;

        getNotificationManager(context).notify(requestCode, notificationBuilder.build());
    }
}
