/*
 * Callback that TrackLoader calls with the songs it read, on the loading thread.
 */
package com.renbetec.downloadmusic.listener;

import com.renbetec.downloadmusic.model.Song;

import java.util.ArrayList;

public interface SongListenner {
    void onAudioLoadedSuccessful(ArrayList<Song> list);
}
