/*
 * Drives `DownloadMp3Service` directly with `onStartCommand` intents against a `CatalogueServer`,
 * and observes it through `EventBus`. Every `CountDownload` appends the posted queue size to
 * `counts`, and each refreshing `FinishDownload` bumps `finished`. Setup binds the service to
 * reach its queue methods. Tear-down unregisters, clears sticky events so the next test does not
 * receive them, destroys the service and stops the server.
 */
package com.renbetec.downloadmusic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.bus.CountDownload;
import com.renbetec.downloadmusic.bus.FinishDownload;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.utils.AppUtils;

import catalogue.CatalogueServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadMp3ServiceTest {
    CatalogueServer server;
    ServiceController<DownloadMp3Service> controller;
    DownloadMp3Service service;
    /**
     * Queue sizes in the order they were posted, so tests can assert the whole sequence.
     */
    List<Integer> counts = new ArrayList<>();
    int finished;

    @Subscribe
    public void onCount(CountDownload countDownload) {
        counts.add(countDownload.count);
    }

    @Subscribe
    public void onFinish(FinishDownload finishDownload) {
        // Only events with `isRefresh` count as a finished download.
        if (finishDownload.isRefresh) finished++;
    }

    @Before
    public void setUp() {
        server = CatalogueServer.start();
        controller = Robolectric.buildService(DownloadMp3Service.class).create();
        service = ((DownloadMp3Service.DownloadServiceBinder) controller.get().onBind(new Intent())).getService();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        controller.destroy();
        server.stop();
    }

    static AudioExtract item(String id, String title) {
        return new AudioExtract(0, "https://www.youtube.com/watch?v=" + id, title, 0, R.drawable.thumb_1);
    }

    void queue(AudioExtract item) {
        // Sends `ACTION_ADD` with the item under `Extra_video`, the same key the job tests use.
        service.onStartCommand(new Intent(DownloadMp3Service.ACTION_ADD).putExtra("Extra_video", item), 0, 1);
    }

    File file(AudioExtract item) {
        return AppUtils.getMusicFile(service, item);
    }

    @Test
    public void queuedItemIsDownloadedIntoTheDownloadMusicFolder() throws Exception {
        AudioExtract a = item("Vx3kP9qLm2A", "Neon Skyline");
        queue(a);
        // The size is 1 right after the add. The count sequence 1 then 0 shows one post on
        // queueing and one when the download ends.
        assertEquals(1, service.getSizeQueeDownload());
        waitFor(() -> finished == 1);
        assertTrue(file(a).length() > 0);
        assertEquals("Download Music", file(a).getParentFile().getName());
        assertEquals(Arrays.asList(1, 0), counts);
        assertEquals(0, service.getSizeQueeDownload());
    }

    @Test
    public void stoppedDownloadIsDroppedAndTheNextOneRuns() throws Exception {
        AudioExtract a = item("Vx3kP9qLm2A", "First");
        AudioExtract b = item("Tq8wZr4Ns1B", "Second");
        queue(a);
        queue(b);
        // Stopping after two adds drops the running item a. Sizes go 1 and 2 on the adds, 1 after
        // the stop and 0 when b finishes, and a's file must not exist.
        service.onStartCommand(new Intent(DownloadMp3Service.ACTION_STOP), 0, 2);
        assertEquals(1, service.getSizeQueeDownload());
        waitFor(() -> finished == 1);
        assertTrue(file(b).exists());
        assertFalse(file(a).exists());
        assertEquals(Arrays.asList(1, 2, 1, 0), counts);
    }

    @Test
    public void deletedWaitingItemIsNeverDownloaded() throws Exception {
        AudioExtract a = item("Vx3kP9qLm2A", "One");
        AudioExtract b = item("Tq8wZr4Ns1B", "Two");
        AudioExtract c = item("Hy2mC7vXe5D", "Three");
        queue(a);
        queue(b);
        queue(c);
        // Removing the waiting item c posts a count of 2 and leaves two items. Two finishes are
        // awaited, and c's file is never written.
        service.deleteWaittingSong(c);
        assertEquals(2, service.getSizeQueeDownload());
        assertEquals(Integer.valueOf(2), counts.get(counts.size() - 1));
        waitFor(() -> finished == 2);
        assertFalse(file(c).exists());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round idles the main looper so posted
        // events run, and the final check fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
