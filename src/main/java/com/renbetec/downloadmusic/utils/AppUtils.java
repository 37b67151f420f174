/*
 * Static helpers for duration text, network state and download storage. Durations convert both
 * ways between text and milliseconds. The storage helpers build on one another: getMusicFile calls
 * outputPath and isMusicDownloaded calls getMusicFile, so even a check creates the folder.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.renbetec.downloadmusic.model.AudioExtract;

import java.io.File;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    // "m:ss" or "h:mm:ss"
    public static final Pattern DURATION = Pattern.compile("(?:(\\d+):)?(\\d+):(\\d{2})");

    /**
     * Reads "m:ss" or "h:mm:ss" (e.g. "3:45", "1:02:03") into milliseconds. Anything else gives 0.
     */
    public static long convertDurationToLong(String duration) {
        if (duration == null) {
            return 0;
        }
        Matcher m = DURATION.matcher(duration.trim());
        if (!m.matches()) {
            return 0;
        }
        long hours = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
        long minutes = Long.parseLong(m.group(2));
        long seconds = Long.parseLong(m.group(3));
        // Seconds must be under 60, and so must minutes when hours are present. Minutes alone may
        // exceed 59, so "75:30" gives 4530000, while "3:75" and "1:60:00" give 0.
        if (seconds >= 60 || (m.group(1) != null && minutes >= 60)) {
            return 0;
        }
        // For "1:02:03": (1*60 + 2)*60 + 3 = 3723 seconds, which is 3723000 ms.
        return ((hours * 60 + minutes) * 60 + seconds) * 1000;
    }

    /**
     * Milliseconds as "m:ss" under an hour, else "h:mm:ss".
     */
    public static String convertDuration(long duration) {
        // Sub-second remainders are dropped. 3723000 gives 1, 2 and 3, printed as "1:02:03";
        // 225000 gives "3:45". Locale.US keeps the digits ASCII.
        long totalSeconds = duration / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * A draw from 0 to 99.
     */
    public static int randomAds() {
        return new Random().nextInt(100);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service and no active network both count as offline.
        return info != null && info.isConnected();
    }

    /**
     * The "Download Music" folder on external storage, created if missing.
     */
    public static String outputPath(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download Music");
        // The result of mkdirs is not checked, so the path is returned even if the folder could
        // not be made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The file a downloaded item is saved as: its title, with characters a file name cannot hold
     * replaced by '_', plus ".mp3", in the download folder.
     */
    public static File getMusicFile(Context context, AudioExtract audioExtract) {
        // For example, "AC/DC: Live" becomes "AC_DC_ Live.mp3". Titles that differ only in these
        // characters map to the same file.
        String name = audioExtract.title.replaceAll("[\\\\/:*?\"<>|]", "_");
        return new File(outputPath(context), name + ".mp3");
    }

    public static boolean isMusicDownloaded(Context context, AudioExtract audioExtract) {
        return audioExtract != null && getMusicFile(context, audioExtract).exists();
    }

    /**
     * The device language code, e.g. "en".
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
