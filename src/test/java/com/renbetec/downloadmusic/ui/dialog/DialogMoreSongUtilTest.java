package com.renbetec.downloadmusic.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.bus.NotifyDeleteMusic;
import com.renbetec.downloadmusic.model.Song;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class DialogMoreSongUtilTest {

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void deleteRemovesTheFileAndTellsListenerAndBus() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File file = new File(Environment.getExternalStorageDirectory(), "Download Music/gone.mp3");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        Song song = new Song(1, "gone", "Artist", "Album", 0, file.getAbsolutePath(), 1);

        ArrayList<Song> deleted = new ArrayList<>();
        DialogMoreListener listener = new DialogMoreListener() {
            public void onDeleteSongSuccessFull(Song s) { deleted.add(s); }
            public void onDeleteSongFromPlaylist(Song s) { }
            public void onAddToPlayNext(Song s) { }
            public void onNeedPermisionWriteSetting(Song s) { }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogMoreSongUtil util = new DialogMoreSongUtil(activity, listener, false);
        util.showDialogMore(song, false, null, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // no playlist given: no "remove from playlist"
        assertFalse(dialog.findViewById(R.id.tv_more_remove_playlist).isShown());

        dialog.findViewById(R.id.tv_more_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(file.exists());
        assertFalse(dialog.isShowing());
        assertEquals(1, deleted.size());
        assertSame(song, deleted.get(0));
        NotifyDeleteMusic event = EventBus.getDefault().getStickyEvent(NotifyDeleteMusic.class);
        assertSame(song, event.song);
        try (Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Media.DATA + " = ?", new String[]{file.getAbsolutePath()}, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
