/*
 * Turns each FCM message that carries a notification payload into a local notification that opens
 * LoginOTPActivity when tapped. Title and body come from the notification payload, and an optional
 * picture_url in the data payload is downloaded and shown as a big picture. Every post uses id 0,
 * so each new notification replaces the one before it. On Android 8 and later the channel is
 * created before each post.
 */
package com.zenlavex.xaxvideoplayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // FCM leaves this null for data-only messages.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // a data-only message has no title or text to show
        if (notification == null) {
            return;
        }

        Map<String, String> data = remoteMessage.getData();

        // The same mipmap serves as both the large icon here and the small icon below.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logoo_foreground);

        Intent intent = new Intent(this, LoginOTPActivity.class);
        // When LoginOTPActivity is already in the task, the activities above it are cleared and
        // that instance is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be sent only once, so a notification opens the
        // screen on its first tap only.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT);

        // On Android 8 and later this id has to match the channel created below, or the
        // notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_id");
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getBody());
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pendingIntent);
        builder.setTicker(notification.getTitle());
        builder.setLargeIcon(bitmap);
        builder.setColor(Color.RED);
        builder.setLights(Color.RED, 1000, 300);
        // Priority 2 is the maximum level and only counts before Android 8; from then on the
        // channel's importance decides.
        builder.setPriority(2);
        builder.setSmallIcon(R.mipmap.logoo_foreground); // Required

        try {
            String picture_url = data.get("picture_url");
            if (picture_url != null && !"".equals(picture_url)) {
                // FCM calls onMessageReceived off the main thread, which is why a blocking
                // download can happen here; an IOException only drops the big picture, and the
                // notification is still posted.
                URL url = new URL(picture_url);
                InputStream stream = url.openConnection().getInputStream();
                Bitmap bigPicture = BitmapFactory.decodeStream(stream);
                stream.close();
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                s.bigPicture(bigPicture);
                s.setSummaryText(notification.getBody());
                builder.setStyle(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Add as notification

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            notificationManager.notify(0 /* ID of notification */, builder.build());
        else {
            // Creating a channel that already exists does not change its importance, lights or
            // vibration, so the settings here count only on the first message after install.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "channel_name", importance);
            notificationChannel.setDescription("channel description");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[] {100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(notificationChannel);

            notificationManager.notify(0 /* ID of notification */, builder.build());
        }

    }
}
