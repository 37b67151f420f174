/*
 * Exercises the online screens against a CatalogueServer reached through host.catalogue: a home
 * category, trending after a failed first load, search suggestions and paging, and the national
 * row. Results are checked by title and by the media player's data source, which is the
 * catalogue's base URL with a videoplayback path, so the tests rely on the catalogue's fixed data.
 * The last test holds a request on SearchUtils.EXECUTOR with a latch until the user has changed
 * tab, and checks that the late answer does not replace the fragment being shown.
 */
package com.renbetec.downloadmusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.OnlineAudioAdapter;
import com.renbetec.downloadmusic.net.SearchUtils;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.category.CategoryActivity;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.search.SearchActivity;
import com.renbetec.downloadmusic.ui.activity.trending.TrendingActivity;
import com.renbetec.downloadmusic.ui.fragment.home.HomeFragment;
import com.renbetec.downloadmusic.ui.fragment.libary.song.FragmentSong;
import com.renbetec.downloadmusic.utils.PreferenceUtils;

import catalogue.CatalogueServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/** Jobs 3 to 5 (and the ads' failure paths on the way): home, category, trending, search. */
public class OnlineJobsTest extends JobTest {

    /**
     * Rows in the category, trending and search lists share the tvTitle view, so this one helper
     * reads them all.
     */
    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void homeCategoryListsResultsAndAnItemPlaysInThePlayer() {
        MainActivity main = openMain();
        // Row 0 of the recommend list is the Edm chart; its screen title joins the top-chart
        // string and the name with a space.
        host.click(row(main.findViewById(R.id.rv_recommend), 0));
        CategoryActivity category = on(CategoryActivity.class);
        assertEquals(main.getString(R.string.txt_top_chart) + " Edm", category.tvTitle.getText().toString());
        View first = row(category.rvCategory, 0);
        // The catalogue returns three results for this category, and the first must play from the
        // URL built from its video id.
        assertEquals(3, category.rvCategory.getAdapter().getItemCount());
        host.click(first);
        PlayerActivity player = on(PlayerActivity.class);
        MusicPlayerService music = host.service(MusicPlayerService.class);
        host.waitFor("the song playing", () -> music.mediaPlayer.isPlaying());
        assertEquals("Neon Skyline - EDM Music Mix", player.tv_name.getText().toString());
        assertEquals(DataSource.toDataSource(host.catalogue.baseUrl() + "/videoplayback?v=Vx3kP9qLm2A"),
                shadowOf(music.mediaPlayer).getDataSource());
    }

    @Test
    public void trendingReloadsAfterAFailureAndAnItemOpensThePlayer() {
        MainActivity main = openMain();
        // Stopping the catalogue before the tab opens makes the first load fail and show the
        // reload button; a new server is started before the reload is tapped, so the retry
        // succeeds.
        host.catalogue.stop();
        tab(main, R.id.nav_trending);
        TrendingActivity trending = on(TrendingActivity.class);
        host.waitFor("the reload button", () -> trending.btnReload.isShown());
        host.catalogue = CatalogueServer.start();
        host.click(trending.btnReload);
        assertEquals("Neon Skyline - EDM Music Mix", title(row(trending.rvTrending, 0)));
        assertFalse(trending.btnReload.isShown());
        // The interstitials never fill; their failure path opens the player.
        host.click(row(trending.rvTrending, 1));
        on(PlayerActivity.class);
        // getCurrentOnline shows that the second result reached the service even though no ad was
        // shown.
        assertEquals("Bass Drop Festival EDM Music", host.service(MusicPlayerService.class).getCurrentOnline().title);
    }

    @Test
    public void typingSuggestsAndATappedSuggestionListsItsResult() {
        click(openMain(), R.id.et_search);
        SearchActivity search = on(SearchActivity.class);
        search.mEtSearch.setText("neon");
        host.waitFor("suggestions", () -> search.rvSearchSuggest.isShown());
        // Suggestions come back in lower case; tapping one runs its search, lists the matching
        // title and hides the suggestions.
        assertEquals("neon skyline - edm music mix", search.lstSuggest.get(0));
        shadowOf(search.rvSearchSuggest).performItemClick(0);
        assertEquals("Neon Skyline - EDM Music Mix", title(row(search.rv_video_search, 0)));
        assertFalse(search.rvSearchSuggest.isShown());
        host.click(row(search.rv_video_search, 0));
        // Opening a result from the search list sets openFromSearch on the player.
        assertTrue(on(PlayerActivity.class).openFromSearch);
    }

    /** A phone held sideways: five results overflow the list, so it scrolls. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void searchKeyListsResultsTheListEndLoadsMoreAndEmptyCasesAreHandled() {
        click(openMain(), R.id.et_search);
        SearchActivity search = on(SearchActivity.class);
        search.mEtSearch.setText("music");
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The editor action runs the search, and its first page has five items; each poll below
        // scrolls 30 px toward the end until ten items are in and no null entry is left.
        OnlineAudioAdapter adapter = search.mAdapter;
        host.waitFor("the first page", () -> adapter.getItemCount() == 5);
        // The user keeps swiping up until the next page is there.
        host.waitFor("the next page", () -> {
            search.rv_video_search.scrollBy(0, 30);
            return adapter.getItemCount() == 10 && !adapter.mList.contains(null);
        });
        // Close clears the box; an empty query is not searched; no match says so.
        host.click(search.btnClose);
        assertEquals("", search.mEtSearch.getText().toString());
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress bar staying hidden shows that no request started for the empty box.
        assertFalse(search.mProgressBar.isShown());
        search.mEtSearch.setText("zzzz");
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitFor("no result", () -> search.mTvEmpty.isShown());
        // Back from search must return to the main screen.
        host.back();
        on(MainActivity.class);
    }

    @Test
    public void homeTrendingTakesTheLastCountryForItsLanguageAndDropsAResultThatComesAfterLeaving() throws Exception {
        // The default locale is saved here and restored in finally, so other tests keep their own.
        Locale locale = Locale.getDefault();
        // With the language set to hi, the test expects the stored trending position to be 9.
        Locale.setDefault(new Locale("hi"));
        // The catalogue's answer to the next country comes only once the user has left Home.
        CountDownLatch answer = new CountDownLatch(1);
        try {
            MainActivity main = openMain();
            assertEquals(9, PreferenceUtils.getInstance(main).getPositionTrending());
            // The blocking task is queued on the same executor before the national row is tapped,
            // and the test relies on it holding back the request that is queued after it.
            SearchUtils.EXECUTOR.execute(() -> {
                try {
                    answer.await();
                } catch (InterruptedException ignored) {
                }
            });
            host.click(row(((HomeFragment) shown(main)).rvNational, 0));
            tab(main, R.id.nav_song);
            answer.countDown();
            // Waiting on an empty task submitted after the others lets the queued request finish
            // before settle runs its result on the main thread.
            SearchUtils.EXECUTOR.submit(() -> { }).get();
            host.settle();
            // The late result must not bring Home back, so the songs fragment is still shown.
            assertTrue(shown(main) instanceof FragmentSong);
        } finally {
            // Counting down again frees the executor if the test failed before the first
            // countDown; once the count is zero, another countDown has no effect.
            answer.countDown();
            Locale.setDefault(locale);
        }
    }
}
