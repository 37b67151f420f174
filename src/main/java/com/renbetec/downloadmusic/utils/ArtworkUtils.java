package com.renbetec.downloadmusic.utils;

import android.content.ContentUris;
import android.net.Uri;

public class ArtworkUtils {

    public static Uri getAlbumArtUri(int albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Same URI, built from a long album id.
     */
    public static Uri uri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

}
