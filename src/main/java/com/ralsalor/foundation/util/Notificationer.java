/*
 * Posts notifications with a title, text, icons and an optional tap intent. send chooses a path by
 * SDK level: from O it makes sure the channel exists and uses the platform builder with that
 * channel, and below O it uses NotificationCompat without a channel. Each call posts under the
 * current notificationId and then increments it, so notifications from one instance pile up rather
 * than replace each other. The counter restarts at 1 for every new instance.
 */
package com.ralsalor.foundation.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class Notificationer extends ContextWrapper {
    final String channelId = "combook";
    final String channelName = "app.example";
    NotificationManager notificationManager;
    int notificationId = 1;
    int iconSmall;
    int iconBig;

    /**
     * iconSmall and iconBig are drawable resource ids, and the big one is decoded into a bitmap on
     * every send.
     */
    public Notificationer(Context base,int iconSmall,int iconBig) {
        super(base);
        this.iconSmall = iconSmall;
        this.iconBig = iconBig;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void send(String title, String contentText,Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so this can run
            // on every send.
            createNotificationChannel();
            // The builder reads notificationId as the PendingIntent request code before the post
            // increments it, so the two always match.
            Notification notification = getNotification_26(title, contentText,intent).build();
            notificationManager.notify(notificationId++, notification);
        } else {
            Notification notification = getNotification_25(title,contentText,intent).build();
            notificationManager.notify(notificationId++, notification);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }

    private NotificationCompat.Builder getNotification_25(String title, String contentText,Intent intent) {
        // BigTextStyle lets the expanded notification show the full content text.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(contentText);
        // This builder has no channel id and is used only before O. With auto-cancel off, a tap
        // opens the intent but leaves the notification in place.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(iconSmall)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), iconBig))
                .setStyle(bigTextStyle)
                .setAutoCancel(false);
        if (intent != null) {
            // The request code is the notification's id, so FLAG_CANCEL_CURRENT cancels only the
            // PendingIntent of the notification this one replaces; older ones still open when tapped.
            PendingIntent pi = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);
        }
        return builder;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder getNotification_26(String title, String contentText,Intent intent) {
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(contentText);
        // setNumber(1) gives launchers that show badges a count of one for this notification.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(iconSmall)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), iconBig))
                .setStyle(bigTextStyle)
                .setNumber(1)
                .setAutoCancel(false);
        if (intent != null) {
            PendingIntent pi = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);
        }
        return builder;
    }
}
