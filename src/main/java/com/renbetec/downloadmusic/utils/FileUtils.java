/*
 * Two storage helpers: one picks a removable or secondary storage root path, and the other reports
 * free space on the internal data partition in MiB. The path finder uses the app's external files
 * directories on KitKat and later, and the SECONDARY_STORAGE environment variable before that. It
 * returns the first match, or an empty string.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileUtils {

    public static String getStorageSDDirectories(Context context) {
        String[] rootPaths;
        String rawSecondaryStorageStr = System.getenv("SECONDARY_STORAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            List<String> results = new ArrayList<>();
            File[] externalFilesDirs = context.getExternalFilesDirs(null);
            for (File file : externalFilesDirs) {
                String rootName = null;
                try {
                    // Keeps the part before "/Android", so /storage/ABCD-1234/Android/data/x/files
                    // becomes /storage/ABCD-1234. A null entry throws here, leaves rootName null
                    // and is skipped.
                    rootName = file.getPath().split("/Android")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rootName != null) {
                    // && binds tighter than ||, so a root counts if it is removable on Lollipop or
                    // later, or if SECONDARY_STORAGE contains it. On KitKat only the second test
                    // applies.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Environment.isExternalStorageRemovable(file)
                            || rawSecondaryStorageStr != null && rawSecondaryStorageStr.contains(rootName)) {
                        results.add(rootName);
                    }
                }
            }
            rootPaths = results.toArray(new String[0]);
        } else {
            final Set<String> rv = new HashSet<>();
            if (!TextUtils.isEmpty(rawSecondaryStorageStr)) {
                // The variable may hold several roots joined by the path separator. A HashSet
                // drops duplicates but has no fixed order, so which root comes first is not
                // defined.
                Collections.addAll(rv, rawSecondaryStorageStr.split(File.pathSeparator));
            }
            rootPaths = rv.toArray(new String[rv.size()]);
        }
        if (rootPaths.length == 0) {
            return "";
        } else {
            return rootPaths[0];
        }
    }

    public static long getAvailableMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlock = statFs.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int. For example, 500000 free
        // blocks of 4096 bytes give 2048000000 bytes, which truncates to 1953 MiB.
        return availableBlock * blockSize / 1024L / 1024L;
    }

}
