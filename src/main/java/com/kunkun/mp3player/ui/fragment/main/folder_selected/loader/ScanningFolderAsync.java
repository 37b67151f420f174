/*
 * Runs one MediaStore query off the main thread, maps each audio row's path to its parent
 * directory and counts the rows per directory. The resulting Folder list reaches the listener
 * through onPostExecute on the main thread. The context and the listener are the only shared
 * state, and the constructor sets both before execute is called.
 */
package com.kunkun.mp3player.ui.fragment.main.folder_selected.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.renbetec.downloadmusic.loader.TrackLoader;
import com.renbetec.downloadmusic.model.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Groups the device's music (the same MediaStore query as TrackLoader) by folder, in the order the
 * folders are first met, and hands the folders to the listener on the main thread.
 */
public class ScanningFolderAsync extends AsyncTask<Void, Void, ArrayList<Folder>> {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public ScaningFolderListener listener;

    public ScanningFolderAsync(Context context, ScaningFolderListener listener) {
        // Only the application context is kept, so a task that outlives the screen that started it
        // holds no activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected ArrayList<Folder> doInBackground(Void... voids) {
        // Keyed by absolute parent path. Insertion order keeps the folders in the order of the
        // DATA-sorted query, and the map's size at insertion becomes each folder's index, so the
        // first folder gets 0 and the second gets 1.
        LinkedHashMap<String, Folder> folders = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, TrackLoader.SELECTION, null,
                MediaStore.Audio.Media.DATA)) {
            // A null cursor ends the loop at once and yields an empty list.
            while (c != null && c.moveToNext()) {
                File parent = new File(c.getString(0)).getParentFile();
                // A path with no parent directory is skipped and counted nowhere.
                if (parent == null) {
                    continue;
                }
                Folder folder = folders.get(parent.getAbsolutePath());
                if (folder == null) {
                    folder = new Folder(parent.getName(), 0, parent.getAbsolutePath(), folders.size());
                    folders.put(folder.path, folder);
                }
                // Example: three tracks in one directory and one in another give counts of 3 and
                // 1.
                folder.count++;
            }
        }
        return new ArrayList<>(folders.values());
    }

    @Override
    protected void onPostExecute(ArrayList<Folder> folders) {
        listener.onScanningSuccessFull(folders);
    }
}
