/*
 * Owns song_list.db. onCreate makes a playlist table and a song table linked by playlist_id.
 * onOpen ensures the playlist named listName exists every time the database opens, so
 * getDefaultPlaylistId finds it once any connection is open.
 */
package com.renbetec.downloadmusic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Playlists and the songs in each. The playlist named listName (the favourites the player's love
 * state reads) is created when the database is first opened.
 */
public class SongListSqliteHelper extends SQLiteOpenHelper {

    public static final String TABLE_PLAYLIST = "playlist";
    public static final String TABLE_SONG = "song";

    public Context context;
    public String listName;

    public SongListSqliteHelper(Context context, String listName) {
        super(context, "song_list.db", null, 1);
        this.context = context;
        this.listName = listName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT NOT NULL UNIQUE)");
        // UNIQUE (playlist_id, path) lets a song sit in several playlists, but only once in each.
        db.execSQL("CREATE TABLE " + TABLE_SONG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " playlist_id INTEGER NOT NULL, song_id INTEGER, name TEXT, artist TEXT, album TEXT,"
                + " duration INTEGER, path TEXT NOT NULL, album_id INTEGER, UNIQUE (playlist_id, path))");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // onOpen runs on every open, not only the first, so this lookup stops a second insert; the
        // UNIQUE name would reject one anyway.
        try (Cursor c = db.query(TABLE_PLAYLIST, new String[]{"_id"}, "name = ?", new String[]{listName},
                null, null, null)) {
            if (c.moveToFirst()) {
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", listName);
        db.insert(TABLE_PLAYLIST, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
