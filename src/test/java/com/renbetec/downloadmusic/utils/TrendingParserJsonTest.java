package com.renbetec.downloadmusic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.net.trending.TrendingParserJson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrendingParserJsonTest {

    private static String item(String id, String title, String length) {
        return "{\"videoRenderer\":{\"videoId\":\"" + id + "\","
                + "\"title\":{\"runs\":[{\"text\":\"" + title + "\"}]},"
                + "\"lengthText\":{\"simpleText\":\" " + length + " \"},"
                + "\"ownerText\":{\"runs\":[{\"text\":\"Some Channel\"}]}}}";
    }

    private static String page(String items) {
        String data = "{\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":{\"content\":"
                + "{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":[{\"shelfRenderer\":"
                + "{\"content\":{\"expandedShelfContentsRenderer\":{\"items\":[" + items + "]}}}}]}}]}}}}]}}}";
        return "<html><body><script>var a = 1;</script><script>\n"
                + "    window[\"ytInitialData\"] = " + data + ";\n"
                + "    window[\"ytInitialPlayerResponse\"] = {\"x\":1};\n"
                + "</script></body></html>";
    }

    @Test
    public void pageWithTwoItems() {
        ArrayList<AudioExtract> list = TrendingParserJson.parserDashJson(null,
                page(item("abc123", "First Song", "3:45") + "," + item("xyz789", "Second Song", "1:02:03")));

        assertEquals(2, list.size());
        List<Integer> thumbs = Arrays.asList(R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3,
                R.drawable.thumb_4, R.drawable.thumb_5);
        AudioExtract first = list.get(0);
        assertEquals("https://www.youtube.com/watch?v=abc123", first.url);
        assertEquals("First Song", first.title);
        assertEquals(225_000L, first.duration);
        assertTrue(thumbs.contains(first.resourceThumb));
        AudioExtract second = list.get(1);
        assertEquals("https://www.youtube.com/watch?v=xyz789", second.url);
        assertEquals("Second Song", second.title);
        assertEquals(3_723_000L, second.duration);
        assertTrue(thumbs.contains(second.resourceThumb));
    }

    @Test
    public void pageWithoutMarkersGivesEmptyList() {
        assertTrue(TrendingParserJson.parserDashJson(null, "<html><body>nothing here</body></html>").isEmpty());
        // Only the first marker present.
        assertTrue(TrendingParserJson.parserDashJson(null,
                "<script>window[\"ytInitialData\"] = {\"contents\":{}};</script>").isEmpty());
    }
}
