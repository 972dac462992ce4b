/*
 * Posts a text notification with a small and a large icon, then vibrates, choosing between two
 * builders by API level. From Android O it uses a platform Notification.Builder tied to a channel
 * built from the package name; below that it uses a NotificationCompat builder and plays the
 * ringtone itself. Both paths share the per-instance counter notificationId: send reads it while
 * building the optional tap intent, then increments it when posting, so each call gets its own id.
 */
package com.ralsalor.foundation.core;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

public class Notificationer extends ContextWrapper {
    /**
     * Counter for posted notifications, starting at 1 for each instance; a new Notificationer
     * starts again at 1, so its first post reuses id 1.
     */
    int notificationId = 1;
    int iconSmall;
    int iconBig;
    //构建渠道信息
    String channelId;
    String channelName;

    NotificationManager notificationManager;

    public Notificationer(Context base, int iconSmall, int iconBig) {
        super(base);
        this.iconSmall = iconSmall;
        this.iconBig = iconBig;

        // The channel id is the package name without dots, for example a.b.c becomes abc, while
        // the channel name keeps the dots.
        channelId = base.getPackageName().replace(".", "");
        channelName = base.getPackageName();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void send(String title, String content, Intent activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the channel must exist before notify. Registering it again with the
            // same id does not add a second channel, so calling this on every send is harmless.
            createNotificationChannel();

            Notification.Builder builder = getNotification_26(title, content, activity);
            Notification notification = builder.build();
            // Post-increment: the pending intent built just above took the current value as its
            // request code, so the notification id and the request code match, e.g. 1 on the first
            // call, 2 on the next.
            notificationManager.notify(notificationId++, notification);
            playVibrate();
        } else {

            NotificationCompat.Builder builder = getNotification_25(title, content, activity);
            Notification notification = builder.build();
            notificationManager.notify(notificationId++, notification);
            // Only the pre-O path plays the sound itself; on O and later sound follows the
            // channel's default importance.
            playRingTone();
            playVibrate();
        }
    }

    //创建通知渠道
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

        notificationManager.createNotificationChannel(channel);
    }


    private NotificationCompat.Builder getNotification_25(String title, String content, Intent activity) {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconSmall)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconBig))
                .setStyle(style)
                .setAutoCancel(false);
        // With a null intent no content intent is set, so tapping does nothing.
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code before
        // creating the new one.
        if (activity != null) {
            builder.setContentIntent(
                    PendingIntent.getActivity(this, notificationId
                            , activity, PendingIntent.FLAG_CANCEL_CURRENT));

        }

        return builder;

    }

    @TargetApi(Build.VERSION_CODES.O)
    private Notification.Builder getNotification_26(String title, String content, Intent activity) {
        Notification.BigTextStyle style = new Notification.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(content);

        Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconSmall)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconBig))
                .setStyle(style)
                .setNumber(1)
                .setAutoCancel(false);
        if (activity != null) {
            builder.setContentIntent(
                    PendingIntent.getActivity(this, notificationId
                            , activity, PendingIntent.FLAG_CANCEL_CURRENT));

        }

        return builder;
    }

    public void playRingTone() {
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(this, notificationUri);
        r.play();
    }

    public void playVibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Timings are in milliseconds: start at once, vibrate 180, pause 80, vibrate 120. Repeat
        // index -1 plays the pattern once.
        long[] pattern = new long[]{0, 180, 80, 120};
        vibrator.vibrate(pattern, -1);
    }

}
