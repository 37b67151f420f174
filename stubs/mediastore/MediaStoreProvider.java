// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric does not have:
// it indexes the audio files under Environment.getExternalStorageDirectory() each time it is asked,
// and answers queries on content://media/external/audio/media[/ID] (any selection and sort order
// over its columns) and deletes of those rows (the files go with them, as on a device).
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "flac", "amr", "opus");
    static final List<String> NOT_MUSIC_FOLDERS = Arrays.asList(Environment.DIRECTORY_RINGTONES,
            Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_PODCASTS);

    /** Ids stay the same for a path (and an album name) while the provider lives and are never reused. */
    final HashMap<String, Long> ids = new HashMap<>();
    final HashMap<String, Long> albumIds = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // This stub answers only audio media uris and gives null for the rest; the platform
        // provider also serves images, video and files.
        if (!isAudio(uri)) {
            return null;
        }
        // This stub rebuilds the table from storage on every query and delete, so a new file shows
        // up at once; on a device it shows only after the media scanner has indexed it.
        SQLiteDatabase db = index();
        try (Cursor c = db.query("audio", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder)) {
            MatrixCursor result = new MatrixCursor(c.getColumnNames());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int type = c.getType(i);
                    row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                            : type == Cursor.FIELD_TYPE_NULL ? null : c.getString(i);
                }
                result.addRow(row);
            }
            return result;
        } finally {
            db.close();
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!isAudio(uri)) {
            return 0;
        }
        SQLiteDatabase db = index();
        int count = 0;
        try (Cursor c = db.query("audio", new String[]{MediaStore.Audio.Media.DATA}, where(uri, selection),
                args(uri, selectionArgs), null, null, null)) {
            while (c.moveToNext()) {
                File file = new File(c.getString(0));
                file.delete();
                count++;
            }
        } finally {
            db.close();
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // This stub always returns null; the platform provider gives the MIME type of an audio
        // uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // This stub stores nothing and returns null; the platform provider adds a row and returns
        // its uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This stub changes no row and returns 0; the platform provider writes the values and
        // counts the rows it changed.
        return 0;
    }

    static boolean isAudio(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() >= 3 && segments.get(1).equals("audio") && segments.get(2).equals("media");
    }

    static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 4) {
            return selection;
        }
        String byId = MediaStore.Audio.Media._ID + " = ?";
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    /** The id of a content://media/external/audio/media/ID uri goes first, for where()'s "?". */
    static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 4) {
            return selectionArgs;
        }
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(ContentUris.parseId(uri)));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    /** An in-memory table of the audio files on the storage now. */
    SQLiteDatabase index() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER, title TEXT, title_key TEXT, artist TEXT, album TEXT,"
                + " duration INTEGER, _data TEXT, _display_name TEXT, album_id INTEGER, is_music INTEGER)");
        File root = Environment.getExternalStorageDirectory();
        ArrayList<File> files = new ArrayList<>();
        collect(root, files);
        for (File file : files) {
            db.insert("audio", null, row(root, file));
        }
        return db;
    }

    static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                String name = child.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (name.contains(".") && AUDIO_EXTENSIONS.contains(ext)) {
                    out.add(child);
                }
            }
        }
    }

    ContentValues row(File root, File file) {
        String path = file.getAbsolutePath();
        String title = null, artist = null, album = null;
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = d == null ? 0 : Long.parseLong(d);
        } catch (Exception ignored) {
            // not readable as media here: the file name and folder stand in
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        String name = file.getName();
        if (title == null || title.isEmpty()) {
            title = name.substring(0, name.lastIndexOf('.'));
        }
        if (artist == null || artist.isEmpty()) {
            artist = MediaStore.UNKNOWN_STRING;
        }
        if (album == null || album.isEmpty()) {
            album = file.getParentFile().getName();
        }
        boolean music = true;
        for (File f = file.getParentFile(); f != null && !f.equals(root); f = f.getParentFile()) {
            if (NOT_MUSIC_FOLDERS.contains(f.getName())) {
                music = false;
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, idOf(ids, path));
        values.put(MediaStore.Audio.Media.TITLE, title);
        // This stub uses plain lower case; the platform builds title_key with
        // MediaStore.Audio.keyFor, which drops leading articles and yields a collation key, so
        // sorts by it can differ.
        values.put(MediaStore.Audio.Media.TITLE_KEY, title.toLowerCase(Locale.ROOT));
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.ALBUM_ID, idOf(albumIds, album));
        values.put(MediaStore.Audio.Media.IS_MUSIC, music ? 1 : 0);
        return values;
    }

    static long idOf(HashMap<String, Long> map, String key) {
        Long id = map.get(key);
        if (id == null) {
            id = (long) map.size() + 1;
            map.put(key, id);
        }
        return id;
    }
}
