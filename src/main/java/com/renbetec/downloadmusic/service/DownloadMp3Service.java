/*
 * Runs a download queue as a service that is both started and bound. ACTION_ADD appends an item,
 * ACTION_STOP drops the head and ACTION_RESTART retries a failed head; every start command then
 * ends in startDownload. The worker thread that startDownload spawns resolves the audio URL and
 * copies the bytes, but it never touches the queue or the views. Instead it posts progress and
 * finish to the main-thread handler, so every queue and view change happens on the main thread.
 * downloadThread is the token tying a worker to the current head, and refresh keeps the fragment,
 * the sticky CountDownload count and the foreground notification in step.
 */
package com.renbetec.downloadmusic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.bus.CountDownload;
import com.renbetec.downloadmusic.bus.FinishDownload;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.ui.activity.download.DownloadManagerActivity;
import com.renbetec.downloadmusic.ui.fragment.downloading.DownloadingFragment;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Downloads the queue one item at a time, off the main thread, into the "Download Music" folder.
 * lstDownload.get(0) is the item being downloaded (or the one that failed, waiting for restart);
 * the rest wait. The bound DownloadingFragment's views are kept current.
 */
public class DownloadMp3Service extends Service {
    public static final String ACTION_ADD = "com.renbetec.downloadmusic.action.addqueedownload";
    public static final String ACTION_STOP = "com.renbetec.downloadmusic.action.stopdownload";
    public static final String ACTION_RESTART = "com.renbetec.downloadmusic.action.restartdownload";
    public static final String CHANNEL_ID = "download";
    /**
     * Differs from the player's notification id, so the two foreground notifications can show at
     * the same time.
     */
    public static final int NOTIFICATION_ID = 2;

    public final IBinder binder = new DownloadServiceBinder();
    /**
     * Main-looper handler. Every post from the worker lands here, so the queue is only changed on
     * the main thread.
     */
    public Handler handler;
    public ArrayList<AudioExtract> lstDownload = new ArrayList<>();
    /**
     * The thread downloading lstDownload.get(0); null when none runs. A thread that is no longer
     * this one (stopped) drops its work.
     */
    public volatile Thread downloadThread;
    /**
     * Set when the head's download ends in error. It keeps startDownload from retrying until
     * ACTION_RESTART or ACTION_STOP clears it.
     */
    public boolean failed;
    /**
     * The audio URL of the current item is being looked up.
     */
    public boolean looking;
    /**
     * Last percent reported for the head. It is reset to 0 on each start and is shown by refresh
     * and the notification.
     */
    public int percent;

    /**
     * This and the view fields below are set by initViewFrgDownload and stay null until then.
     * refresh and progress touch them only while the fragment is attached to an activity.
     */
    public DownloadingFragment fragment;
    public ConstraintLayout view_downloading;
    public BootstrapProgressBar progressDownload;
    public LinearLayout emptyView;
    public TextView tvStatus;
    public AVLoadingIndicatorView viewLoading;

    public class DownloadServiceBinder extends Binder {
        public DownloadMp3Service getService() {
            return DownloadMp3Service.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.txt_downloads), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action falls straight through to startDownload, which only
        // resumes work already queued.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_ADD.equals(action)) {
            // Posting the count as sticky lets a subscriber that registers later still see the
            // queue length.
            lstDownload.add((AudioExtract) intent.getSerializableExtra("Extra_video"));
            EventBus.getDefault().postSticky(new CountDownload(lstDownload.size()));
        } else if (ACTION_STOP.equals(action) && !lstDownload.isEmpty()) {
            // Nulling downloadThread makes the old worker fail its next identity check, delete its
            // .part file and have its finish ignored. Clearing failed and looking lets
            // startDownload begin the new head at once.
            lstDownload.remove(0);
            downloadThread = null;
            failed = false;
            looking = false;
            EventBus.getDefault().postSticky(new CountDownload(lstDownload.size()));
        } else if (ACTION_RESTART.equals(action)) {
            // Only the flag is cleared; the head stays, and startDownload below begins it again
            // from the start.
            failed = false;
        }
        startDownload();
        // The queue lives only in memory, so nothing is rebuilt if the process is killed.
        return START_NOT_STICKY;
    }

    public int getSizeQueeDownload() {
        return lstDownload.size();
    }

    /**
     * Takes a waiting item out of the queue (not the one downloading).
     */
    public void deleteWaittingSong(AudioExtract audioExtract) {
        // indexOf > 0 excludes both the head, which is downloading or failed, and items not in the
        // queue (-1). remove(Object) then takes the same first equal element that indexOf found.
        if (lstDownload.indexOf(audioExtract) > 0) {
            lstDownload.remove(audioExtract);
            EventBus.getDefault().postSticky(new CountDownload(lstDownload.size()));
            refresh();
        }
    }

    public void initViewFrgDownload(DownloadingFragment fragment, ConstraintLayout view_downloading, BootstrapProgressBar progressDownload,
                                    LinearLayout emptyView, TextView tvStatus, FrameLayout root_download, AVLoadingIndicatorView viewLoading,
                                    TextView tv_no_process, ImageView btnStop) {
        this.fragment = fragment;
        this.view_downloading = view_downloading;
        this.progressDownload = progressDownload;
        this.emptyView = emptyView;
        this.tvStatus = tvStatus;
        this.viewLoading = viewLoading;
        // Fills the newly bound views at once instead of waiting for the next progress post.
        refresh();
    }

    /**
     * Starts on the head of the queue unless a download runs or the head failed.
     */
    public final void startDownload() {
        // Three gates: no worker running, the head not marked failed, and a non-empty queue.
        // refresh runs either way, so the views and notification, or stopSelf on an empty queue,
        // follow the current state.
        if (downloadThread == null && !failed && !lstDownload.isEmpty()) {
            // The item is captured here so the worker keeps its own reference even if the queue
            // changes while it runs.
            AudioExtract item = lstDownload.get(0);
            percent = 0;
            // looking stays true until the first progress post, which keeps the loading indicator
            // up while the stream URL is resolved.
            looking = true;
            downloadThread = new Thread(() -> download(item));
            downloadThread.start();
        }
        refresh();
    }

    /**
     * Runs on the download thread: the audio URL through the stream lookup, then the bytes into a
     * ".part" file that becomes the music file when complete.
     */
    public final void download(AudioExtract item) {
        // me is compared with downloadThread at each step; a mismatch means the download was
        // stopped or replaced.
        Thread me = Thread.currentThread();
        File file = AppUtils.getMusicFile(this, item);
        File part = new File(file.getPath() + ".part");
        try {
            // Resolves the item's page through the NewPipe extractor and takes the first audio
            // stream's URL. Any failure here, like one during the copy, lands in the catch.
            URLConnection connection = new URL(StreamInfo.getInfo(item.url).getAudioStreams().get(0).getUrl()).openConnection();
            // getContentLength returns -1 when the server sends no length, and the percent then
            // stays 0.
            long total = connection.getContentLength();
            long start = System.currentTimeMillis();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n, last = -1;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each write, so a stop ends the copy within one 8 KB buffer.
                    // The exception goes to the catch, which deletes the partial file.
                    if (downloadThread != me) throw new IOException("stopped");
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: a total of 5,000,000 with 2,500,000 done gives 50. done is a long,
                    // so the product does not overflow on large files.
                    int p = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the whole percent changes limits main-thread updates to
                    // about one per percent instead of one per buffer.
                    if (p != last) {
                        last = p;
                        double mb = total / 1048576.0;
                        // Bytes are turned into KB, divided by the elapsed ms and scaled to
                        // seconds; Math.max(1, …) avoids dividing by zero in the first
                        // millisecond. Example: 1,048,576 bytes in 2000 ms give 1024 / 2000 * 1000
                        // = 512 KB/s.
                        double speed = done / 1024.0 / Math.max(1, System.currentTimeMillis() - start) * 1000;
                        handler.post(() -> progress(me, item, p, mb, speed));
                    }
                }
            }
            // The final file appears only after a complete copy by a still-current worker. A stop
            // after the last read, or a failed rename, counts as a failure.
            if (downloadThread != me || !part.renameTo(file)) throw new IOException("stopped");
            handler.post(() -> finish(me, item, true));
        } catch (Exception e) {
            // Removes whatever was written. The finish(false) post is ignored on the main thread
            // if this worker was already stopped.
            part.delete();
            handler.post(() -> finish(me, item, false));
        }
    }

    /**
     * On the main thread: percent done, total in MB, speed in KB/s.
     */
    public final void progress(Thread thread, AudioExtract item, int percent, double total, double speed) {
        // A post from a stopped worker is dropped, so it cannot overwrite the next item's
        // progress.
        if (downloadThread != thread) return;
        this.percent = percent;
        // The first progress post means the URL was found and bytes are flowing, so the loading
        // indicator is hidden once.
        if (looking) {
            looking = false;
            refresh();
        }
        if (fragment != null && fragment.getActivity() != null) {
            fragment.updateDataViewDownload(item, percent, total, speed);
        }
        // Posting again with the same id updates the single foreground notification's bar in
        // place.
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    public final void finish(Thread thread, AudioExtract item, boolean done) {
        if (downloadThread != thread) return;
        // Clearing the token lets startDownload below begin the next item, or nothing if the head
        // failed.
        downloadThread = null;
        looking = false;
        if (done) {
            // The finished item is still the head: had ACTION_STOP removed it, the token check
            // above would already have rejected this post.
            lstDownload.remove(item);
            // Registers the new file with the media scanner so that other apps see it in the media
            // store.
            MediaScannerConnection.scanFile(this, new String[]{AppUtils.getMusicFile(this, item).getPath()}, null, null);
            // FinishDownload is posted non-sticky, so it reaches only current subscribers; the
            // count stays sticky.
            EventBus.getDefault().post(new FinishDownload(true));
            EventBus.getDefault().postSticky(new CountDownload(lstDownload.size()));
        } else {
            // The head stays in the queue marked failed, and startDownload below will not retry it
            // until ACTION_RESTART.
            failed = true;
        }
        startDownload();
    }

    /**
     * Brings the fragment's views and the notification up to the queue; an empty queue ends the
     * service.
     */
    public final void refresh() {
        // Runs only on the main thread. Every path that changes the queue ends here, either
        // directly or through startDownload.
        boolean empty = lstDownload.isEmpty();
        if (fragment != null && fragment.getActivity() != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            view_downloading.setVisibility(empty ? View.GONE : View.VISIBLE);
            viewLoading.setVisibility(looking ? View.VISIBLE : View.GONE);
            // A copy is passed, so the fragment's list does not change with later queue edits.
            fragment.setDataWaiting(new ArrayList<>(lstDownload));
            fragment.visibleRefreshButton(failed);
            if (!empty) {
                fragment.initNewDataView(lstDownload.get(0));
                progressDownload.setProgress(percent);
                tvStatus.setText(failed ? R.string.txt_download_failed : R.string.txt_downloading);
            }
        }
        if (empty) {
            // An empty queue removes the notification and stops the service; a later ACTION_ADD
            // starts it again through onStartCommand.
            stopForeground(true);
            stopSelf();
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
    }

    public final Notification buildNotification() {
        // Tapping the notification opens the download manager on its first page, and "noti" marks
        // a launch from the notification.
        Intent open = new Intent(this, DownloadManagerActivity.class).putExtra("noti", true).putExtra("page", 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The title reads lstDownload.get(0), so the queue must not be empty here. refresh checks
        // that, and progress runs only while a worker holds the head.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(lstDownload.get(0).title)
                .setContentText(getString(failed ? R.string.txt_download_failed : R.string.txt_downloading))
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
    }
}
