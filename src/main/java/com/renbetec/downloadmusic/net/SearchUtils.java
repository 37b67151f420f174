/*
 * Runs every online request on one shared daemon thread and posts each result to the main looper,
 * so callbacks can touch views. trending downloads the trending page and parses it with
 * TrendingParserJson. search returns the first page together with the next Page, which
 * loadMoreSongCategory takes to fetch the page after it. The executor is static and
 * single-threaded, so all instances share one queue and a slow request delays every later one.
 */
package com.renbetec.downloadmusic.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renbetec.downloadmusic.listener.LoadMoreListener;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.net.listener.OnSearchResult;
import com.renbetec.downloadmusic.net.trending.TrendingParserJson;
import com.renbetec.downloadmusic.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;

/**
 * Reads the online catalogue (trending, search pages, suggestions) on a background thread and
 * hands the results back on the main thread. Requests run one at a time, in the order made.
 */
public class SearchUtils {
    /**
     * One thread named search; being a daemon, it does not hold up JVM shutdown.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "search");
        thread.setDaemon(true);
        return thread;
    });

    public interface OnSuggestionListener {
        void onSuggestion(ArrayList<String> list);
    }

    public OnSearchResult onSearchResult;
    public LoadMoreListener loadMoreListener;
    /**
     * Bound to the main looper, so every post runs on the UI thread, whichever thread built the
     * SearchUtils.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SearchUtils(OnSearchResult onSearchResult, LoadMoreListener loadMoreListener) {
        this.onSearchResult = onSearchResult;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The trending list of one country (a country code such as "US"); no next page.
     */
    public void trending(Context context, String countryCode) {
        EXECUTOR.execute(() -> {
            try {
                // countryCode is appended as the gl parameter without encoding, so it is expected
                // to be a plain code such as US.
                String html = NewPipe.getDownloader().download("https://www.youtube.com/feed/trending?gl=" + countryCode);
                ArrayList<AudioExtract> list = TrendingParserJson.parserDashJson(context, html);
                // A null Page tells the caller there is nothing more to load.
                handler.post(() -> onSearchResult.onSearchSuccessful(list, null));
            } catch (Exception e) {
                // Any exception, including a parse failure, becomes a failure callback with its
                // message, which may be null.
                handler.post(() -> onSearchResult.onSearchFailed(e.getMessage()));
            }
        });
    }

    public void searchCategory(Context context, String keyword) {
        search(context, keyword);
    }

    /**
     * The first page of results; later pages through loadMoreSongCategory with the Page given back.
     */
    public void search(Context context, String query) {
        EXECUTOR.execute(() -> {
            try {
                SearchInfo info = SearchInfo.getInfo(query);
                ArrayList<AudioExtract> list = toAudio(info.getRelatedItems());
                // The next Page travels with the first results; the caller keeps it and passes it
                // to loadMoreSongCategory.
                handler.post(() -> onSearchResult.onSearchSuccessful(list, info.getNextPage()));
            } catch (Exception e) {
                handler.post(() -> onSearchResult.onSearchFailed(e.getMessage()));
            }
        });
    }

    /**
     * The page after the last one loaded. With no next page (null) it hands back an empty list.
     */
    public void loadMoreSongCategory(Context context, String keyword, Page nextPage) {
        // Page.isValid is false for null, so reaching the end of results answers at once, without
        // queuing a request.
        if (!Page.isValid(nextPage)) {
            // Posted rather than called directly, so the listener always runs on the main looper
            // after this method returns.
            handler.post(() -> loadMoreListener.onLoadMoreSuccess(new ArrayList<>(), null));
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                SearchInfo info = SearchInfo.getMoreItems(nextPage);
                ArrayList<AudioExtract> list = toAudio(info.getRelatedItems());
                handler.post(() -> loadMoreListener.onLoadMoreSuccess(list, info.getNextPage()));
            } catch (Exception e) {
                handler.post(() -> loadMoreListener.onLoadMoreFailed());
            }
        });
    }

    /**
     * Suggestions for what has been typed; an empty list when there are none or they cannot be had.
     */
    public void getSuggestion(Context context, String prefix, OnSuggestionListener listener) {
        EXECUTOR.execute(() -> {
            ArrayList<String> list = new ArrayList<>();
            try {
                // Any failure leaves the list empty, so the listener always gets a list and never
                // an error.
                list.addAll(SuggestionExtractor.suggestionList(prefix));
            } catch (Exception ignored) {
            }
            handler.post(() -> listener.onSuggestion(list));
        });
    }

    public static ArrayList<AudioExtract> toAudio(List<StreamInfoItem> items) {
        ArrayList<AudioExtract> list = new ArrayList<>();
        for (StreamInfoItem item : items) {
            // getDuration is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, so 215 becomes 215000 and -1 becomes -1000.
            list.add(new AudioExtract(0, item.getUrl(), item.getName(), item.getDuration() * 1000L,
                    AppConstants.randomThumb()));
        }
        return list;
    }
}
