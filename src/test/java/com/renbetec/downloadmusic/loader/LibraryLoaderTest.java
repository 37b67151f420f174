/*
 * Checks two library loaders against files written to external storage and indexed through a
 * `MediaStoreProvider` registered under the media authority. Setup writes three audio files across
 * two folders, a text file, and an mp3 under Ringtones. The assertions show that both the track
 * list and the folder scan find only the three audio files in Download Music and Music.
 */
package com.renbetec.downloadmusic.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.kunkun.mp3player.ui.fragment.main.folder_selected.loader.ScanningFolderAsync;
import com.renbetec.downloadmusic.model.Folder;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class LibraryLoaderTest {

    Context context;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Registering the provider under this authority lets the loaders' `MediaStore` queries
        // resolve inside Robolectric.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File root = Environment.getExternalStorageDirectory();
        put(new File(root, "Download Music/b song.mp3"));
        put(new File(root, "Download Music/A song.m4a"));
        put(new File(root, "Music/c song.wav"));
        put(new File(root, "Music/notes.txt"));
        put(new File(root, "Ringtones/ring.mp3"));
    }

    /**
     * Creates parent folders first, then writes 64 zero bytes so every file is non-empty.
     */
    static void put(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
    }

    @Test
    public void trackLoaderDeliversMusicSortedByTitleOnTheCallingThread() {
        ArrayList<ArrayList<Song>> delivered = new ArrayList<>();
        Thread[] on = new Thread[1];
        // Records each delivery and the thread it arrived on.
        TrackLoader loader = new TrackLoader(list -> {
            delivered.add(list);
            on[0] = Thread.currentThread();
        }, context);
        loader.setSortOrder(MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        // Called directly on the test thread. The assertions expect exactly one delivery on this
        // same thread, so the loader hands its result over synchronously.
        loader.loadInBackground();

        assertEquals(1, delivered.size());
        assertSame(Thread.currentThread(), on[0]);
        ArrayList<Song> songs = delivered.get(0);
        assertEquals(3, songs.size());
        // Names come back without extensions and ordered by title: A song, b song, c song.
        assertEquals("A song", songs.get(0).getmSongName());
        assertEquals("b song", songs.get(1).getmSongName());
        assertEquals("c song", songs.get(2).getmSongName());
        // The Download Music file's path equals the file inside `AppUtils.outputPath`, tying that
        // output path to this folder.
        assertEquals(new File(AppUtils.outputPath(context), "b song.mp3").getAbsolutePath(), songs.get(1).getmSongPath());
    }

    @Test
    public void foldersHoldingMusicWithTheirCounts() throws Exception {
        ArrayList<ArrayList<Folder>> delivered = new ArrayList<>();
        ScanningFolderAsync task = new ScanningFolderAsync(context, delivered::add);
        task.execute();
        // `get` blocks until the background work ends; idling the main looper then runs the
        // delivery posted to it.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        ArrayList<Folder> folders = delivered.get(0);
        assertEquals(2, folders.size());
        Folder download = null;
        for (Folder f : folders) {
            if (f.name.equals("Download Music")) download = f;
        }
        assertNotNull(download);
        assertEquals(2, download.count);
        // DownloadManagerActivity finds its folder by this exact path.
        assertEquals(AppUtils.outputPath(context), download.path);
        Folder music = folders.get(1 - folders.indexOf(download));
        assertEquals("Music", music.name);
        assertEquals(1, music.count);
    }
}
