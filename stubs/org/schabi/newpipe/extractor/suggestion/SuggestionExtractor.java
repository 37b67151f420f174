// Stand-in for NewPipe Extractor's SuggestionExtractor (the library is not served): search
// suggestions for what has been typed, from www.youtube.com/complete/search (the catalogue stand-in).
package org.schabi.newpipe.extractor.suggestion;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import org.schabi.newpipe.extractor.NewPipe;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SuggestionExtractor {
    /**
     * This stub's suggestionList is static; in the library it is an abstract instance method of
     * each service's extractor.
     */
    public static List<String> suggestionList(String query) throws IOException {
        String body = NewPipe.getDownloader().download(
                "https://www.youtube.com/complete/search?q=" + URLEncoder.encode(query, "UTF-8"));
        JsonArray array;
        try {
            array = JsonParser.object().from(body).getArray("suggestions");
        } catch (JsonParserException e) {
            throw new IOException("bad suggestion response", e);
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
