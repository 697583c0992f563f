/*
 * Turns incoming FCM data messages into system notifications. onMessageReceived forwards any
 * non-empty data map, and sendNotification posts only maps with a "message" entry, using that text
 * as the body. Each notification takes the next value of the static count as both notification id
 * and PendingIntent request code. Tapping it opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.jalridex.salespedia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages that carry only a notification payload have an empty data map and are not
        // handled here.
        if (remoteMessage.getData().size() > 0){
            sendNotification(remoteMessage.getData());
        }
    }

    /**
     * Static counter: ids run 1, 2, 3…, so each message posts its own notification, with its own
     * one-shot intent (the id is its request code), instead of replacing the last; it restarts with
     * the process.
     */
    private static int count;
    private void sendNotification(Map<String,String> messageBody) {
        if(messageBody.containsKey("message")){
            Intent intent = new Intent(this, MainActivity.class);
            // When a MainActivity already exists in the task, CLEAR_TOP removes the activities
            // above it on launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the intent fire once; stating FLAG_MUTABLE explicitly meets the
            // newer Android rule that every PendingIntent declare its mutability.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, ++count /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
            // The app name serves as both channel id and channel name, so the builder and the
            // channel created below refer to the same channel.
            String channelId = getString(R.string.app_name);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                            .setColor(0xff3E3E3E)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(messageBody.get("message"))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O; creating one whose id already exists adds no
            // duplicate, so this safely runs for every message.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                if(notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            if(notificationManager != null) {
                notificationManager.notify(count, notificationBuilder.build());
            }
        }
    }
}
