/*
 * Tests `MusicPlayerService` through `onStartCommand` intents with Robolectric's
 * `ShadowMediaPlayer`. It covers offline list playback, next and previous under each `PREF_LOOP`
 * value, online playback from `CatalogueServer`, the stop broadcast, and an equalizer preset kept
 * across service instances. Setup gives every source a 60000 ms length and builds three songs
 * whose paths end in their index, so `assertPlaying` can tie a position to its data source. `send`
 * idles the main looper after each command so steps posted to it have run before asserting.
 */
package com.renbetec.downloadmusic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.bus.StopService;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.model.CustomPreset;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.receiver.BroadcastControl;
import com.renbetec.downloadmusic.utils.PreferenceUtils;

import catalogue.CatalogueServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {
    ServiceController<MusicPlayerService> controller;
    MusicPlayerService service;
    PreferenceUtils prefs;
    ArrayList<Song> songs = new ArrayList<>();

    @Before
    public void setUp() {
        // Every source plays for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildService(MusicPlayerService.class).create();
        // Binding returns the running instance, whose fields and list methods the tests use
        // directly.
        service = ((MusicPlayerService.MusicServiceBinder) controller.get().onBind(new Intent())).getService();
        prefs = PreferenceUtils.getInstance(service);
        for (int i = 0; i < 3; i++) {
            // Each song's path carries its index, e.g. song 1 is `/music/song1.mp3`, which
            // `assertPlaying` rebuilds.
            songs.add(new Song(i, "Song " + i, "Artist", "Album", 60000, "/music/song" + i + ".mp3", i));
        }
    }

    @After
    public void tearDown() {
        controller.destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    void send(Intent intent) {
        service.onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertPlaying(int position) {
        // Position, playing state and data source must all match, so a correct index with a stale
        // source still fails.
        assertEquals(position, service.getSongPos());
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("/music/song" + position + ".mp3"), shadowOf(service.mediaPlayer).getDataSource());
    }

    @Test
    public void playsTheOfflineListAtItsPosition() {
        service.setListMusic(songs, 1);
        send(new Intent(MusicPlayerService.ACTION_OFFLINE));
        assertPlaying(1);
        assertEquals("Song 1", service.getCurentSong().getmSongName());
    }

    @Test
    public void nextAndPreviousOverTheListEndFollowTheLoopMode() {
        service.setListMusic(songs, 2);
        send(new Intent(MusicPlayerService.ACTION_OFFLINE));

        // With 999, next from the last song wraps to 0 and previous from 0 wraps back to 2.
        prefs.putInt(MusicPlayerService.PREF_LOOP, 999);
        send(new Intent(MusicPlayerService.ACTION_NEXT));
        assertPlaying(0);
        send(new Intent(MusicPlayerService.ACTION_PRIVE));
        assertPlaying(2);

        // With 1, next still moves from 2 to 0. When that song runs to its end, the same position
        // plays again.
        prefs.putInt(MusicPlayerService.PREF_LOOP, 1);
        send(new Intent(MusicPlayerService.ACTION_NEXT));
        assertPlaying(0);
        playToTheEnd();
        assertPlaying(0);

        // With 0, previous at position 0 stops playback and stays there. From 1, the end advances
        // to 2; at the end of 2 playback stops with position 2, and next then does nothing.
        prefs.putInt(MusicPlayerService.PREF_LOOP, 0);
        send(new Intent(MusicPlayerService.ACTION_PRIVE));
        assertEquals(0, service.getSongPos());
        assertFalse(service.mediaPlayer.isPlaying());
        service.setSongPos(1);
        send(new Intent(MusicPlayerService.ACTION_OFFLINE));
        playToTheEnd();
        assertPlaying(2);
        playToTheEnd();
        assertEquals(2, service.getSongPos());
        assertFalse(service.mediaPlayer.isPlaying());
        send(new Intent(MusicPlayerService.ACTION_NEXT));
        assertEquals(2, service.getSongPos());
        assertFalse(service.mediaPlayer.isPlaying());
    }

    void playToTheEnd() {
        // 61 s of simulated time is past the 60000 ms length set in setup, so the song completes
        // and the completion handling runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void playsAnOnlineItemFromTheCatalogueAudio() throws Exception {
        CatalogueServer server = CatalogueServer.start();
        try {
            AudioExtract item = new AudioExtract(1, "https://www.youtube.com/watch?v=Vx3kP9qLm2A",
                    "Neon Skyline", 225000, R.drawable.thumb_1);
            // The item travels under `ACTION_ONLINE` as both action and extra key. Resolving its
            // audio is asynchronous, hence the wait. The data source must be the server's
            // `videoplayback` URL with the same id.
            send(new Intent(MusicPlayerService.ACTION_ONLINE).putExtra(MusicPlayerService.ACTION_ONLINE, item));
            waitFor(() -> service.mediaPlayer.isPlaying());
            assertTrue(service.isPlayOnline());
            assertEquals(DataSource.toDataSource(server.baseUrl() + "/videoplayback?v=Vx3kP9qLm2A"),
                    shadowOf(service.mediaPlayer).getDataSource());
        } finally {
            server.stop();
        }
    }

    @Test
    public void stopMusicBroadcastStopsPlaybackAndPostsStopService() {
        service.setListMusic(songs, 0);
        send(new Intent(MusicPlayerService.ACTION_OFFLINE));
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast targets `BroadcastControl` explicitly. It must pause playback, post a
        // sticky `StopService` with `stop` true, and make the service stop itself.
        app.sendBroadcast(new Intent(MusicPlayerService.ACTION_STOP).setClass(app, BroadcastControl.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.mediaPlayer.isPlaying());
        assertTrue(EventBus.getDefault().getStickyEvent(StopService.class).stop);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void presetChangeReachesTheEqualizerBandsAndHoldsForTheNextSession() {
        // One level per slider, posted as preset number 1 with the custom preset attached.
        int[] levels = {500, 300, -200, 400, 400};
        CustomPreset preset = new CustomPreset();
        preset.setSlider1(levels[0]);
        preset.setSlider2(levels[1]);
        preset.setSlider3(levels[2]);
        preset.setSlider4(levels[3]);
        preset.setSlider5(levels[4]);
        send(new Intent(MusicPlayerService.ACTION_CHANGEPRESET)
                .putExtra("com.renbetec.downloadmusic.NUMBER_PRESET", 1)
                .putExtra(MusicPlayerService.PRESET_CUSTOM, preset));
        // A second service built after the change must read the same band levels, showing the
        // preset outlasts the session that applied it.
        ServiceController<MusicPlayerService> next = Robolectric.buildService(MusicPlayerService.class).create();
        // `Equalizer.getBandLevel` takes a short band index, hence the short loop variable.
        for (short band = 0; band < 5; band++) {
            assertEquals(levels[band], service.equalizer.getBandLevel(band));
            assertEquals(levels[band], next.get().equalizer.getBandLevel(band));
        }
        next.destroy();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Same polling helper as in the download service test: at most 500 rounds of 20 ms with
        // the main looper idled between checks.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
