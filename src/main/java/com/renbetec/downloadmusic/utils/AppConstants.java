/*
 * Holds fixed app data: the placeholder thumbnails and a shared Random to pick one, the ad
 * test-device list, and the ordered list of trending countries.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.model.LocaleLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppConstants {
    public static final int[] THUMBS = {R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3,
            R.drawable.thumb_4, R.drawable.thumb_5};
    public static final Random RANDOM = new Random();

    /**
     * Ad test device ids; none here.
     */
    public static List<String> testDevices() {
        return new ArrayList<>();
    }

    public static int randomThumb() {
        // With five thumbnails, nextInt(5) gives 0 to 4, so each one is equally likely.
        return THUMBS[RANDOM.nextInt(THUMBS.length)];
    }

    /**
     * The trending countries. Their order is kept in preferences as an index, so new entries go at
     * the end.
     */
    public static ArrayList<LocaleLanguage> getListLocate(Context context) {
        // A new list is built on each call, so callers may change it freely. Each entry is a
        // language code, a display name and a country code; United States and United Kingdom share
        // "en" and differ only by country code.
        ArrayList<LocaleLanguage> list = new ArrayList<>();
        // An unset stored index reads 0 through PreferenceUtils, which selects this first entry.
        list.add(new LocaleLanguage("en", "United States", "US"));
        list.add(new LocaleLanguage("vi", "Vietnam", "VN"));
        list.add(new LocaleLanguage("en", "United Kingdom", "GB"));
        list.add(new LocaleLanguage("fr", "France", "FR"));
        list.add(new LocaleLanguage("de", "Germany", "DE"));
        list.add(new LocaleLanguage("es", "Spain", "ES"));
        list.add(new LocaleLanguage("pt", "Brazil", "BR"));
        list.add(new LocaleLanguage("ja", "Japan", "JP"));
        list.add(new LocaleLanguage("ko", "South Korea", "KR"));
        list.add(new LocaleLanguage("hi", "India", "IN"));
        return list;
    }
}
