// Stand-in for NewPipe Extractor's StreamInfoItem (the library is not served): one video in a list.
package org.schabi.newpipe.extractor.stream;

public class StreamInfoItem {
    private final String url;
    private final String name;
    private final long duration;

    public StreamInfoItem(String url, String name, long duration) {
        this.url = url;
        this.name = name;
        this.duration = duration;
    }

    /** https://www.youtube.com/watch?v=ID */
    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    /** In seconds. */
    public long getDuration() {
        return duration;
    }
}
