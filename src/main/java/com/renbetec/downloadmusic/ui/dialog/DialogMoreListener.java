/*
 * Callbacks for song actions: deletion, removal from a playlist, queueing to play next, and a
 * needed write-settings permission.
 */
package com.renbetec.downloadmusic.ui.dialog;

import com.renbetec.downloadmusic.model.Song;

public interface DialogMoreListener {
    void onDeleteSongSuccessFull(Song song);

    void onDeleteSongFromPlaylist(Song song);

    void onAddToPlayNext(Song song);

    void onNeedPermisionWriteSetting(Song song);
}
