// Stand-in for NewPipe Extractor's AudioStream (the library is not served): where a video's audio is.
package org.schabi.newpipe.extractor.stream;

public class AudioStream {
    private final String url;

    public AudioStream(String url) {
        this.url = url;
    }

    /** An http URL of the audio bytes, served with Content-Length. */
    public String getUrl() {
        return url;
    }
}
