/*
 * Base of every job test: runs each test under Robolectric on a 360 by 640 dp screen, starts an
 * AppHost before each test and stops it after, and holds the steps the tests share. Every helper
 * waits through host.waitFor for the screen, row or dialog it returns, so tests can chain user
 * actions without polling on their own. openMain is the usual entry: it grants permissions,
 * launches StartActivity and waits for MainActivity. playSong builds on it to reach a
 * PlayerActivity whose song is playing.
 */
package com.renbetec.downloadmusic.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.host.AppHost;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.plash.StartActivity;
import com.renbetec.downloadmusic.ui.fragment.libary.song.FragmentSong;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The jobs run in the host from the app's start, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobTest {
    /**
     * A fresh host for each test; a test may replace parts of it, as the trending test does with
     * its catalogue.
     */
    public AppHost host;

    @Before
    public void startHost() {
        host = AppHost.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** A user who gave the permissions before starts the app and waits for the main screen. */
    public MainActivity openMain() {
        // The permissions are granted before the launch, so they are already held when
        // StartActivity starts.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        host.launch(StartActivity.class);
        return on(MainActivity.class);
    }

    /** Waits for a screen of this class on top. */
    public <T extends Activity> T on(Class<T> cls) {
        // The wait is labelled with the simple class name; top() is read again after the wait, so
        // the caller gets the screen that met the condition.
        host.waitFor(cls.getSimpleName(), () -> cls.isInstance(host.top()));
        return cls.cast(host.top());
    }

    public void click(Activity activity, int id) {
        host.click(activity.findViewById(id));
    }

    /** The row at this position once the list shows it. */
    public View row(RecyclerView list, int position) {
        // Three steps in order: wait until the adapter has more than position items, scroll so
        // that row is due to be bound, then wait for the layout to create its holder; a row off
        // screen would never get a holder without the scroll.
        host.waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        host.waitFor("row " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public void tab(MainActivity main, int item) {
        host.click(main.navigation.findViewById(item));
    }

    /** The screen shown in the main screen's container. */
    public static Fragment shown(MainActivity main) {
        // Null when the container holds no fragment; callers cast the result to the fragment class
        // of the tab they opened.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The dialog on top, once one shows. */
    public Dialog dialog() {
        // Takes the latest dialog, so when dialogs stack it returns the one opened last, and only
        // once it is showing.
        host.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The songs tab, its row at this position tapped: the player of that song. */
    public PlayerActivity playSong(MainActivity main, int position) {
        tab(main, R.id.nav_song);
        host.click(row(((FragmentSong) shown(main)).rv_song, position));
        PlayerActivity player = on(PlayerActivity.class);
        MusicPlayerService music = host.service(MusicPlayerService.class);
        // Returns only once the media player reports playing, so callers can read the service's
        // playback state straight away.
        host.waitFor("the song playing", () -> music.mediaPlayer.isPlaying());
        return player;
    }

    /** Audio files on the phone's storage (the MediaStore stand-in indexes them). */
    public static File putSong(String path) throws IOException {
        // Writes 1024 zero bytes at the path under external storage and creates the folders; the
        // tests expect the shown song name to be the file name without its extension.
        File file = new File(android.os.Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file;
    }

    public static void assertShown(View view) {
        // The failure message names the view that is not on screen.
        assertTrue(view + " is not shown", view.isShown());
    }
}
