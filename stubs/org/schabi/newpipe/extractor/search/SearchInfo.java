// Stand-in for NewPipe Extractor's SearchInfo (the library is not served): one page of search
// results from www.youtube.com/results (answered by the catalogue stand-in) and the Page after it.
package org.schabi.newpipe.extractor.search;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchInfo {
    private final List<StreamInfoItem> relatedItems;
    private final Page nextPage;

    private SearchInfo(List<StreamInfoItem> relatedItems, Page nextPage) {
        this.relatedItems = relatedItems;
        this.nextPage = nextPage;
    }

    /** The first page of results for the query. */
    public static SearchInfo getInfo(String query) throws IOException {
        return fetch("https://www.youtube.com/results?search_query=" + URLEncoder.encode(query, "UTF-8"));
    }

    /** The page a previous result named with getNextPage(). */
    public static SearchInfo getMoreItems(Page page) throws IOException {
        if (!Page.isValid(page)) {
            throw new IOException("no page to load");
        }
        return fetch(page.getUrl());
    }

    private static SearchInfo fetch(String url) throws IOException {
        String body = NewPipe.getDownloader().download(url);
        JsonObject json;
        try {
            json = JsonParser.object().from(body);
        } catch (JsonParserException e) {
            throw new IOException("bad search response", e);
        }
        List<StreamInfoItem> items = new ArrayList<>();
        JsonArray array = json.getArray("items");
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = array.getObject(i);
            items.add(new StreamInfoItem("https://www.youtube.com/watch?v=" + item.getString("videoId"),
                    item.getString("title"), seconds(item.getString("lengthText"))));
        }
        String continuation = json.getString("continuation");
        Page next = continuation == null ? null
                : new Page(url.replaceAll("&ctoken=[^&]*", "") + "&ctoken=" + continuation);
        return new SearchInfo(items, next);
    }

    private static long seconds(String length) {
        long seconds = 0;
        for (String part : length.split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    /**
     * This stub holds only stream items; the library's list can also hold channels and playlists.
     */
    public List<StreamInfoItem> getRelatedItems() {
        return relatedItems;
    }

    /** null when there are no more results. */
    public Page getNextPage() {
        return nextPage;
    }
}
