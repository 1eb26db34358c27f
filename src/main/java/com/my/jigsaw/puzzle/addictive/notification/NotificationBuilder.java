/*
 * Builds and posts the game's custom-layout notification and supplies localized titles and bodies
 * for the wakeup and daily-challenge variants. showCustomNotification fills a RemoteViews with a
 * random one of five images plus the given text. It then hands the views to a channel-based path
 * on Android O and later, or to a legacy path below O. Both paths set the same tap intent into
 * UnityPlayerActivity and the same delete intent, and post under the fixed id 211, so a new
 * notification replaces the one already shown. A "show" analytics event tagged with the type and
 * chosen style follows the post.
 */
package com.my.jigsaw.puzzle.addictive.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;


import com.my.jigsaw.puzzle.addictive.R;
import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;
import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationBuilder {

    /**
     * Maps type 0, 1 or 2 to one of three wakeup bodies; any other value, negatives included,
     * falls back to the first.
     */
    public static String getWakeupContent(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.notify_wakeup_content1);
            case 1:
                return context.getString(R.string.notify_wakeup_content2);
            case 2:
                return context.getString(R.string.notify_wakeup_content3);
            default:
                return context.getString(R.string.notify_wakeup_content1);
        }
    }

    /**
     * Same mapping for wakeup titles: 0-2 pick a title, anything else gives the first.
     */
    public static String getWakeupTitle(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.notify_wakeup_title1);
            case 1:
                return context.getString(R.string.notify_wakeup_title2);
            case 2:
                return context.getString(R.string.notify_wakeup_title3);
            default:
                return context.getString(R.string.notify_wakeup_title1);
        }
    }

    /**
     * Daily-challenge bodies for 0-2, with the first as fallback for any other value.
     */
    public static String getDailyChallengeContent(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.nt_dc_content1);
            case 1:
                return context.getString(R.string.nt_dc_content2);
            case 2:
                return context.getString(R.string.nt_dc_content3);
            default:
                return context.getString(R.string.nt_dc_content1);
        }
    }

    /**
     * Daily-challenge titles for 0-2, with the first as fallback for any other value.
     */
    public static String getDailyChallengeTitle(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.nt_dc_title1);
            case 1:
                return context.getString(R.string.nt_dc_title2);
            case 2:
                return context.getString(R.string.nt_dc_title3);
            default:
                return context.getString(R.string.nt_dc_title1);
        }
    }

    public static void showCustomNotification(Context context, int type, String mTitle, String mContent, boolean isInstant) {
        // List order matters: image at index i is reported as styleId i + 5, so reordering changes
        // the analytics labels and tap-intent extras.
        List<Integer> imgs = new ArrayList<>();
        imgs.add(R.drawable.ntf_t1);
        imgs.add(R.drawable.ntf_t2);
        imgs.add(R.drawable.ntf_t3);
        imgs.add(R.drawable.ntf_t4);
        imgs.add(R.drawable.ntf_t5);

        RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.notify_custom_low);
        RemoteViews views = smallView;
        // From Android N the larger notify_custom layout is used in place of the compact one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            views = new RemoteViews(context.getPackageName(), R.layout.notify_custom);
        }

        // nextInt(5) gives 0-4, one per image; for example index 2 shows ntf_t3 and yields styleId
        // 7.
        int index = (new Random()).nextInt(5);
        views.setImageViewResource(R.id.img, imgs.get(index));
        views.setTextViewText(R.id.title, mTitle);
        views.setTextViewText(R.id.summary, mContent);
        int styleId = index + 5;

        // Channels exist only from Android O. There the type number serves as channel id, name and
        // description, so type 10 posts in channel "10".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showChannelNotification(context, String.valueOf(type), String.valueOf(type), String.valueOf(type), views, type, styleId, isInstant);
        } else {
            showLegacyNotification(context, views, type, styleId, isInstant);
        }

        // Label example: type 10 with styleId 7 sends "10_custom_inst_7" when instant and
        // "10_custom_7" otherwise.
        if (isInstant) {
            AnalyticsHelper.sendRealTimeEvents("ws_ntf", type + "_" + "custom_inst_" + styleId, "show");
        } else {
            AnalyticsHelper.sendRealTimeEvents("ws_ntf", type + "_" + "custom_" + styleId, "show");
        }
    }

    /**
     * Pre-O path with no channel. N and later take setCustomContentView, older versions take
     * setContent. PRIORITY_MAX is written onto the built notification.
     */
    private static void showLegacyNotification(Context context, RemoteViews views, int type, int styleId, boolean isInstant) {
        Notification.Builder builder_legacy = new Notification.Builder(context);
        builder_legacy.setSmallIcon(R.drawable.ic_sbar_daily_challenge);
        builder_legacy.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder_legacy.setCustomContentView(views);
        } else {
            builder_legacy.setContent(views);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means each post reuses one PendingIntent and
        // overwrites the extras left by the previous notification; -1 is passed through to
        // createIntentFromNtf as is.
        builder_legacy.setContentIntent(PendingIntent.getActivity(context, 0, UnityPlayerActivity.createIntentFromNtf(context, type, -1, styleId, isInstant), PendingIntent.FLAG_UPDATE_CURRENT));
        builder_legacy.setDeleteIntent(NotificationBroadcastReceiver.createPendingIntent(context, type));

        Notification notification = builder_legacy.build();
        notification.priority = Notification.PRIORITY_MAX;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(211, notification);
    }

    /**
     * Below O this posts nothing, because the whole body sits behind the same SDK check as its
     * caller. Calling createNotificationChannel with an existing id does not add a duplicate
     * channel, so it can run on every post.
     */
    private static void showChannelNotification(Context context, String channelId, String channelName, String channelDes, RemoteViews views, int type, int styleId, boolean isInstant) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDes);
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, channelId);

            builder.setSmallIcon(R.drawable.ic_sbar_daily_challenge);
            builder.setAutoCancel(true);
            builder.setCustomContentView(views);

            builder.setContentIntent(PendingIntent.getActivity(context, 0, UnityPlayerActivity.createIntentFromNtf(context, type, -1, styleId, isInstant), PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setDeleteIntent(NotificationBroadcastReceiver.createPendingIntent(context, type));

            Notification notification = builder.build();
            // Flags and priority are set on the built object. On O and later the channel
            // importance, IMPORTANCE_DEFAULT here, governs how the notification appears.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.priority = Notification.PRIORITY_MAX;
            }

            notificationManager.notify(211, notification);
        }
    }
}
