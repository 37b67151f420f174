package com.renbetec.downloadmusic.utils;

import android.content.ContentUris;
import android.net.Uri;

public class ArtworkUtils {

    public static Uri getAlbumArtUri(int abs) {
        Uri parse = Uri.parse("content://media/external/audio/albumart");

        Uri albumArtUri = ContentUris.withAppendedId(parse, abs);
        if (albumArtUri == null) {
            albumArtUri = null;
        } else {
            albumArtUri = albumArtUri;
        }
        return albumArtUri;
    }

    /**
     * Same URI, built from a long album id.
     */
    public static Uri uri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

}
