/*
 * Checks the player's foreground notification and the push service's notification by sending their
 * PendingIntents directly, as a tap would, then settling the host. The player test relies on the
 * action order the service builds: four actions, where index 1 pauses and index 3 closes. The push
 * test builds a RemoteMessage from a Bundle, hands it to MyFirebaseService, and reads the result
 * from the shadow NotificationManager.
 */
package com.renbetec.downloadmusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.permission.PermissionActivity;
import com.renbetec.downloadmusic.ui.firebase_notification.MyFirebaseService;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

/** Jobs 10 and 11: the player notification's buttons, and a push message's notification. */
public class NotificationJobsTest extends JobTest {

    @Test
    public void notificationPlayPauseAndCloseReachThePlayer() throws IOException, PendingIntent.CanceledException {
        putSong("Music/Alpha.mp3");
        MainActivity main = openMain();
        playSong(main, 0);
        MusicPlayerService music = host.service(MusicPlayerService.class);
        // The notification is read once; its intents are sent again for both closes below.
        Notification notification = shadowOf(music).getLastForegroundNotification();
        assertEquals(4, notification.actions.length);
        notification.actions[1].actionIntent.send();
        host.settle();
        assertFalse(music.mediaPlayer.isPlaying());
        host.back();
        on(MainActivity.class);
        // A close with no player open: the player opened next from the mini player stays, on that song.
        notification.actions[3].actionIntent.send();
        host.settle();
        host.click(main.viewPlayer);
        PlayerActivity player = on(PlayerActivity.class);
        assertFalse(player.isFinishing());
        assertEquals("Alpha", player.tv_name.getText().toString());
        // A second close, with the player now open, destroys the player, and the service stops
        // itself and leaves the foreground.
        notification.actions[3].actionIntent.send();
        host.settle();
        assertTrue(player.isDestroyed());
        assertTrue(shadowOf(music).isStoppedBySelf());
        assertTrue(shadowOf(music).isForegroundStopped());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheApp() throws PendingIntent.CanceledException {
        Bundle data = new Bundle();
        // The test expects the title and body keys to come out as the notification's title and big
        // text.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New songs");
        data.putString("gcm.n.body", "Fresh trending music is in.");
        host.service(MyFirebaseService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New songs", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh trending music is in.", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // No activity is running before the tap, so the intent starts the app afresh; no
        // permission was granted in this test, so PermissionActivity comes up first.
        assertNull(host.top());
        notification.contentIntent.send();
        host.settle();
        on(PermissionActivity.class);
    }
}
