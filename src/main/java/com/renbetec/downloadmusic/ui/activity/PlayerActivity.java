/*
 * Runs the full-screen player for the music queue and delegates playback itself to
 * MusicPlayerService. onResume binds both MusicPlayerService and DownloadMp3Service, and onStop
 * unbinds them. When the player connection arrives, the activity copies the queue and position,
 * builds the now-playing list and hands its views to the service, which updates them from then on.
 * Transport buttons send action intents through startService instead of calling the bound service
 * directly. Shuffle and loop state live in PreferenceUtils keys, and sticky EventBus events
 * refresh the download counter and download icon or close the screen.
 */
package com.renbetec.downloadmusic.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gianghv.nativeadsbig.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.NowPlayingAdapter;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.base.BaseApplication;
import com.renbetec.downloadmusic.bus.AddToLoveSong;
import com.renbetec.downloadmusic.bus.CountDownload;
import com.renbetec.downloadmusic.bus.EndSong;
import com.renbetec.downloadmusic.bus.FinishDownload;
import com.renbetec.downloadmusic.bus.StopService;
import com.renbetec.downloadmusic.database.SongListDao;
import com.renbetec.downloadmusic.database.SongListSqliteHelper;
import com.renbetec.downloadmusic.listener.OnItemNowPlayingOnlineClick;
import com.renbetec.downloadmusic.listener.OnItemSongClickListener;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.service.DownloadMp3Service;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.equalizer.ActivityEqualizer;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.search.SearchActivity;
import com.renbetec.downloadmusic.ui.dialog.DialogMoreListener;
import com.renbetec.downloadmusic.ui.dialog.DialogMoreSongUtil;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.utils.AppConstants;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ConfigApp;
import com.renbetec.downloadmusic.utils.PreferenceUtils;
import com.renbetec.downloadmusic.utils.RatePreferenceUtils;
import com.renbetec.downloadmusic.utils.ToastUtils;
import com.renbetec.downloadmusic.utils.ViewUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the more-dialog, song-click and online now-playing listeners, so the adapter and
 * DialogMoreSongUtil created here call back into this activity.
 */
public class PlayerActivity extends BaseActivity implements DialogMoreListener, OnItemSongClickListener, OnItemNowPlayingOnlineClick {

    /**
     * init overwrites this with the "notify" intent extra, so it is null when the extra is absent.
     * onBackPressed uses that to decide whether to open MainActivity.
     */
    public String ACTION_NOTIFICATION = "none";
    public PreferenceUtils preferenceUtils;
    public AVLoadingIndicatorView bufferView;
    public LinearLayout viewLoading;
    /**
     * Set when bindService registers the player connection; unbindServicePlayMusic does nothing
     * while it is false.
     */
    public boolean mBound = false;
    public TextView tv_name, tv_artist, tv_timePlaying, tv_count_download;
    public ImageView btn_shuffle, btn_playPause, btn_priveBig, btn_NextBig, btn_loop, btn_more;
    public ImageButton btnBack;
    public AppCompatSeekBar seekBarSmall;
    public RecyclerView rv_nowPlaying;
    public ImageView bigThumb;
    public TemplateView native_view;
    /**
     * Null until the player connection arrives; onServiceDisconnected does not clear it, so the
     * last reference survives a disconnect.
     */
    public MusicPlayerService musicPlayerService;
    /**
     * Null until connectionDownload is called; the player connection treats null as "queue size
     * unknown" and shows the counter.
     */
    public DownloadMp3Service downloadService;
    public NowPlayingAdapter adapter;
    /**
     * Copied from the service on each connection, together with position, and used only to fill
     * the now-playing adapter.
     */
    public ArrayList<Song> lstAudioPlay;
    public int position;
    public LinearLayoutManager llManager;
    public SlidingUpPanelLayout mSliding;
    public BottomNavigationView navigation;
    public Dialog dialogRating;
    public SongListSqliteHelper songListSqliteHelper;
    public DialogMoreSongUtil dialogMoreSongUtil;
    /**
     * True when the starting intent carried "search", which changes what the search tab in the
     * bottom navigation does.
     */
    public boolean openFromSearch = false;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, before onResume binds the services.
        checkListPermission();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init reads and configures the views.
        setContentView(R.layout.activity_player);
        BaseApplication.setContext(this);
        openFromSearch = getIntent().getBooleanExtra("search", false);
        // The SDK is initialised here, once per creation, before any native ad request made in
        // onResume.
        MobileAds.initialize(this, getString(R.string.ads_app_id));
        init();
    }

    /**
     * Builds the now-playing RecyclerView from lstAudioPlay and scrolls to position, so both
     * fields must be set from the service first. The adapter gets this activity for its click
     * callbacks.
     */
    public void setDataBind() {
        adapter = new NowPlayingAdapter(this, this, this);
        llManager = new LinearLayoutManager(this);
        rv_nowPlaying.setLayoutManager(llManager);
        rv_nowPlaying.setHasFixedSize(true);
        rv_nowPlaying.setAdapter(adapter);
        adapter.setListOffline(lstAudioPlay);
        rv_nowPlaying.scrollToPosition(position);
    }

    public final void bindServiceDownload() {
        Intent intent = new Intent(PlayerActivity.this, DownloadMp3Service.class);
        // bounDownload takes bindService's return value, so it turns true when the bind request
        // succeeds, before connectionDownload is actually called.
        bounDownload = bindService(intent, connectionDownload, Context.BIND_AUTO_CREATE);
    }

    /**
     * Player connection: on each connect it rebuilds the list UI and gives the service the views
     * it will drive from then on.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicPlayerService.MusicServiceBinder binder = (MusicPlayerService.MusicServiceBinder) service;
            musicPlayerService = binder.getService();
            mBound = true;
            // The queue and position must be read before setDataBind, which builds the adapter
            // from them and scrolls to the position.
            lstAudioPlay = musicPlayerService.getListAudio();
            position = musicPlayerService.getSongPos();
            setDataBind();
            // The adapter passed here exists only because setDataBind ran on the line above.
            musicPlayerService.setUIConTrolPlayerActivity(tv_name,
                    tv_artist, btn_playPause, tv_timePlaying,
                    adapter, rv_nowPlaying, seekBarSmall,
                    viewLoading, bufferView, bigThumb);
            // Called after the views are registered, so the service has something to fill with the
            // current song data.
            musicPlayerService.initDataPlayerActivity();
            // In online mode btn_shuffle acts as a download button, showing whether the current
            // online item is already downloaded. btn_more is hidden and the download counter
            // shown, unless the download service has connected with an empty queue.
            if (musicPlayerService.isPlayOnline()) {
                btn_more.setVisibility(View.INVISIBLE);
                // If the download service is bound with 3 items queued, the counter is VISIBLE;
                // with 0 it is GONE. If that service is not connected yet, the counter shows until
                // connectionDownload corrects it.
                tv_count_download.setVisibility(downloadService != null && downloadService.getSizeQueeDownload() == 0 ? View.GONE : View.VISIBLE);
                if (AppUtils.isMusicDownloaded(PlayerActivity.this, musicPlayerService.getCurrentOnline())) {
                    btn_shuffle.setImageResource(R.drawable.ic_downloaded);
                } else {
                    btn_shuffle.setImageResource(R.drawable.download_shape);
                }
            } else {
                btn_more.setVisibility(View.VISIBLE);
                tv_count_download.setVisibility(View.GONE);
                // Restores the shuffle icon from the preference, because the same button may have
                // shown a download icon for an earlier online song.
                if (preferenceUtils.getBoolean("com.renbetec.downloadmusic.SHUFFLE_MUSIC")) {
                    btn_shuffle.setImageResource(R.drawable.ic_shuffle_on);
                } else {
                    btn_shuffle.setImageResource(R.drawable.ic_shuffle);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    public boolean bounDownload = false;
    /**
     * Download connection: it sets the queued count and fixes the counter's visibility when the
     * player service is already known.
     */
    public ServiceConnection connectionDownload = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadMp3Service.DownloadServiceBinder binder = (DownloadMp3Service.DownloadServiceBinder) service;
            downloadService = binder.getService();
            bounDownload = true;
            // The text is set in both modes. Visibility is only decided here if the player service
            // is connected; otherwise the player connection decides it later.
            tv_count_download.setText(downloadService.getSizeQueeDownload() + "");
            if (musicPlayerService != null) {
                // The counter is shown only when playing online with at least one queued download,
                // for example online with 2 queued gives VISIBLE and offline gives GONE.
                if (musicPlayerService.isPlayOnline() && downloadService.getSizeQueeDownload() > 0) {
                    tv_count_download.setVisibility(View.VISIBLE);
                } else {
                    tv_count_download.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            bounDownload = false;
        }
    };

    @Override
    public void onResume() {
        // Each resume requests a fresh native ad and binds both services again, matching the
        // unbinding done in onStop.
        super.onResume();
        initNativeAds();
        bindService();
        bindServiceDownload();
    }

    @Override
    public void onBackPressed() {
        // A back press first collapses an expanded now-playing panel; only a second press leaves
        // the screen.
        if (mSliding.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // Unbinds before leaving. When the activity was opened with a "notify" extra,
            // MainActivity is started first so the user lands inside the app.
            unbindServicePlayMusic();
            if (ACTION_NOTIFICATION != null) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the context that onCreate registered with BaseApplication.
        BaseApplication.setContext(null);
    }

    @Override
    public void onStop() {
        // Both services are unbound on every stop, and onResume binds them again.
        unbindServicePlayMusic();
        unbindDownload();
        // A rating dialog that is still showing is dismissed here so it does not outlive the
        // activity's window.
        if (dialogRating != null && dialogRating.isShowing()) {
            dialogRating.dismiss();
        }
        super.onStop();
    }

    public void init() {
        ButterKnife.bind(this);
        setLightStatusBar(navigation, this);
        Intent intent = getIntent();
        // Reads the "notify" extra; a missing extra leaves the field null.
        ACTION_NOTIFICATION = intent.getStringExtra("notify");
        // The listener returns false, so it never consumes touches and normal click handling on
        // the button still runs.
        btn_shuffle.setOnTouchListener((v, event) -> false);
        songListSqliteHelper = new SongListSqliteHelper(this, "DEFAULT_FAVORITEDOWNLOAD");
        new SongListDao(songListSqliteHelper);
        // disable long click menu
        for (int index = 0; index < navigation.getMenu().size(); index++) {
            // Each bottom-navigation menu item's view is found by the item's id, so its long press
            // can be swallowed.
            View view = findViewById(navigation.getMenu().getItem(index).getItemId());
            view.setOnLongClickListener(v -> true);
        }
        // The dialog utility gets this activity as its listener, so onAddToPlayNext and the other
        // dialog callbacks arrive here.
        dialogMoreSongUtil = new DialogMoreSongUtil(this, this, true);
        preferenceUtils = PreferenceUtils.getInstance(this);
        // The selected state is what lets a marquee TextView scroll a long song name.
        tv_name.setSelected(true);
        if (preferenceUtils.getBoolean("com.renbetec.downloadmusic.SHUFFLE_MUSIC")) {
            btn_shuffle.setImageResource(R.drawable.ic_shuffle_on);
        } else {
            btn_shuffle.setImageResource(R.drawable.ic_shuffle);
        }
        // The loop preference stores 0, 1 or 999, each with its own icon; any other value leaves
        // the layout's default icon.
        if (preferenceUtils.getInt("com.renbetec.downloadmusic.action.loop_music") == 0) {
            btn_loop.setImageResource(R.drawable.ic_loop);
        } else if (preferenceUtils.getInt("com.renbetec.downloadmusic.action.loop_music") == 1) {
            btn_loop.setImageResource(R.drawable.ic_loop_one);
        } else if (preferenceUtils.getInt("com.renbetec.downloadmusic.action.loop_music") == 999) {
            btn_loop.setImageResource(R.drawable.ic_loop_all);
        }
        seekBarSmall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (musicPlayerService != null) {
                        musicPlayerService.seekMusic(progress);
                    }
                }
            }
        });
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.music_equalizer:
                    startActivity(new Intent(this, ActivityEqualizer.class).putExtra("show_ads", true));
                    break;
                case R.id.music_playing:
                    showListPlaying();
                    break;
                case R.id.music_search:
                    // When opened from search, the search tab goes back to the previous screen
                    // after the interstitial, whether the ad closed or failed to show.
                    if (openFromSearch) {
                        AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                            @Override
                            public void onAdClose() {
                                onBackPressed();
                            }

                            @Override
                            public void onAdFailed() {
                                onBackPressed();
                            }
                        });
                    } else {
                        startActivity(new Intent(this, SearchActivity.class).putExtra("show_ads", true));
                    }
                    break;
            }


            // Returning true marks the tapped item as selected in the bottom navigation.
            return true;
        });
    }

    /**
     * Dispatches the player's control clicks by view id; every playback action goes out as a
     * service intent.
     */
    public void onClickControl(View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                playAudio();
                break;
            case R.id.btn_prive_big:
                prive();
                break;
            case R.id.btn_next_big:
                next();
                break;
            case R.id.btn_more:
                // btn_more is visible only offline. The service may not be bound yet and the current
                // song may be null; then nothing is shown.
                if (musicPlayerService != null && musicPlayerService.getCurentSong() != null) {
                    dialogMoreSongUtil.showDialogMore(musicPlayerService.getCurentSong(), true, null, false);
                }
                break;
            case R.id.btn_loop:
                loopMusic();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_shuffle:
                // Nothing happens until the player service has connected, because the button's
                // meaning depends on the playback mode.
                if (musicPlayerService == null) break;
                // Online, the button downloads the current item or reports that it is already
                // downloaded; offline, it toggles shuffle.
                if (musicPlayerService.isPlayOnline()) {
                    if (AppUtils.isMusicDownloaded(this, musicPlayerService.getCurrentOnline())) {
                        ToastUtils.success(this, getString(R.string.this_song_downloaded));
                    } else {
                        // The rating dialog may appear on top, but the download is requested
                        // either way.
                        if (!ConfigApp.getInstance(this).isHideRate())
                            showRateDialog();
                        download();
                    }
                } else {
                    shuffleMusic();
                }
                break;
        }
    }

    public final void showListPlaying() {
        // Expands the now-playing panel only if it is not already expanded.
        if (mSliding.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Queues the current online item with DownloadMp3Service through an action intent. It relies
     * on the caller having checked that musicPlayerService is not null.
     */
    public final void download() {
        if (AppUtils.isOnline(this)) {
            Intent intent = new Intent(this, DownloadMp3Service.class);
            intent.setAction("com.renbetec.downloadmusic.action.addqueedownload");
            intent.putExtra("Extra_video", musicPlayerService.getCurrentOnline());
            startService(intent);
            ToastUtils.success(this, getString(R.string.txt_downloading));
        } else {
            ToastUtils.error(this, getString(R.string.txt_check_connection));
        }
    }

    public final void shuffleMusic() {
        // Flips the shuffle preference and animates the icon change; the preference is the only
        // stored shuffle state.
        if (preferenceUtils.getBoolean("com.renbetec.downloadmusic.SHUFFLE_MUSIC")) {
            preferenceUtils.putBoolean("com.renbetec.downloadmusic.SHUFFLE_MUSIC", false);
            ViewUtils.ImageViewAnimatedChange(this,
                    btn_shuffle,
                    ViewUtils.convertDrawableToBitmap(this, R.drawable.ic_shuffle));
        } else {
            preferenceUtils.putBoolean("com.renbetec.downloadmusic.SHUFFLE_MUSIC", true);
            ViewUtils.ImageViewAnimatedChange(this, btn_shuffle,
                    ViewUtils.convertDrawableToBitmap(this, R.drawable.ic_shuffle_on));
        }
    }

    public final void loopMusic() {
        // Loop cycles 0 → 999 → 1 → 0. Any other stored value falls to the last branch and resets
        // to 0, for example 5 becomes 0.
        if (preferenceUtils.getInt("com.renbetec.downloadmusic.action.loop_music") == 0) {
            preferenceUtils.putInt("com.renbetec.downloadmusic.action.loop_music", 999);
            ViewUtils.ImageViewAnimatedChange(this,
                    btn_loop,
                    ViewUtils.convertDrawableToBitmap(this, R.drawable.ic_loop_all));
        } else if (preferenceUtils.getInt("com.renbetec.downloadmusic.action.loop_music") == 999) {
            preferenceUtils.putInt("com.renbetec.downloadmusic.action.loop_music", 1);
            ViewUtils.ImageViewAnimatedChange(this,
                    btn_loop,
                    ViewUtils.convertDrawableToBitmap(this, R.drawable.ic_loop_one));
        } else {
            preferenceUtils.putInt("com.renbetec.downloadmusic.action.loop_music", 0);
            ViewUtils.ImageViewAnimatedChange(this,
                    btn_loop,
                    ViewUtils.convertDrawableToBitmap(this, R.drawable.ic_loop));
        }
    }

    public final void bindService() {
        Intent intent = new Intent(this, MusicPlayerService.class);
        // This overload wraps Context.bindService; mBound takes its return value, so
        // unbindServicePlayMusic runs whenever the bind request succeeded.
        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public final void unbindServicePlayMusic() {
        if (mBound) {
            // Exceptions from unbindService, such as the one thrown for a connection that is not
            // registered, are ignored here.
            try {
                unbindService(connection);
            } catch (Exception e) {

            }

        }
    }

    public final void unbindDownload() {
        if (bounDownload) {
            // Same guarded unbind as for the player, applied to the download connection.
            try {
                unbindService(connectionDownload);
            } catch (Exception e) {

            }

        }
    }

    public final void next() {
        // Skips ahead by sending the service an action intent; the service changes the registered
        // views itself.
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.renbetec.downloadmusic.action.next");
        startService(intent);
    }

    public final void prive() {
        // The buffering indicator replaces the play button at once, before the service handles the
        // previous-song action.
        bufferView.setVisibility(View.VISIBLE);
        btn_playPause.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.renbetec.downloadmusic.action.prive");
        startService(intent);
    }

    public void playAudio() {
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.renbetec.downloadmusic.action.playpause");
        startService(intent);
    }

    @Override
    public void onNeedPermisionWriteSetting(Song ringtone) {
        // Opens the system screen that grants this package permission to modify system settings,
        // and keeps the song in ringtone for use after the user returns.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.ringtone = ringtone;
    }

    @Override
    public void onAddToPlayNext(Song song) {
        // Reached from DialogMoreSongUtil, which is only shown when musicPlayerService is not
        // null.
        musicPlayerService.addSongToNext(song);
    }

    @Override
    public void onDeleteSongFromPlaylist(Song song) {

    }

    @Override
    public void onItemSongClick(ArrayList<Song> arraySong, int songPos) {
        // Online, the chosen item goes to the service through an intent and a new PlayerActivity
        // is started. Offline, the queue is replaced, the current song stopped and the
        // offline-start action sent.
        if (musicPlayerService.isPlayOnline()) {
            Intent intentMain = new Intent(this, MusicPlayerService.class);
            intentMain.setAction("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER");
            intentMain.putExtra("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER", arraySong.get(songPos));
            startService(intentMain);
            startActivity(new Intent(this, PlayerActivity.class));
        } else {
            // The list and position are set and the current song stopped before the action is
            // sent, so the service starts from the new position.
            musicPlayerService.setListMusic(arraySong, songPos);
            musicPlayerService.stopSong();
            Intent intentMain = new Intent(this, MusicPlayerService.class);
            intentMain.setAction("com.renbetec.downloadmusic.ACTION.SETDATAOFFLINEPLAYER");
            startService(intentMain);
        }

        // Collapses the panel so the player controls are visible again after choosing a song.
        if (mSliding.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onMoreClick(Song obj, int position) {

    }

    @Override
    public void onDeleteSongSuccessFull(Song song) {

    }

    /**
     * Shows the rating dialog unless the user chose never or rated. Otherwise at least half of
     * MainActivity.ONE_HOUR_MS must have passed since the stored time, and the count must be a
     * multiple of 5 after it is incremented.
     */
    public void showRateDialog() {
        if (!RatePreferenceUtils.getInstance(this).getBoolean(RatePreferenceUtils.PREF_DONT_SHOW_RATE)) {
            long timeLatterN = RatePreferenceUtils.getInstance(this).getTime(RatePreferenceUtils.PREF_TIME_LATTER_30_MIN);
            long timeNow = System.currentTimeMillis();
            // Only calls that pass this time check increment the counter. For example, with count
            // 4 the next qualifying call makes it 5 and shows the dialog, and the call after that
            // makes 6 and shows nothing.
            if ((timeNow - timeLatterN) >= MainActivity.ONE_HOUR_MS / 2L) {
                RatePreferenceUtils.getInstance(this).setCount();
                // show the dialog on every fifth download click
                if (RatePreferenceUtils.getInstance(this).getCount() % 5 == 0) {
                    dialogRating = new Dialog(this);
                    dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogRating.setContentView(R.layout.rating_dialog);
                    dialogRating.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialogRating.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    TextView tv_star = dialogRating.findViewById(R.id.tv_star);
                    TextView tv_later = dialogRating.findViewById(R.id.tv_later);
                    TextView tv_never = dialogRating.findViewById(R.id.tv_never);
                    tv_never.setOnClickListener(v -> {
                        // Never and rate both set the don't-show flag, so the first check blocks
                        // later dialogs. Later only dismisses, so the next dialog comes at count
                        // 10.
                        RatePreferenceUtils.getInstance(this).putBoolean(RatePreferenceUtils.PREF_DONT_SHOW_RATE, true);
                        dialogRating.dismiss();
                    });
                    tv_star.setOnClickListener(v -> {
                        RatePreferenceUtils.getInstance(this).putBoolean(RatePreferenceUtils.PREF_DONT_SHOW_RATE, true);
                        rateInStore();
                        dialogRating.dismiss();
                    });
                    tv_later.setOnClickListener(v -> {

                        dialogRating.dismiss();
                    });
                    dialogRating.show();
                }
            }
        }
    }

    /**
     * Requests a native ad with muted video. When the ad arrives it is put into native_view; on
     * load the big thumbnail fades out and the ad slides in.
     */
    public void initNativeAds() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ads_native));
        builder.withNativeAdOptions(adOptions);
        // Each loaded ad is passed straight to the template view, which renders it.
        builder.forUnifiedNativeAd(unifiedNativeAd -> native_view.setNativeAd(unifiedNativeAd));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                native_view.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.ZoomInRight)
                        .duration(300)
                        .repeat(0)
                        .playOn(bigThumb);
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                // The thumbnail fades out first, and the ad view is made visible and slid in only
                // when that fade ends.
                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .repeat(0)
                        .onEnd(animation -> {
                            native_view.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight)
                                    .duration(500)
                                    .repeat(0)
                                    .playOn(native_view);
                        })
                        .playOn(bigThumb);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
        builder.build();
        // Test device ids are registered before loadAd, so this request already uses the
        // configuration.
        RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();
        requestConfiguration.setTestDeviceIds(AppConstants.testDevices());
        MobileAds.setRequestConfiguration(requestConfiguration.build());
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStopService(StopService stopService) {
        // A sticky StopService with stop true finishes this screen. A sticky StopService(false)
        // then replaces it, so a later receiver of the sticky event is not closed as well.
        if (stopService.stop) {
            if (!isFinishing()) {
                finish();
            }
            EventBus.getDefault().postSticky(new StopService(false));
        }
    }

    /**
     * After a favourite changes, the service reloads its favourite data and refills this screen's
     * views; this does nothing before the connection.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddToLoveSong(AddToLoveSong loveSong) {
        if (musicPlayerService != null) {
            musicPlayerService.refreshLoveSong();
            musicPlayerService.initDataPlayerActivity();
        }
    }

    @Override
    public void onItemNowPlayingOnlineClick(AudioExtract audioExtractClick) {
        Intent intentMain = new Intent(PlayerActivity.this, MusicPlayerService.class);
        intentMain.setAction("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER");
        intentMain.putExtra("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER", audioExtractClick);
        startService(intentMain);

        if (mSliding.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Updates the download counter only while playing online: a count above 0 shakes the counter
     * and shows the number, and 0 hides it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void countDownload(CountDownload countDownload) {
        if (musicPlayerService != null && musicPlayerService.isPlayOnline()) {
            if (tv_count_download != null) {
                if (countDownload.count > 0) {
                    YoYo.with(Techniques.Shake).duration(500).repeat(0).playOn(findViewById(R.id.tv_count_download));
                    tv_count_download.setVisibility(View.VISIBLE);
                    tv_count_download.setText(countDownload.count + "");
                } else {
                    tv_count_download.setVisibility(View.GONE);
                }
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void EndSong(EndSong endSong) {
        if (endSong.isEnd && !isFinishing() && musicPlayerService != null) {
            if (AppUtils.isMusicDownloaded(this, musicPlayerService.getCurrentOnline())) {
                btn_shuffle.setImageResource(R.drawable.ic_downloaded);
            } else {
                btn_shuffle.setImageResource(R.drawable.download_shape);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshData(FinishDownload download) {
        if (download.isRefresh && !isFinishing() && musicPlayerService != null) {
            if (AppUtils.isMusicDownloaded(this, musicPlayerService.getCurrentOnline())) {
                btn_shuffle.setImageResource(R.drawable.ic_downloaded);
            } else {
                btn_shuffle.setImageResource(R.drawable.download_shape);
            }
        }
    }
}
