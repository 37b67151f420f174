/*
 * Tests `SearchUtils` against a `CatalogueServer` started for each test: two-page category search,
 * a search with no match, per-country trending, and failure callbacks once the server is gone.
 * `Result` implements both callback interfaces, so one object fills both constructor arguments.
 * Each test blocks on `Result.await`, which pumps the main looper until some callback has recorded
 * its outcome.
 */
package com.renbetec.downloadmusic.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.renbetec.downloadmusic.listener.LoadMoreListener;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.net.listener.OnSearchResult;

import catalogue.CatalogueServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SearchUtilsTest {

    /** Records what SearchUtils hands back on the main thread. */
    static class Result implements OnSearchResult, LoadMoreListener {
        /**
         * On failure `list` and `page` stay null and `failed` is true; `done` is set last, once
         * every other field holds the outcome.
         */
        ArrayList<AudioExtract> list;
        Page page;
        boolean done;
        boolean failed;

        @Override
        public void onSearchSuccessful(ArrayList<AudioExtract> list, Page nextPage) {
            finish(list, nextPage, false);
        }

        @Override
        public void onSearchFailed(String mess) {
            finish(null, null, true);
        }

        @Override
        public void onLoadMoreSuccess(ArrayList<AudioExtract> list, Page nextPage) {
            finish(list, nextPage, false);
        }

        @Override
        public void onLoadMoreFailed() {
            finish(null, null, true);
        }

        void finish(ArrayList<AudioExtract> list, Page page, boolean failed) {
            // Every callback must arrive on the main thread. A delivery from a worker thread fails
            // here.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            this.list = list;
            this.page = page;
            this.failed = failed;
            this.done = true;
        }

        /** Idles the main looper until a callback came, at most about ten seconds. */
        Result await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                // Background threads need real time to post their result, hence the sleep. Each
                // idle then runs anything already posted to the main looper.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no callback in time", done);
            return this;
        }
    }

    private CatalogueServer server;
    /**
     * Read when the test instance is built, which happens under the Robolectric runner, so the
     * application already exists.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = CatalogueServer.start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // The failure test stops the server itself and clears this field, so the null check
            // keeps it from being stopped twice.
            server.stop();
        }
    }

    private static List<String> titles(List<AudioExtract> list) {
        List<String> titles = new ArrayList<>();
        for (AudioExtract a : list) {
            titles.add(a.title);
        }
        return titles;
    }

    @Test
    public void searchSpansTwoPages() throws Exception {
        Result first = new Result();
        new SearchUtils(first, first).searchCategory(context, "Music");
        // The first page holds 5 results and a next page.
        first.await();
        assertFalse(first.failed);
        assertEquals(5, first.list.size());
        assertNotNull(first.page);

        Result second = new Result();
        // Loading more with that page gives 5 more and no further page. The two pages share no
        // title, giving 10 distinct ones that each contain music in any case.
        new SearchUtils(second, second).loadMoreSongCategory(context, "Music", first.page);
        second.await();
        assertFalse(second.failed);
        assertEquals(5, second.list.size());
        assertNull(second.page);

        Set<String> all = new HashSet<>(titles(first.list));
        all.addAll(titles(second.list));
        assertEquals(10, all.size());
        for (String title : all) {
            assertTrue(title, title.toLowerCase(Locale.ROOT).contains("music"));
        }
        AudioExtract a = first.list.get(0);
        assertEquals("Neon Skyline - EDM Music Mix", a.title);
        assertEquals("https://www.youtube.com/watch?v=Vx3kP9qLm2A", a.url);
        // The first entry's title, URL and duration come through exactly as the catalogue serves
        // them.
        assertEquals(225000L, a.duration);
    }

    @Test
    public void searchWithNoMatchGivesEmptyList() throws Exception {
        Result r = new Result();
        // A query nothing matches is still a success: an empty list and no next page, not the
        // failure callback.
        new SearchUtils(r, r).search(context, "zyzzyva");
        r.await();
        assertFalse(r.failed);
        assertTrue(r.list.isEmpty());
        assertNull(r.page);
    }

    @Test
    public void trendingGivesEachCountryItsOwnEntries() throws Exception {
        Result us = new Result();
        new SearchUtils(us, us).trending(context, "US");
        us.await();
        Result jp = new Result();
        new SearchUtils(jp, jp).trending(context, "JP");
        jp.await();

        // US and JP share some entries but differ in content and order, showing each country
        // request gets its own list.
        assertEquals(Arrays.asList("Neon Skyline - EDM Music Mix", "Bass Drop Festival EDM Music",
                "Morning Coffee Acoustic Music", "Paper Boats - Indie Music Session",
                "Ballad Music - Letters Never Sent", "City Lights Lo-fi Beats"), titles(us.list));
        assertEquals(Arrays.asList("Bass Drop Festival EDM Music", "Rainy Window - Acoustic Music Cover",
                "Summer Static Indie Music", "Ballad Music - Letters Never Sent", "City Lights Lo-fi Beats"),
                titles(jp.list));
        assertEquals("https://www.youtube.com/watch?v=Jh8aN4bTd1M", jp.list.get(4).url);
        assertEquals(151000L, jp.list.get(4).duration);
    }

    @Test
    public void failureCallbacksWhenServerIsNotThere() throws Exception {
        // With nothing listening, both trending and search must reach their failure callbacks
        // instead of hanging.
        server.stop();
        server = null;
        Result trending = new Result();
        new SearchUtils(trending, trending).trending(context, "US");
        assertTrue(trending.await().failed);
        Result search = new Result();
        new SearchUtils(search, search).search(context, "Music");
        assertTrue(search.await().failed);
    }
}
