/*
 * Owns one MediaPlayer and plays either a list of local songs indexed by songPos, or one online
 * item whose audio URL is resolved on a background thread. Every command goes through onAction,
 * whether it comes from a start intent or from a notification button relayed as a Control event.
 * Every state change ends in refresh, which pushes title, thumbnail, play state and buffering to
 * the views the screens have handed in. refresh also keeps the foreground notification up while a
 * song is prepared or loading. stopSong clears prepared and buffering before each new source, and
 * the audio effects are applied again from preferences after every action.
 */
package com.renbetec.downloadmusic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.NowPlayingAdapter;
import com.renbetec.downloadmusic.adapter.SongAdapter;
import com.renbetec.downloadmusic.bus.CloseDialog;
import com.renbetec.downloadmusic.bus.Control;
import com.renbetec.downloadmusic.bus.EndSong;
import com.renbetec.downloadmusic.bus.StopService;
import com.renbetec.downloadmusic.database.EqualizerDao;
import com.renbetec.downloadmusic.database.OfflineSqliteHelper;
import com.renbetec.downloadmusic.database.SongListDao;
import com.renbetec.downloadmusic.database.SongListSqliteHelper;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.model.CustomPreset;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.receiver.BroadcastControl;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ArtworkUtils;
import com.renbetec.downloadmusic.utils.PreferenceUtils;
import com.renbetec.downloadmusic.utils.ToastUtils;
import com.renbetec.downloadmusic.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/**
 * Plays the offline list (at songPos) or one online item, whose audio the catalogue's stream lookup
 * finds. Started with the actions below and bound by the screens, whose views it keeps current.
 * The equalizer, bass boost and virtualizer sit on the player's audio session and follow the
 * settings kept in PreferenceUtils, so they hold for every song.
 */
public class MusicPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Start actions that choose what plays. ACTION_ONLINE's extra, stored under the same key, is
     * either a Song or an AudioExtract.
     */
    public static final String ACTION_ONLINE = "com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER";
    public static final String ACTION_OFFLINE = "com.renbetec.downloadmusic.ACTION.SETDATAOFFLINEPLAYER";
    public static final String ACTION_NEXT = "com.renbetec.downloadmusic.action.next";
    public static final String ACTION_PRIVE = "com.renbetec.downloadmusic.action.prive";
    public static final String ACTION_PLAYPAUSE = "com.renbetec.downloadmusic.action.playpause";
    public static final String ACTION_STOP = "com.renbetec.downloadmusic.action.stop_music";
    /**
     * The equalizer-screen actions only store their values in preferences; the applyEffects call
     * at the end of onAction puts them into effect.
     */
    public static final String ACTION_CHANGEPRESET = "com.renbetec.downloadmusic.ACTION.CHANGEPRESET";
    public static final String ACTION_SLIDER1 = "com.renbetec.downloadmusic.ACTION.SLIDER1";
    public static final String ACTION_SLIDER2 = "com.renbetec.downloadmusic.ACTION.SLIDER2";
    public static final String ACTION_SLIDER3 = "com.renbetec.downloadmusic.ACTION.SLIDER3";
    public static final String ACTION_SLIDER4 = "com.renbetec.downloadmusic.ACTION.SLIDER4";
    public static final String ACTION_SLIDER5 = "com.renbetec.downloadmusic.ACTION.SLIDER5";
    public static final String ACTION_STRENGTH_BASS = "com.renbetec.downloadmusic.ACTION.STRENGTH_BASS";
    public static final String ACTION_STRENGTH_VITUARLIZER = "com.renbetec.downloadmusic.ACTION.STRENGTH_VITUARLIZER";
    public static final String PRESET_CUSTOM = "com.renbetec.downloadmusic.PRESET_CUSTOM";
    public static final String STRENGTH_EQUALIZER = "com.renbetec.downloadmusic.STRENGTH_EQUALIZER";
    public static final String STRENGTH_BASSBOOSTER = "com.renbetec.downloadmusic.STRENGTH_BASSBOOSTER";
    public static final String STRENGTH_VTUARLIZER = "com.renbetec.downloadmusic.STRENGTH_VTUARLIZER";
    /**
     * Action, extra and preference key at once.
     */
    public static final String PREF_ENABLE_EQUALIZER = "com.renbetec.downloadmusic.PREF_ENABLE_EQUALIZER";
    /**
     * This one setting turns both bass boost and the virtualizer on or off in applyEffects.
     */
    public static final String PREF_ENABLE_BASSBOSSTER = "com.renbetec.downloadmusic.PREF_ENABLE_BASSBOSSTER";
    /**
     * Followed by the band index 0..4; the level in millibels.
     */
    public static final String PREF_BAND_LEVEL = "com.renbetec.downloadmusic.PREF_BAND_LEVEL";
    /**
     * PREF_LOOP holds a mode number. 0 stops at the list end and 1 repeats the song; online, 999
     * also repeats. Any other value makes the offline list wrap round.
     */
    public static final String PREF_SHUFFLE = "com.renbetec.downloadmusic.SHUFFLE_MUSIC";
    public static final String PREF_LOOP = "com.renbetec.downloadmusic.action.loop_music";
    public static final String CHANNEL_ID = "music_player";
    /**
     * Differs from the download service's id, so the two foreground notifications can coexist.
     */
    public static final int NOTIFICATION_ID = 1;

    public final IBinder binder = new MusicServiceBinder();
    public PreferenceUtils preferenceUtils;
    public Handler handler;
    public MediaPlayer mediaPlayer;
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;

    public ArrayList<Song> listAudio = new ArrayList<>();
    /**
     * songPos can fall out of range after the list changes, so readers guard it with hasSong or a
     * bounds check.
     */
    public int songPos;
    /**
     * Kept after a switch to offline play. playOnline's lookup result compares it by reference to
     * discard stale results.
     */
    public AudioExtract currentOnline;
    public boolean playOnline;
    /**
     * The player holds a prepared song (playing, paused or at its end).
     */
    public boolean prepared;
    /**
     * The current song's audio is being looked up or prepared.
     */
    public boolean buffering;
    /**
     * Songs of the favourites playlist, loaded in onCreate and again by refreshLoveSong.
     */
    public ArrayList<Song> lstLoveSong = new ArrayList<>();

    // PlayerActivity's views
    public TextView tv_name, tv_artist, tv_timePlaying;
    /**
     * The PlayerActivity views are set together by setUIConTrolPlayerActivity. refresh checks only
     * tv_name, so the rest must be supplied with it.
     */
    public ImageView btn_playPause, bigThumb;
    public NowPlayingAdapter nowPlayingAdapter;
    public RecyclerView rv_nowPlaying;
    public AppCompatSeekBar seekBar;
    public LinearLayout viewLoading;
    public AVLoadingIndicatorView bufferView;
    // the mini player and FragmentSong's list
    public PlayerView playerView;
    public SongAdapter songAdapter;

    /**
     * Moves the time and seek bar once a second while playing.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateTime();
            // The ticker stops rescheduling once playback pauses or stops. refresh removes pending
            // ticks before running it, so only one chain is ever scheduled.
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public class MusicServiceBinder extends Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceUtils = PreferenceUtils.getInstance(this);
        handler = new Handler(Looper.getMainLooper());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // Updates the time right after a seek instead of waiting for the next tick.
        mediaPlayer.setOnSeekCompleteListener(mp -> updateTime());
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion. reset inside stopSong returns the player to an idle, reusable state.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopSong();
            failed();
            return true;
        });
        // Priority 0. The effects are created before the first song is loaded and are released in
        // onDestroy.
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
        virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
        applyEffects();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.txt_channel_player), NotificationManager.IMPORTANCE_LOW));
        }
        refreshLoveSong();
        // Registers for the Control events that the notification buttons send; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            onAction(intent.getAction(), intent);
        }
        // The service is not restarted after being killed, and the song list lives only in memory.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending ticks are removed before release, so the ticker never queries a released player.
        handler.removeCallbacks(ticker);
        equalizer.release();
        bassBoost.release();
        virtualizer.release();
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * The notification's buttons, through BroadcastControl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControl(Control control) {
        // No intent comes with these, so only actions that read no extras work from here: next,
        // previous, play/pause and stop.
        onAction(control.action, null);
    }

    public final void onAction(String action, Intent intent) {
        switch (action) {
            case ACTION_ONLINE:
                Serializable item = intent.getSerializableExtra(ACTION_ONLINE);
                if (item instanceof Song) {
                    // PlayerActivity:552 sends a Song of the list it took from getListAudio.
                    for (int i = 0; i < listAudio.size(); i++) {
                        // Songs are matched by file path, not by reference. If several entries
                        // share the path the last one wins; with no match, songPos keeps its old
                        // value.
                        if (listAudio.get(i).getmSongPath().equals(((Song) item).getmSongPath())) songPos = i;
                    }
                    playOffline();
                } else {
                    playOnline((AudioExtract) item);
                }
                break;
            case ACTION_OFFLINE:
                playOffline();
                break;
            case ACTION_NEXT:
                skip(1);
                break;
            case ACTION_PRIVE:
                skip(-1);
                break;
            case ACTION_PLAYPAUSE:
                playPause();
                break;
            case ACTION_STOP:
                stopSong();
                refresh();
                // Sticky, so screens that subscribe later still learn the player was closed.
                // playOnline and playOffline remove StopService before starting the next song.
                EventBus.getDefault().postSticky(new StopService(true));
                EventBus.getDefault().postSticky(new CloseDialog(true));
                stopSelf();
                break;
            case ACTION_CHANGEPRESET:
                CustomPreset preset = (CustomPreset) intent.getSerializableExtra(PRESET_CUSTOM);
                // All five stored band levels are replaced at once; the applyEffects call after
                // the switch sets them on the equalizer.
                int[] levels = {preset.getSlider1(), preset.getSlider2(), preset.getSlider3(), preset.getSlider4(), preset.getSlider5()};
                for (int band = 0; band < levels.length; band++) {
                    preferenceUtils.putInt(PREF_BAND_LEVEL + band, levels[band]);
                }
                break;
            case ACTION_SLIDER1:
            case ACTION_SLIDER2:
            case ACTION_SLIDER3:
            case ACTION_SLIDER4:
            case ACTION_SLIDER5:
                // The band index comes from the action's last character: SLIDER3 gives '3' - '1' =
                // 2.
                preferenceUtils.putInt(PREF_BAND_LEVEL + (action.charAt(action.length() - 1) - '1'),
                        intent.getIntExtra(STRENGTH_EQUALIZER, 0));
                break;
            case PREF_ENABLE_EQUALIZER:
            case PREF_ENABLE_BASSBOSSTER:
                // The action string is both the boolean extra's key and the preference key.
                preferenceUtils.putBoolean(action, intent.getBooleanExtra(action, false));
                break;
            case ACTION_STRENGTH_BASS:
                preferenceUtils.setBBSlider(intent.getIntExtra(STRENGTH_BASSBOOSTER, 0));
                break;
            case ACTION_STRENGTH_VITUARLIZER:
                preferenceUtils.setVirSlider(intent.getIntExtra(STRENGTH_VTUARLIZER, 0));
                break;
        }
        // Runs after every action, playback actions included, so the effects always match the
        // stored settings.
        applyEffects();
    }

    /**
     * Sets the effects from the kept settings: the five band levels (millibels, -1500..1500 from
     * the equalizer screen; a band with none kept takes the preset at the saved spinner position),
     * bass and virtualizer strength (0..1000), and whether each is on.
     */
    public final void applyEffects() {
        int[] preset = null;
        // At most five bands are set, even if the device reports more.
        for (short band = 0; band < equalizer.getNumberOfBands() && band < 5; band++) {
            // The preset is read once, at the first band with no stored level. Every band before
            // it had a stored level, so preset is non-null whenever a default is needed.
            if (preset == null && !preferenceUtils.mPref.contains(PREF_BAND_LEVEL + band)) {
                // Closed at once: this runs after every action until the equalizer screen keeps levels.
                try (OfflineSqliteHelper helper = new OfflineSqliteHelper(this)) {
                    preset = EqualizerDao.levels(new EqualizerDao(helper).getAllPreset().get(preferenceUtils.getSpinerPosition()));
                }
            }
            // The level is cast to short for the equalizer call; a stored -600, for example,
            // lowers that band by 6 dB.
            equalizer.setBandLevel(band, (short) preferenceUtils.mPref.getInt(PREF_BAND_LEVEL + band, preset == null ? 0 : preset[band]));
        }
        equalizer.setEnabled(preferenceUtils.getBoolean(PREF_ENABLE_EQUALIZER));
        bassBoost.setStrength((short) preferenceUtils.getBBSlider());
        virtualizer.setStrength((short) preferenceUtils.getVirSlider());
        bassBoost.setEnabled(preferenceUtils.getBoolean(PREF_ENABLE_BASSBOSSTER));
        virtualizer.setEnabled(preferenceUtils.getBoolean(PREF_ENABLE_BASSBOSSTER));
    }

    public final void playOffline() {
        // Out-of-range positions do nothing, so a stale songPos after a list change cannot throw.
        if (songPos < 0 || songPos >= listAudio.size()) return;
        playOnline = false;
        // A StopService(true) left sticky by an earlier close (no PlayerActivity took it) must not
        // close the player screen opened for this song.
        EventBus.getDefault().removeStickyEvent(StopService.class);
        // Offline songs are local paths, so no lookup is needed before preparing.
        prepare(listAudio.get(songPos).getmSongPath());
    }

    /**
     * Looks the item's audio up off the main thread, then prepares it unless another song was
     * chosen or playback stopped meanwhile.
     */
    public final void playOnline(AudioExtract item) {
        playOnline = true;
        currentOnline = item;
        EventBus.getDefault().removeStickyEvent(StopService.class);
        // The old song stops at once, and setting buffering before refresh shows the spinner while
        // the lookup runs.
        stopSong();
        buffering = true;
        refresh();
        new Thread(() -> {
            try {
                String url = StreamInfo.getInfo(item.url).getAudioStreams().get(0).getUrl();
                handler.post(() -> {
                    // All three conditions must still hold, or the result is dropped. A stop
                    // clears buffering, a new online pick replaces currentOnline, and an offline
                    // pick clears playOnline.
                    if (playOnline && currentOnline == item && buffering) prepare(url);
                });
            } catch (Exception e) {
                handler.post(() -> {
                    if (playOnline && currentOnline == item && buffering) failed();
                });
            }
        }).start();
    }

    public final void prepare(String source) {
        // stopSong resets the player to the idle state that setDataSource requires, whatever state
        // it was in before.
        stopSong();
        buffering = true;
        try {
            mediaPlayer.setDataSource(source);
            // Preparation is asynchronous so the main thread is not blocked; onPrepared or the
            // error listener follows.
            mediaPlayer.prepareAsync();
            refresh();
        } catch (IOException e) {
            // failed leaves the song selected but not prepared, so play/pause will load it again.
            failed();
        }
    }

    public final void failed() {
        buffering = false;
        refresh();
        ToastUtils.error(this, R.string.txt_cant_play);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        buffering = false;
        // Playback starts as soon as preparation ends; no separate play command is needed.
        mp.start();
        refresh();
    }

    /**
     * Loop 1 plays the song again; online, 999 does too (the item is the whole list). Offline the
     * list moves on, and skip decides what happens at its end.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        int loop = preferenceUtils.getInt(PREF_LOOP);
        // EndSong is posted for every online completion, repeated or not.
        if (playOnline) EventBus.getDefault().post(new EndSong(true));
        if (loop == 1 || (playOnline && loop == 999)) {
            // Calling start after completion plays the song again from the beginning.
            mp.start();
            refresh();
        } else if (playOnline) {
            // Without repeat, the online item stays prepared at its end, and play/pause starts it
            // again.
            refresh();
        } else {
            skip(1);
        }
    }

    /**
     * Next (1) or previous (-1); a random song when shuffling. Over the list's end, loop 0 stops
     * there and the other modes wrap round. Online, the one item starts again.
     */
    public final void skip(int step) {
        if (playOnline || listAudio.isEmpty()) {
            if (prepared) {
                // With nothing to move to, the current song restarts; if it is not prepared yet,
                // only the views refresh.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
            refresh();
            return;
        }
        // Shuffle picks any index, which is always in range, so only sequential steps can pass the
        // list end. It may pick the current song again.
        int pos = preferenceUtils.getBoolean(PREF_SHUFFLE) ? new Random().nextInt(listAudio.size()) : songPos + step;
        if (pos < 0 || pos >= listAudio.size()) {
            if (preferenceUtils.getInt(PREF_LOOP) == 0) {
                if (prepared) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                }
                refresh();
                return;
            }
            // Example with 5 songs: next from 4 gives 5, so (5 + 5) % 5 = 0; previous from 0 gives
            // -1, so (-1 + 5) % 5 = 4.
            pos = (pos + listAudio.size()) % listAudio.size();
        }
        songPos = pos;
        playOffline();
    }

    public final void playPause() {
        // Checked in order: pause if playing, resume if prepared, otherwise load the current song
        // again. Nothing is started while a load is already under way.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else if (prepared) {
            mediaPlayer.start();
        } else if (!buffering && playOnline) {
            playOnline(currentOnline);
        } else if (!buffering) {
            playOffline();
        }
        refresh();
    }

    public final boolean hasSong() {
        // Online play needs an item and offline play needs songPos inside the list. The title,
        // artist and thumbnail getters assume this holds.
        return playOnline ? currentOnline != null : songPos >= 0 && songPos < listAudio.size();
    }

    public final String getTitleText() {
        return playOnline ? currentOnline.title : listAudio.get(songPos).getmSongName();
    }

    public final String getArtistText() {
        // Online items show their duration in the artist slot.
        return playOnline ? AppUtils.convertDuration(currentOnline.duration) : listAudio.get(songPos).getmArtistName();
    }

    public final void loadThumb(ImageView view) {
        if (playOnline) {
            view.setImageResource(currentOnline.resourceThumb);
        } else {
            Glide.with(this).load(ArtworkUtils.uri(listAudio.get(songPos).getmAlbumId())).error(R.drawable.ic_music).into(view);
        }
    }

    /**
     * Brings every view handed in, and the notification, up to the current state.
     */
    public final void refresh() {
        boolean has = hasSong();
        // The icon follows whether the player is actually playing, not the prepared or buffering
        // flags.
        int icon = mediaPlayer.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play;
        if (tv_name != null && has) {
            tv_name.setText(getTitleText());
            tv_artist.setText(getArtistText());
            btn_playPause.setImageResource(icon);
            btn_playPause.setVisibility(buffering ? View.INVISIBLE : View.VISIBLE);
            bufferView.setVisibility(buffering ? View.VISIBLE : View.GONE);
            viewLoading.setVisibility(buffering ? View.VISIBLE : View.GONE);
            loadThumb(bigThumb);
            if (playOnline) {
                nowPlayingAdapter.setItemOnline(currentOnline);
            } else {
                nowPlayingAdapter.setListOffline(listAudio);
                nowPlayingAdapter.setPlayingIndex(songPos);
            }
        }
        if (playerView != null) {
            playerView.setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) {
                playerView.tvTitle.setText(getTitleText());
                playerView.btnPlayPause.setImageResource(icon);
                loadThumb(playerView.imgThumb);
            }
        }
        if (songAdapter != null) {
            // Highlights the playing path in the song list, or clears it when playing online or
            // when there is nothing valid to play.
            songAdapter.setPlayingPath(!playOnline && has ? listAudio.get(songPos).getmSongPath() : null);
        }
        // Pending ticks are removed before one run, which keeps a single ticker chain; the chain
        // continues only while playing.
        handler.removeCallbacks(ticker);
        ticker.run();
        // The service stays in the foreground while a song is loaded or loading. Otherwise the
        // notification is removed, but the service keeps running.
        if (has && (prepared || buffering)) {
            startForeground(NOTIFICATION_ID, buildNotification());
        } else {
            stopForeground(true);
        }
    }

    public final void updateTime() {
        // Position and duration are read only when prepared; before that the bar and text show 0 /
        // 0.
        int position = prepared ? mediaPlayer.getCurrentPosition() : 0;
        int duration = prepared ? mediaPlayer.getDuration() : 0;
        if (seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            tv_timePlaying.setText(AppUtils.convertDuration(position) + " / " + AppUtils.convertDuration(duration));
        }
    }

    public final Notification buildNotification() {
        boolean playing = mediaPlayer.isPlaying();
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
        Intent open = new Intent(this, PlayerActivity.class).putExtra("notify", "notify").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_music)
                .setContentTitle(getTitleText())
                .setContentText(getArtistText())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .addAction(R.drawable.ic_prev, getString(R.string.txt_previous), control(ACTION_PRIVE))
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play, getString(playing ? R.string.txt_pause : R.string.txt_play), control(ACTION_PLAYPAUSE))
                .addAction(R.drawable.ic_next, getString(R.string.txt_next), control(ACTION_NEXT))
                .addAction(R.drawable.ic_close, getString(R.string.txt_close), control(ACTION_STOP))
                .build();
    }

    public final PendingIntent control(String action) {
        Intent intent = new Intent(this, BroadcastControl.class).setAction(action);
        // All four buttons share request code 0 but differ in action, so each keeps its own
        // PendingIntent instead of overwriting another.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Stores the mini player and refreshes at once, which hides the player when there is no song.
     */
    public void initViewCategory(PlayerView playerView) {
        this.playerView = playerView;
        refresh();
    }

    /**
     * Only stores the views. initDataPlayerActivity must follow to fill them, and it needs
     * rv_nowPlaying set here.
     */
    public void setUIConTrolPlayerActivity(TextView tv_name, TextView tv_artist, ImageView btn_playPause, TextView tv_timePlaying,
                                           NowPlayingAdapter adapter, RecyclerView rv_nowPlaying, AppCompatSeekBar seekBarSmall,
                                           LinearLayout viewLoading, AVLoadingIndicatorView bufferView, ImageView bigThumb) {
        this.tv_name = tv_name;
        this.tv_artist = tv_artist;
        this.btn_playPause = btn_playPause;
        this.tv_timePlaying = tv_timePlaying;
        this.nowPlayingAdapter = adapter;
        this.rv_nowPlaying = rv_nowPlaying;
        this.seekBar = seekBarSmall;
        this.viewLoading = viewLoading;
        this.bufferView = bufferView;
        this.bigThumb = bigThumb;
    }

    public void initDataPlayerActivity() {
        refresh();
        // Online play has no list position, so the list scrolls only for offline songs.
        if (!playOnline) rv_nowPlaying.scrollToPosition(songPos);
    }

    public void setAdapterControlFrgSong(SongAdapter adapter, RecyclerView rv_song) {
        // Only stores the adapter; initAdapterControlFrgSong then marks the playing path.
        this.songAdapter = adapter;
    }

    public void initAdapterControlFrgSong() {
        refresh();
    }

    /**
     * Reloads the favourites playlist.
     */
    public void refreshLoveSong() {
        // Opens the favourites database by name and reads the songs of its default playlist.
        SongListDao dao = new SongListDao(new SongListSqliteHelper(this, "DEFAULT_FAVORITEDOWNLOAD"));
        lstLoveSong = dao.getListSong(dao.getDefaultPlaylistId());
    }

    public void seekMusic(int progress) {
        // Ignored until the song is prepared; the seek-complete listener then updates the time
        // text.
        if (prepared) mediaPlayer.seekTo(progress);
    }

    public void addSongToNext(Song song) {
        // Inserts right after the current song, and Math.min keeps the index valid when songPos is
        // at or past the end. Example: songPos 2 in a list of 5 inserts at index 3.
        listAudio.add(Math.min(songPos + 1, listAudio.size()), song);
        refresh();
    }

    public void setListMusic(ArrayList<Song> list, int position) {
        // The list is copied, so later edits to the caller's list do not shift what songPos points
        // at. Nothing plays until playOffline runs.
        listAudio = new ArrayList<>(list);
        songPos = position;
    }

    /**
     * Stops what plays; the list and position stay.
     */
    public void stopSong() {
        // After reset the player is idle and isPlaying is false, so setDataSource can be called
        // again.
        mediaPlayer.reset();
        prepared = false;
        buffering = false;
    }

    public Song getCurentSong() {
        // Returns null when playing online or when songPos is out of range.
        return !playOnline && hasSong() ? listAudio.get(songPos) : null;
    }

    public Song getItemIndex() {
        return listAudio.get(songPos);
    }

    public AudioExtract getCurrentOnline() {
        return currentOnline;
    }

    public boolean isPlayOnline() {
        return playOnline;
    }

    public ArrayList<Song> getListAudio() {
        return listAudio;
    }

    public int getSongPos() {
        return songPos;
    }

    public void setSongPos(int songPos) {
        this.songPos = songPos;
    }
}
