/*
 * Reads and changes the playlists in song_list.db through SongListSqliteHelper. A playlist row
 * holds only a name, while each song row copies a Song's fields along with its playlist_id, so
 * getListSong can rebuild Songs without MediaStore. Duplicate playlist names, and duplicate paths
 * within one playlist, are refused with -1 before any insert. The favourites playlist is stored
 * under the helper's listName and shown under the lib_favorite_list string.
 */
package com.renbetec.downloadmusic.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.model.Favorite;
import com.renbetec.downloadmusic.model.Song;

import java.util.ArrayList;

/**
 * Playlists (as Favorite, with their song counts) and their songs. A song is known by its path.
 */
public class SongListDao {

    public SongListSqliteHelper helper;

    public SongListDao(SongListSqliteHelper helper) {
        this.helper = helper;
    }

    /**
     * All playlists in the order they were made; the favourites list shows under its display name.
     */
    public ArrayList<Favorite> getAllPlaylist() {
        ArrayList<Favorite> list = new ArrayList<>();
        // The LEFT JOIN keeps playlists that have no songs, and COUNT(s._id) counts only matched
        // rows, so an empty playlist reads 0 instead of 1 or dropping out.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT p._id, p.name, COUNT(s._id) FROM "
                + SongListSqliteHelper.TABLE_PLAYLIST + " p LEFT JOIN " + SongListSqliteHelper.TABLE_SONG
                + " s ON s.playlist_id = p._id GROUP BY p._id ORDER BY p._id", null)) {
            while (c.moveToNext()) {
                String name = c.getString(1);
                // Only the shown name changes; the id is kept, so calls by id still reach the
                // stored listName row.
                if (name.equals(helper.listName)) {
                    name = helper.context.getString(R.string.lib_favorite_list);
                }
                list.add(new Favorite(c.getInt(0), name, c.getInt(2)));
            }
        }
        return list;
    }

    /**
     * Returns the new playlist's id, or -1 when the name is empty or taken.
     */
    public long insertPlaylist(String name) {
        // Null, empty and whitespace-only names are refused; other names are trimmed before the
        // duplicate check, so " Rock " and "Rock" count as the same name.
        if (name == null || name.trim().isEmpty()) {
            return -1;
        }
        name = name.trim();
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor c = db.query(SongListSqliteHelper.TABLE_PLAYLIST, new String[]{"_id"}, "name = ?",
                new String[]{name}, null, null, null)) {
            if (c.moveToFirst()) {
                return -1;
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        return db.insert(SongListSqliteHelper.TABLE_PLAYLIST, null, values);
    }

    public void deletePlaylist(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] args = {String.valueOf(id)};
        // Songs go first because the song table has no foreign key that would remove them along
        // with the playlist.
        db.delete(SongListSqliteHelper.TABLE_SONG, "playlist_id = ?", args);
        db.delete(SongListSqliteHelper.TABLE_PLAYLIST, "_id = ?", args);
    }

    public ArrayList<Song> getListSong(int playlistId) {
        ArrayList<Song> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(SongListSqliteHelper.TABLE_SONG,
                new String[]{"song_id", "name", "artist", "album", "duration", "path", "album_id"},
                "playlist_id = ?", new String[]{String.valueOf(playlistId)}, null, null, "_id")) {
            while (c.moveToNext()) {
                // Arguments follow the projection and Song's constructor: id, name, artist, album,
                // duration, path, album_id.
                list.add(new Song(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getLong(4), c.getString(5), c.getLong(6)));
            }
        }
        return list;
    }

    /**
     * Returns the new row's id, or -1 when the song is in the playlist already.
     */
    public long addSong(int playlistId, Song song) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Membership is decided by path, not song_id, matching the UNIQUE (playlist_id, path)
        // constraint.
        try (Cursor c = db.query(SongListSqliteHelper.TABLE_SONG, new String[]{"_id"},
                "playlist_id = ? AND path = ?", new String[]{String.valueOf(playlistId), song.getmSongPath()},
                null, null, null)) {
            if (c.moveToFirst()) {
                return -1;
            }
        }
        ContentValues values = new ContentValues();
        values.put("playlist_id", playlistId);
        values.put("song_id", song.getmSongId());
        values.put("name", song.getmSongName());
        values.put("artist", song.getmArtistName());
        values.put("album", song.getmAlbumName());
        values.put("duration", song.getmDuration());
        values.put("path", song.getmSongPath());
        values.put("album_id", song.getmAlbumId());
        return db.insert(SongListSqliteHelper.TABLE_SONG, null, values);
    }

    public void deleteSong(int playlistId, Song song) {
        // Matches by path, so the Song passed in only needs the same path as the stored row.
        helper.getWritableDatabase().delete(SongListSqliteHelper.TABLE_SONG, "playlist_id = ? AND path = ?",
                new String[]{String.valueOf(playlistId), song.getmSongPath()});
    }

    /**
     * The id of the helper's listName playlist (the favourites).
     */
    public int getDefaultPlaylistId() {
        try (Cursor c = helper.getReadableDatabase().query(SongListSqliteHelper.TABLE_PLAYLIST,
                new String[]{"_id"}, "name = ?", new String[]{helper.listName}, null, null, null)) {
            // Returns -1 when there is no such row; getReadableDatabase opens the database, which
            // runs onOpen and creates the row first.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }
}
