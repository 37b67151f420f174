/*
 * Shows an incoming Firebase push message as a system notification and receives refreshed
 * registration tokens. onMessageReceived passes the title and body of the message's notification
 * payload to sendNotification. sendNotification builds a notification that opens StartActivity
 * when tapped. On Android O and later it first registers the channel the notification is posted
 * to. onNewToken logs the refresh and passes the token to sendRegistrationToServer.
 */
package com.renbetec.downloadmusic.ui.firebase_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.ui.activity.plash.StartActivity;

import java.util.Random;

public class MyFirebaseService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages that carry a notification payload are shown; a data-only message returns
        // here without posting anything.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "Refreshed token");

        // The token itself is not logged; only the fact that it was refreshed is.
        sendRegistrationToServer(token);
    }

    public final void sendRegistrationToServer(String token) {

    }

    public final void sendNotification(String title, String body) {
        try {
            Random random = new Random();
            // A random id gives each message its own notification slot, so a new push does not
            // replace an earlier one. The id may be negative, and if two random values happen to
            // match, the later notification replaces the earlier one.
            int notificationId = random.nextInt();
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, which is updated in place. FLAG_IMMUTABLE stops the intent from being
            // changed by whoever fires it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The same id must be used for the builder and for the channel created below, or on O
            // and later the notification is posted to a channel that does not exist.
            String channelId = getString(R.string.project_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Both branches build the same notification. Only this branch also sets priority 4 and
            // creates the channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
                builder.setSmallIcon(R.drawable.logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                builder.setContentTitle(title);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
                builder.setAutoCancel(true);
                builder.setSound(defaultSoundUri);
                builder.setContentIntent(pendingIntent);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setPriority(4);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // On O and later a notification needs an existing channel. Creating a channel
                // whose id is already registered keeps that channel's existing importance, so
                // later changes to the channel settings here do not reach devices that already
                // have it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel Notification Mp3Download update Ping", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                notificationManager.notify(notificationId, builder.build());
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
                builder.setSmallIcon(R.drawable.logo);
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
                builder.setContentTitle(title);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
                builder.setAutoCancel(true);
                builder.setSound(defaultSoundUri);
                builder.setContentIntent(pendingIntent);
                builder.setDefaults(Notification.DEFAULT_ALL);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, builder.build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
