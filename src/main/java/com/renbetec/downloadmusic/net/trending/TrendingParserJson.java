/*
 * Pulls the embedded initial-data JSON out of a trending page's HTML and turns its first shelf of
 * videos into AudioExtract entries. parserDashJson cuts the JSON text out of the page and hands
 * the parsed object to parseJsonTrending, which walks a fixed path of keys to reach the video
 * list.
 */
package com.renbetec.downloadmusic.net.trending;

import android.content.Context;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.utils.AppConstants;
import com.renbetec.downloadmusic.utils.AppUtils;

import java.util.ArrayList;

public class TrendingParserJson {
    public static ArrayList<AudioExtract> parserDashJson(final Context context,
                                                         String html) {
        ArrayList<AudioExtract> listAudioExtract = new ArrayList<>();
        // Any failure during cutting or parsing, such as a missing marker giving a negative index
        // to substring, ends here and yields an empty list.
        try {
            // Keeps the text between the ytInitialData assignment and the player-response marker,
            // then removes the assignment prefix so only the value and its terminator remain.
            String json = html.substring(
                    html.indexOf("window[\"ytInitialData\"] = "),
                    html.indexOf("window[\"ytInitialPlayerResponse\"]"))
                    .trim().replace("window[\"ytInitialData\"] = ", "").trim();
            // Drops the last character left after trimming, the statement terminator, so the
            // parser receives just the object literal.
            json = json.substring(0, json.length() - 1);
            JsonObject jsonObject = JsonParser.object().from(json);
            listAudioExtract = parseJsonTrending(context, jsonObject);
        } catch (Throwable ignored) {
        }
        return listAudioExtract;
    }

    public static ArrayList<AudioExtract> parseJsonTrending(final Context context, JsonObject jsonObject) {
        ArrayList<AudioExtract> listAudioExtract = new ArrayList<>();
        // Always follows the first tab, first section, first item section and first shelf, so
        // items in any other shelf are never read.
        JsonArray items = jsonObject.getObject("contents").getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs").getObject(0).getObject("tabRenderer")
                .getObject("content").getObject("sectionListRenderer").getArray("contents")
                .getObject(0).getObject("itemSectionRenderer").getArray("contents")
                .getObject(0).getObject("shelfRenderer").getObject("content")
                .getObject("expandedShelfContentsRenderer").getArray("items");
        if(items.size()>0){
            for(int i=0;i<items.size();i++){
                JsonObject videoRenderer = items.getObject(i).getObject("videoRenderer");
                String videoId = videoRenderer.getString("videoId");
                String title = videoRenderer.getObject("title").getArray("runs").getObject(0).getString("text");
                long time = AppUtils.convertDurationToLong(videoRenderer.getObject("lengthText").getString("simpleText").trim());
                String byChannel = videoRenderer.getObject("ownerText").getArray("runs").getObject(0).getString("text");
                // The link is rebuilt from the video id, and the thumbnail comes from
                // AppConstants.randomThumb rather than from the JSON.
                AudioExtract audio = new AudioExtract(0, "https://www.youtube.com/watch?v=" + videoId,
                        title, time, AppConstants.randomThumb());
                listAudioExtract.add(audio);
            }
        }
        return listAudioExtract;
    }
}
