/*
 * Queries MediaStore for audio flagged as music and turns each row into a Song. The list goes to
 * the listener before it is returned. setSortOrder only takes effect if called before
 * loadInBackground; a null order leaves sorting to the provider.
 */
package com.renbetec.downloadmusic.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renbetec.downloadmusic.listener.SongListenner;
import com.renbetec.downloadmusic.model.Song;

import java.util.ArrayList;

/**
 * Reads the device's music from MediaStore. loadInBackground blocks and delivers the songs to the
 * listener on the calling thread.
 */
public class TrackLoader {

    /**
     * Order matters: loadInBackground reads the cursor by index in this order to feed Song's
     * constructor.
     */
    public static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM_ID};
    public static final String SELECTION = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    public SongListenner listener;
    public Context context;
    public String sortOrder;

    public TrackLoader(SongListenner listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public ArrayList<Song> loadInBackground() {
        ArrayList<Song> songs = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, SELECTION, null, sortOrder)) {
            // query can return null; the check then gives an empty list, and try-with-resources
            // skips closing a null resource.
            while (c != null && c.moveToNext()) {
                songs.add(new Song(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getLong(4), c.getString(5), c.getLong(6)));
            }
        }
        listener.onAudioLoadedSuccessful(songs);
        return songs;
    }
}
