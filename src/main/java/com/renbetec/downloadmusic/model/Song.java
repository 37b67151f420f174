/*
 * An immutable record of one track, filled either from MediaStore rows by TrackLoader or from
 * stored copies by SongListDao. The constructor takes id, title, artist, album, duration, path and
 * album id, in that order. The path identifies a song within a playlist. It is Serializable, so a
 * Song or a list of them can go in a Bundle.
 */
package com.renbetec.downloadmusic.model;

import java.io.Serializable;

/**
 * A song on the device. Duration is in milliseconds.
 */
public class Song implements Serializable {
    private long mSongId;
    private String mSongName;
    private String mArtistName;
    private String mAlbumName;
    private long mDuration;
    private String mSongPath;
    private long mAlbumId;

    public Song(long mSongId, String mSongName, String mArtistName, String mAlbumName,
                long mDuration, String mSongPath, long mAlbumId) {
        this.mSongId = mSongId;
        this.mSongName = mSongName;
        this.mArtistName = mArtistName;
        this.mAlbumName = mAlbumName;
        this.mDuration = mDuration;
        this.mSongPath = mSongPath;
        this.mAlbumId = mAlbumId;
    }

    public long getmSongId() {
        return mSongId;
    }

    public String getmSongName() {
        return mSongName;
    }

    public String getmArtistName() {
        return mArtistName;
    }

    public String getmAlbumName() {
        return mAlbumName;
    }

    public long getmDuration() {
        return mDuration;
    }

    /**
     * The key SongListDao uses for its duplicate checks and deletes.
     */
    public String getmSongPath() {
        return mSongPath;
    }

    public long getmAlbumId() {
        return mAlbumId;
    }
}
