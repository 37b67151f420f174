/*
 * Three strings read through getters. locate is compared with the device language, name is the
 * label shown, and youtubeTrend is a country code of the kind SearchUtils.trending puts in its
 * URL.
 */
package com.renbetec.downloadmusic.model;

/**
 * A country in the trending list: the language code matched against the device language, the
 * name shown and the country code sent with the trending request.
 */
public class LocaleLanguage {
    public String locate;
    public String name;
    public String youtubeTrend;

    public LocaleLanguage(String locate, String name, String youtubeTrend) {
        this.locate = locate;
        this.name = name;
        this.youtubeTrend = youtubeTrend;
    }

    public String getLocate() {
        return locate;
    }

    public String getName() {
        return name;
    }

    public String getYoutubeTrend() {
        return youtubeTrend;
    }
}
