/*
 * Callbacks for playlist changes: deletion by id, creation or update with a Favorite, and a
 * request to create one for a Song.
 */
package com.renbetec.downloadmusic.ui.dialog;

import com.renbetec.downloadmusic.model.Favorite;
import com.renbetec.downloadmusic.model.Song;

public interface DialogFavoriteListener {
    void deletePlaylistDone(int id);

    void onCreateNewPlaylist(Favorite favorite);

    void onUpdatePlaylist(int playListID, Favorite favorite);

    void onCreatePlaylistFromDialog(Song song);
}
