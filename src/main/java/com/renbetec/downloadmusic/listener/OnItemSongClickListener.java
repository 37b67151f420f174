/*
 * A tap on a row gives the whole list and the position; the more button gives a single Song.
 */
package com.renbetec.downloadmusic.listener;

import com.renbetec.downloadmusic.model.Song;

import java.util.ArrayList;

public interface OnItemSongClickListener {
    void onItemSongClick(ArrayList<Song> list, int position);

    void onMoreClick(Song song, int position);
}
