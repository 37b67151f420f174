// Stand-in for NewPipe Extractor's StreamInfo (the library is not served): the watch lookup of a
// video on www.youtube.com (answered by the catalogue stand-in), giving the URL of its audio.
package org.schabi.newpipe.extractor.stream;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import org.schabi.newpipe.extractor.NewPipe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StreamInfo {
    private final List<AudioStream> audioStreams;

    private StreamInfo(List<AudioStream> audioStreams) {
        this.audioStreams = audioStreams;
    }

    /** url = https://www.youtube.com/watch?v=ID; IOException on a network failure or an unknown id. */
    public static StreamInfo getInfo(String url) throws IOException {
        String body = NewPipe.getDownloader().download(url);
        JsonObject json;
        try {
            json = JsonParser.object().from(body);
        } catch (JsonParserException e) {
            throw new IOException("bad watch response", e);
        }
        List<AudioStream> streams = new ArrayList<>();
        // This stub always returns exactly one stream, whose url is null when the response has no
        // audioUrl; the library lists every audio format it finds.
        streams.add(new AudioStream(json.getString("audioUrl")));
        return new StreamInfo(streams);
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
