/*
 * Covers app start. `StartActivity` reaches `MainActivity`, and a remote config JSON can raise an
 * update dialog. The permission pager grants one permission per page, and the main screen's drawer
 * and navigation are checked. `configAnswers` serves the config from a local `HttpServer` and
 * swaps the shared `VolleySingleton` queue for one that rewrites the config host to that server.
 * It must therefore run before `StartActivity` is launched. `stopConfig` shuts the server after
 * each test.
 */
package com.renbetec.downloadmusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.StartHarness;
import com.renbetec.downloadmusic.net.VolleySingleton;
import com.renbetec.downloadmusic.ui.activity.TutorialFragment;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.permission.PermissionActivity;
import com.renbetec.downloadmusic.ui.activity.plash.StartActivity;
import com.renbetec.downloadmusic.ui.activity.search.SearchActivity;
import com.renbetec.downloadmusic.ui.activity.trending.TrendingActivity;
import com.renbetec.downloadmusic.ui.fragment.libary.song.FragmentSong;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Jobs 1 and 2: start, update dialog, permission pages, main screen. */
public class StartJobsTest extends JobTest {
    /**
     * Stays null unless `configAnswers` ran, which is why `stopConfig` checks it.
     */
    HttpServer config;

    @After
    public void stopConfig() {
        if (config != null) config.stop(0);
    }

    /** The test's own network stand-in: https://config.example/config.json answered by a local server. */
    void configAnswers(String json) throws IOException {
        // Port 0 lets the system choose a free port; it is read back below to build the local base
        // URL.
        config = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to `/config.json` gets the same JSON with status 200 and its exact byte
        // length; closing the exchange ends the response.
        config.createContext("/config.json", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        config.start();
        String local = "http://127.0.0.1:" + config.getAddress().getPort();
        VolleySingleton volley = VolleySingleton.getInstance(host.app);
        // The old queue is stopped before being replaced so its dispatcher threads do not keep
        // running beside the new one.
        volley.mRequestQueue.stop();
        // The `HurlStack` rewriter replaces the config host prefix with the local address; URLs
        // without that prefix pass through unchanged.
        volley.mRequestQueue = Volley.newRequestQueue(host.app,
                new HurlStack(url -> url.replace("https://config.example", local)));
    }

    Dialog updateDialog() {
        // Both update tests serve `version_name` 2.0, so the dialog's version text must end with
        // it.
        Dialog dialog = dialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvNewVersion)).getText().toString().endsWith("2.0"));
        return dialog;
    }

    @Test
    public void startReachesMainWithTrendingAfterTheCountdown() {
        MainActivity main = openMain();
        // Reaching main through the countdown puts `show_ads` true into `MainActivity`'s intent.
        assertTrue(main.getIntent().getBooleanExtra("show_ads", false));
        TextView title = row(main.findViewById(R.id.rvTrending), 0).findViewById(R.id.tvTitle);
        assertEquals("Neon Skyline - EDM Music Mix", title.getText().toString());
        // Nothing has played yet, so the mini player stays hidden.
        assertFalse(main.viewPlayer.isShown());
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseLaterLeadsOn() throws IOException {
        // With `require_update` false the dialog offers Later, which dismisses it and lets start
        // continue to the permission pages.
        configAnswers("{\"version_code\":9,\"version_name\":\"2.0\",\"require_update\":false}");
        host.launch(StartActivity.class);
        Dialog dialog = updateDialog();
        assertShown(dialog.findViewById(R.id.btnLater));
        host.click(dialog.findViewById(R.id.btnLater));
        assertFalse(dialog.isShowing());
        on(PermissionActivity.class);
    }

    @Test
    public void requiredUpdateOffersOnlyTheStore() throws IOException {
        // With `require_update` true Later is hidden. OK sends a store intent outside the app,
        // recorded in `host.outside`, and leaves no activity on the host stack.
        configAnswers("{\"version_code\":9,\"version_name\":\"2.0\",\"require_update\":true}");
        host.launch(StartActivity.class);
        Dialog dialog = updateDialog();
        assertFalse(dialog.findViewById(R.id.btnLater).isShown());
        host.click(dialog.findViewById(R.id.btnOK));
        assertEquals("market://details?id=com.renbetec.downloadmusic", host.outside.get(0).getDataString());
        assertTrue(host.stack.isEmpty());
    }

    @Test
    public void permissionPagesAskOneAtATimeThenMain() {
        host.launch(StartActivity.class);
        PermissionActivity permission = on(PermissionActivity.class);
        // Three pages, one per permission. Each allow click grants that page's permission and
        // moves on one page, and after the third the app opens `MainActivity`.
        assertEquals(3, permission.viewPager.getAdapter().getCount());
        host.click(StartHarness.allowButton(permission));
        assertEquals(PackageManager.PERMISSION_GRANTED, host.app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(1, permission.viewPager.getCurrentItem());
        host.click(StartHarness.allowButton(permission));
        assertEquals(PackageManager.PERMISSION_GRANTED, host.app.checkSelfPermission(Manifest.permission.READ_PHONE_STATE));
        assertEquals(2, permission.viewPager.getCurrentItem());
        host.click(StartHarness.allowButton(permission));
        assertEquals(PackageManager.PERMISSION_GRANTED, host.app.checkSelfPermission(Manifest.permission.RECORD_AUDIO));
        on(MainActivity.class);
    }

    @Test
    public void mainScreenDrawerSearchBoxAndNavigation() {
        MainActivity main = openMain();
        click(main, R.id.btn_menu);
        // The drawer opens with an animation, so half a second passes before its state is checked.
        host.advance(500);
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));
        // Rate sends the same store intent as the update dialog's OK.
        click(main, R.id.menu_rate);
        assertEquals("market://details?id=com.renbetec.downloadmusic", host.outside.get(0).getDataString());
        click(main, R.id.menu_tutor);
        assertTrue(shown(main) instanceof TutorialFragment);
        tab(main, R.id.nav_song);
        assertTrue(shown(main) instanceof FragmentSong);
        // Unlike the song tab, the trending tab starts an activity rather than swapping a
        // fragment, so back is needed to return to main.
        tab(main, R.id.nav_trending);
        on(TrendingActivity.class);
        host.back();
        click(on(MainActivity.class), R.id.et_search);
        on(SearchActivity.class);
    }
}
