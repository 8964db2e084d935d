/*
 * Creating an instance registers the posting channel with the system, so a builder from
 * getPostUploadSuccessChannelNotification finds its channel present. The channel makes no sound
 * and no vibration. Tapping a notification built here brings VideoMakerActivity to the front. As a
 * ContextWrapper, it takes system services and the application context from the context passed in.
 */
package com.evnetia.shortvideo.apputils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

/**
 * The notification channel of posting ("Post Upload Success", used by the upload's progress and
 * status notifications) and the builder of its status notifications. API 26+.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {

    /**
     * Changing this id makes a new channel; Android keeps the old one, along with the user's
     * settings for it.
     */
    public static final String POST_UPLOAD_CHANNEL_ID = "Post Upload Success";
    private static final String POST_UPLOAD_CHANNEL_NAME = "Post upload";

    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        // Runs on each construction; creating a channel whose id already exists only updates its
        // name and description, so repeats do no harm.
        createChannels();
    }

    private void createChannels() {
        NotificationChannel channel = new NotificationChannel(POST_UPLOAD_CHANNEL_ID,
                POST_UPLOAD_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Progress and result of posting a video");
        channel.enableVibration(false);
        // No sound and no vibration keep repeated progress updates quiet.
        channel.setSound(null, null);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        // Looked up once and cached for later calls.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /** A status notification of the post; tapping it opens the main screen. */
    public Notification.Builder getPostUploadSuccessChannelNotification(String title, String body) {
        Intent intent = new Intent(getApplicationContext(), VideoMakerActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // BigTextStyle lets a long body expand past one line; setAutoCancel removes the
        // notification when it is tapped.
        return new Notification.Builder(getApplicationContext(), POST_UPLOAD_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }
}
