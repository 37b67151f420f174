/*
 * Drives the app end to end through the shared `host` harness to check the player. The first test
 * plays a song from the main screen, then pauses, skips, seeks by touch and cycles the loop and
 * shuffle preferences. It also picks from the now-playing panel and ends with the mini player. The
 * second test follows a download started in the player through `DownloadMp3Service` into the
 * downloads screen. The third fills the waiting queue and checks every row is laid out while
 * scrolling. Playback and downloads finish asynchronously, so each step waits, advances or settles
 * the harness before asserting.
 */
package com.renbetec.downloadmusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.service.DownloadMp3Service;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.ListSongActivity;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.category.CategoryActivity;
import com.renbetec.downloadmusic.ui.activity.download.DownloadManagerActivity;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.utils.PreferenceUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;

/** Jobs 6 and 7: the player's controls, and a download from the player to the downloads screen. */
public class PlayerJobsTest extends JobTest {

    /**
     * Builds a single event at `x` on the view's vertical middle and dispatches it straight to the
     * view, which is how a seek bar drag is simulated here. Down and event time are the same
     * instant. The event is recycled because `obtain` takes it from a pool.
     */
    static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void controlsLoopModesShuffleNowPlayingAndTheMiniPlayer() throws IOException {
        putSong("Music/Alpha.mp3");
        putSong("Music/Bravo.mp3");
        putSong("Music/Charlie.mp3");
        // Songs were added as Alpha, Bravo, Charlie, so row 0 of the main list opens the player on
        // Alpha.
        PlayerActivity player = playSong(openMain(), 0);
        MusicPlayerService music = host.service(MusicPlayerService.class);
        assertEquals("Alpha", player.tv_name.getText().toString());
        // The first click pauses and the second resumes; the assertions read the service's
        // `MediaPlayer` directly rather than the button's look.
        host.click(player.btn_playPause);
        assertFalse(music.mediaPlayer.isPlaying());
        host.click(player.btn_playPause);
        assertTrue(music.mediaPlayer.isPlaying());
        host.click(player.btn_NextBig);
        // The next song is prepared asynchronously, so this polls. Requiring both `isPlaying` and
        // the title confirms the service and the screen agree.
        host.waitFor("Bravo", () -> music.mediaPlayer.isPlaying() && player.tv_name.getText().toString().equals("Bravo"));
        host.click(player.btn_priveBig);
        host.waitFor("Alpha", () -> music.mediaPlayer.isPlaying() && player.tv_name.getText().toString().equals("Alpha"));
        // A drag to the middle of the seek bar.
        touch(player.seekBarSmall, MotionEvent.ACTION_DOWN, player.seekBarSmall.getWidth() / 2f);
        // A down and up at half the width, then a settle, should leave the position at half the
        // duration with a 3000 ms tolerance. For example, a 60000 ms track must land between 27000
        // and 33000.
        touch(player.seekBarSmall, MotionEvent.ACTION_UP, player.seekBarSmall.getWidth() / 2f);
        host.settle();
        assertEquals(music.mediaPlayer.getDuration() / 2, music.mediaPlayer.getCurrentPosition(), 3000);
        PreferenceUtils prefs = PreferenceUtils.getInstance(host.app);
        // Each click on `btn_loop` advances the stored `PREF_LOOP` value. From the default the
        // three clicks give 999, then 1, then 0, so the array order is the cycle order.
        int[] modes = {999, 1, 0};
        for (int mode : modes) {
            host.click(player.btn_loop);
            assertEquals(mode, prefs.getInt(MusicPlayerService.PREF_LOOP));
        }
        host.click(player.btn_shuffle);
        assertTrue(prefs.getBoolean(MusicPlayerService.PREF_SHUFFLE));
        // The second click toggles shuffle again before the now-playing steps, which expect row 2
        // to be Charlie, the third song added.
        host.click(player.btn_shuffle);
        // The now-playing list in the sliding panel.
        host.click(player.navigation.findViewById(R.id.music_playing));
        // The panel animates open, so a second of simulated time passes before its state is read.
        host.advance(1000);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, player.mSliding.getPanelState());
        host.click(row(player.rv_nowPlaying, 2));
        host.waitFor("Charlie", () -> music.mediaPlayer.isPlaying() && player.tv_name.getText().toString().equals("Charlie"));
        // After a song is picked from the panel, the panel collapses again once the animation has
        // run.
        host.advance(1000);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, player.mSliding.getPanelState());
        // Back on the main screen the mini player shows the song and opens the player.
        host.back();
        MainActivity main = on(MainActivity.class);
        assertShown(main.viewPlayer);
        assertEquals("Charlie", main.viewPlayer.tvTitle.getText().toString());
        host.click(main.viewPlayer.btnPlayPause);
        assertFalse(music.mediaPlayer.isPlaying());
        host.click(main.viewPlayer);
        on(PlayerActivity.class);
    }

    @Test
    public void downloadFromThePlayerEndsInTheDownloadFolderList() {
        MainActivity main = openMain();
        // The first recommended row opens `CategoryActivity`, whose first row opens the player.
        host.click(row(main.findViewById(R.id.rv_recommend), 0));
        host.click(row(on(CategoryActivity.class).rvCategory, 0));
        PlayerActivity player = on(PlayerActivity.class);
        // The activity's service fields are filled only once each binding completes, so clicks
        // before both are set would reach no service.
        host.waitFor("the player bound", () -> player.musicPlayerService != null && player.downloadService != null);
        host.click(player.btn_shuffle);
        // After this click the download badge reads 1, one item in the queue.
        assertEquals("1", player.tv_count_download.getText().toString());
        DownloadMp3Service downloads = host.service(DownloadMp3Service.class);
        // Waits until the service queue has drained; the badge is then hidden.
        host.waitFor("the download", () -> downloads.getSizeQueeDownload() == 0);
        assertFalse(player.tv_count_download.isShown());
        host.back();
        click(on(CategoryActivity.class), R.id.btnHistory);
        DownloadManagerActivity manager = on(DownloadManagerActivity.class);
        // The folder list is filled asynchronously, so the options menu is used only after at
        // least one folder exists.
        host.waitFor("the folder scan", () -> !manager.lstFolder.isEmpty());
        Shadows.shadowOf(manager).clickMenuItem(R.id.more);
        Dialog dialog = dialog();
        // The dialog's `btn_open` opens `ListSongActivity` for the folder, whose first row carries
        // the title of the item just downloaded.
        host.click(dialog.findViewById(R.id.btn_open));
        ListSongActivity list = on(ListSongActivity.class);
        TextView name = row(list.rvListSong, 0).findViewById(R.id.tv_song_name);
        assertEquals("Neon Skyline - EDM Music Mix", name.getText().toString());
    }

    @Test
    public void categoryDownloadButtonOpensAWaitingQueueWhoseRowsStayShownWhileScrolled() {
        MainActivity main = openMain();
        host.click(row(main.findViewById(R.id.rv_recommend), 0));
        CategoryActivity category = on(CategoryActivity.class);
        // Reading row 0 here needs the category list to be filled from the catalogue, which is
        // stopped on the next lines.
        row(category.rvCategory, 0);
        // With the catalogue gone the first download fails and the rest of the queue waits.
        host.catalogue.stop();
        for (int i = 0; i < 20; i++) {
            // Twenty `ACTION_ADD` intents go straight to the service, each with its own id and
            // title, so the queue holds items 0 to 19.
            host.app.startService(new Intent(host.app, DownloadMp3Service.class).setAction(DownloadMp3Service.ACTION_ADD)
                    .putExtra("Extra_video", new AudioExtract(0, "https://www.youtube.com/watch?v=song" + i, "Song " + i, 0, R.drawable.thumb_1)));
        }
        click(category, R.id.btnDownloadFragment);
        RecyclerView waiting = on(DownloadManagerActivity.class).findViewById(R.id.rv_waiting);
        // Asking for row 19 requires all twenty queued items in the waiting list.
        row(waiting, 19);
        waiting.scrollToPosition(0);
        host.settle();
        // Scrolls from the top in 50 px steps until the bottom. After each step, every attached
        // child except adapter position 0 must have a positive height. Position 0 is left out
        // because, per the comment above, the first download fails.
        while (waiting.canScrollVertically(1)) {
            waiting.scrollBy(0, 50);
            host.settle();
            for (int i = 0; i < waiting.getChildCount(); i++) {
                View child = waiting.getChildAt(i);
                if (waiting.getChildAdapterPosition(child) > 0) {
                    assertTrue("row " + waiting.getChildAdapterPosition(child), child.getHeight() > 0);
                }
            }
        }
    }
}
