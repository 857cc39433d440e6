/*
 * Each instance keeps one builder and its id. getNotification and the static show methods build a
 * Notification from that builder, create a notification channel on API 26 and up, OR the extra
 * flags onto it, and hand it to the NotificationManager under that id. The sound variant sets the
 * sound on the builder only for its own build and clears it afterwards. setFlagAutoCancel,
 * setFlagForegroundNotification and applyOrangeLight only change the builder or the flags, so they
 * take effect only if called before a build.
 */
package com.selronix.greenrobotutils.library.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.selronix.greenrobotutils.library.R;

/**
 * Builds one notification of the app (title, text, icons, click intent, optional big picture,
 * action buttons and Wear background) and shows it under its id, so a later one with the same id
 * replaces it.
 */
public class GreenRobotNotificationCompat {
    /**
     * Opaque ARGB colour for the notification light; the top byte 0xFF is full alpha.
     */
    private static final int ORANGE = 0xFFFF8800;
    private static final String CHANNEL_SILENT = "green_robot_silent";
    /**
     * The sound resource id is appended to this prefix, so each sound gets its own channel, e.g.
     * "green_robot_sound_7"; the default sound (0) gets "green_robot_sound_0".
     */
    private static final String CHANNEL_SOUND = "green_robot_sound_";

    private final int id;
    private final Context context;
    private final NotificationCompat.Builder builder;
    /**
     * Extra Notification flags that are set outside the builder and ORed onto every notification
     * that build returns.
     */
    private int flags = 0;

    /**
     * @param ongoing true for a notification the user cannot swipe away (a running upload)
     */
    public GreenRobotNotificationCompat(int id, String title, String content, Intent contentIntent, int smallIcon, int largeIcon,
                                        int wearBackground, Bitmap bigPicture, GreenRobotNotificationAction[] actions, boolean ongoing, Context context) {
        this.id = id;
        this.context = context;
        // The PendingIntent request code is the notification id, so each id gets its own pending
        // intent, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one. With a
        // bigPicture, the expanded view shows the picture with content as its summary; without
        // one, it expands the full content text.
        builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentIntent(PendingIntent.getActivity(context, id, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(ongoing)
                .setStyle(bigPicture != null
                        ? new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(content)
                        : new NotificationCompat.BigTextStyle().bigText(content))
                .extend(new NotificationCompat.WearableExtender()
                        .setBackground(BitmapFactory.decodeResource(context.getResources(), wearBackground)));
        // Null actions add no buttons; otherwise buttons are added in array order.
        if (actions != null) {
            for (GreenRobotNotificationAction action : actions) {
                builder.addAction(action.icon, action.title, action.intent);
            }
        }
    }

    public void setFlagAutoCancel() {
        builder.setAutoCancel(true);
    }

    public void setFlagForegroundNotification() {
        // Marks the notification as belonging to a foreground service and keeps "clear all" from
        // removing it; the flags are applied in build, not through the builder.
        flags |= Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_NO_CLEAR;
    }

    public void applyOrangeLight() {
        // The light stays on for 500 ms and off for 2000 ms.
        builder.setLights(ORANGE, 500, 2000);
    }

    /**
     * The silent notification, e.g. for Service.startForeground.
     */
    public Notification getNotification() {
        // A null sound makes build create a low-importance channel on API 26 and up.
        return build(CHANNEL_SILENT, null);
    }

    /**
     * Shows it without sound.
     */
    public static void showNotification(GreenRobotNotificationCompat notification) {
        notification.show(notification.getNotification());
    }

    /**
     * Shows it with the raw sound resource, or the default notification sound for 0.
     */
    public static void showNotificationWithSound(Context context, GreenRobotNotificationCompat notification, int sound) {
        Uri uri = sound == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                : Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
        notification.builder.setSound(uri);
        // The channel id carries the same sound id as the Uri, so each sound is tied to its own
        // channel.
        notification.show(notification.build(CHANNEL_SOUND + sound, uri));
        // Clearing the sound keeps it out of later builds from the same builder, such as
        // getNotification.
        notification.builder.setSound(null);
    }

    public static void dismissNotification(Context context, int id) {
        manager(context).cancel(id);
    }

    private void show(Notification notification) {
        // Posting under the same id replaces a notification that is already shown.
        manager(context).notify(id, notification);
    }

    /**
     * From API 26 a notification shows only in a channel, and the channel carries the sound: one
     * channel per sound.
     */
    private Notification build(String channelId, Uri sound) {
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel is named after app_name. Its importance is low when silent and default
            // when there is a sound. A channel's sound cannot change once the channel exists, so
            // each sound needs a distinct channel id.
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name),
                    sound == null ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(sound, sound == null ? null : Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager(context).createNotificationChannel(channel);
            // recoverBuilder rebuilds a framework builder from the compat-built notification so
            // that the channel id can be set on it.
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(channelId).build();
        }
        // The flags are ORed onto the final object, so on API 26 and up they survive the rebuild
        // above.
        notification.flags |= flags;
        return notification;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
