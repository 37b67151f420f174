/*
 * Built by SearchUtils.toAudio with id 0, the duration turned from seconds into milliseconds, and
 * a random thumbnail id. It is Serializable, so it can be put in a Bundle or Intent.
 */
package com.renbetec.downloadmusic.model;

import java.io.Serializable;

/**
 * One online item: its watch URL, title, duration in milliseconds and a drawable id used as its
 * thumbnail.
 */
public class AudioExtract implements Serializable {
    public int id;
    public String url;
    public String title;
    public long duration;
    public int resourceThumb;

    public AudioExtract(int id, String url, String title, long duration, int resourceThumb) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.duration = duration;
        this.resourceThumb = resourceThumb;
    }
}
