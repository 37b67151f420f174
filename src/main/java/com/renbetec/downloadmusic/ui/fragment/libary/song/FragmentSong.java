/*
 * Shows the device's songs in a list and passes taps on them to the bound music service. On each
 * resume the fragment binds MusicPlayerService and starts a TrackLoader on a new thread. The
 * loaded songs come back through onAudioLoadedSuccessful, go through getListSong on an io thread,
 * and reach lstMusic and the adapter on the main thread. Song taps, the more-options dialog and
 * the sticky EventBus events for deleted songs and dialog closing all act on that shared list and
 * adapter. The tap handlers do nothing until onServiceConnected has set musicPlayerService, and
 * the binding is released in onDetach.
 */
package com.renbetec.downloadmusic.ui.fragment.libary.song;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.SongAdapter;
import com.renbetec.downloadmusic.base.BaseFragmentLoader;
import com.renbetec.downloadmusic.bus.CloseDialog;
import com.renbetec.downloadmusic.bus.NotifyDeleteMusic;
import com.renbetec.downloadmusic.listener.OnItemSongClickListener;
import com.renbetec.downloadmusic.listener.SongListenner;
import com.renbetec.downloadmusic.loader.TrackLoader;
import com.renbetec.downloadmusic.model.Favorite;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.dialog.DialogFavorite;
import com.renbetec.downloadmusic.ui.dialog.DialogFavoriteListener;
import com.renbetec.downloadmusic.ui.dialog.DialogMoreListener;
import com.renbetec.downloadmusic.ui.dialog.DialogMoreSongUtil;
import com.renbetec.downloadmusic.utils.AppConstants;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSong extends BaseFragmentLoader implements OnItemSongClickListener, SongListenner, DialogMoreListener, DialogFavoriteListener {

    @BindView(R.id.rv_song)
    public RecyclerView rv_song;
    @BindView(R.id.progressBar)
    public AVLoadingIndicatorView progressBar;
    @BindView(R.id.native_view)
    public TemplateView native_view;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;

    /**
     * Thread running the current TrackLoader query; set back to null once the songs have been
     * delivered.
     */
    public Thread loaderThread;
    /**
     * Set in onServiceConnected and null until the binding completes, so the tap and more-options
     * handlers return early before then.
     */
    public MusicPlayerService musicPlayerService;
    /**
     * True after bindService reports success or the connection arrives, and false after a
     * disconnect; unbindServicePlayMusic unbinds only while it is true.
     */
    public boolean mBound = false;
    /**
     * Backing list handed to the adapter in init; its contents are replaced when a non-empty load
     * arrives.
     */
    public ArrayList<Song> lstMusic;
    public SongAdapter adapter;
    public TrackLoader trackLoader;
    public DialogFavorite dialogFavorite;

    //for more song
    public DialogMoreSongUtil dialogMoreSong;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_song, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unbinding happens only at detach, while onResume binds again every time the fragment
        // resumes.
        unbindServicePlayMusic();
    }

    public void init(View v) {
        // Fields must be bound before anything below touches rv_song or native_view.
        ButterKnife.bind(this, v);

        //for ads
        initNativeAds();

        lstMusic = new ArrayList<>();
        // The adapter receives lstMusic itself, and this fragment as its listener.
        adapter = new SongAdapter(getContext(), lstMusic, this);
        rv_song.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_song.setHasFixedSize(true);
        rv_song.setAdapter(adapter);
        //for more song
        dialogMoreSong = new DialogMoreSongUtil(getContext(), this, false);
        dialogFavorite = new DialogFavorite(getContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A song stored by onNeedPermisionWriteSetting is handed to setRingtone here, after the
        // user comes back from the write-settings screen.
        if (ringtone != null) {
            setRingtone(ringtone);
        }
        // Binding and loading run on every resume, so the song list is queried again each time the
        // fragment comes back.
        bindService();
        loader();

    }

    @Override
    public void loader() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.show();
        }
        // A new TrackLoader is built on each call, with this fragment passed in and MediaStore's
        // default audio sort order.
        trackLoader = new TrackLoader(this, getContext());
        trackLoader.setSortOrder(MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        // loadInBackground runs on a plain thread so the query does not block the main thread.
        loaderThread = new Thread(() -> {
            trackLoader.loadInBackground();
        });
        loaderThread.start();
    }

    @Override
    public void onAudioLoadedSuccessful(ArrayList<Song> songs) {
        loaderThread = null;
        // getListSong runs on an io thread, and its result is observed on the main thread because
        // the subscriber touches views and the adapter.
        getListSong(songs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    progressBar.setVisibility(View.GONE);
                    progressBar.hide();
                    // An empty result only shows tvEmpty; lstMusic and the adapter keep whatever
                    // they held before.
                    if (result.size() > 0) {
                        lstMusic.clear();
                        lstMusic.addAll(result);
                        adapter.setListItem(result);
                        tvEmpty.setVisibility(View.GONE);
                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    public final void bindService() {
        Intent bindIntent = new Intent(getContext(), MusicPlayerService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running, and the return value
        // records whether the bind request was accepted.
        mBound = getContext().bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);

    }

    public final void unbindServicePlayMusic() {
        // mBound becomes true once bindService registers the connection, and any exception from
        // unbinding, such as the connection not being registered, is ignored.
        if (mBound) {
            try {
                getContext().unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // get Service
            MusicPlayerService.MusicServiceBinder binder = (MusicPlayerService.MusicServiceBinder) service;
            musicPlayerService = binder.getService();
            // Hands the service this fragment's adapter and RecyclerView before
            // initAdapterControlFrgSong. This relies on init, run from onViewCreated, having
            // created both before onResume binds.
            musicPlayerService.setAdapterControlFrgSong(adapter, rv_song);
            musicPlayerService.initAdapterControlFrgSong();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    public void onItemSongClick(ArrayList<Song> lstMusic, int index) {
        if (musicPlayerService == null) return;
        // The new list and index are stored on the service and the current song is stopped before
        // the start intent with the offline-player action is sent; then the player screen opens.
        musicPlayerService.setListMusic(lstMusic, index);
        musicPlayerService.setSongPos(index);
        musicPlayerService.stopSong();
        Intent i = new Intent(getContext(), MusicPlayerService.class);
        i.setAction("com.renbetec.downloadmusic.ACTION.SETDATAOFFLINEPLAYER");
        getContext().startService(i);
        Intent intent = new Intent(getContext(), PlayerActivity.class);
        startActivity(intent);

    }

    @Override
    public void onMoreClick(Song song, int position) {
        if (musicPlayerService == null) return;
        if (!musicPlayerService.getListAudio().isEmpty()) {
            if (song.getmSongPath().equals(musicPlayerService.getItemIndex().getmSongPath())) {
                dialogMoreSong.showDialogMore(song, true, null, false);
            } else {
                dialogMoreSong.showDialogMore(song, false, null, true);
            }
        } else {
            dialogMoreSong.showDialogMore(song, false, null, false);
        }
    }

    @Override
    public void onNeedPermisionWriteSetting(Song song) {
        // Opens the system write-settings screen for this package and keeps the song in ringtone
        // so onResume can pass it to setRingtone later.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ringtone = song;
    }


    @Override
    public void onDeleteSongSuccessFull(Song song) {
        // Matches by equals here, while onDeleteSong below matches by file path.
        if (lstMusic.contains(song)) {
            adapter.removeAt(adapter.getPositionFromSong(song));
        }
    }

    @Override
    public void onAddToPlayNext(Song song) {
        musicPlayerService.addSongToNext(song);
    }

    @Override
    public void onCreatePlaylistFromDialog(Song song) {
        dialogFavorite.showDialogAddSong(song, false);
    }

    public void initNativeAds() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(getContext(),
                getString(R.string.ads_native));

        builder.withNativeAdOptions(adOptions);

        // A loaded native ad is drawn into native_view. The listener below shows that view with a
        // one-second bounce when loading succeeds and hides it when the ad is closed.
        builder.forUnifiedNativeAd(ad -> native_view.setNativeAd(ad));


        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                native_view.setVisibility(View.GONE);
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                native_view.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInDown)
                        .duration(1000)
                        .repeat(0)
                        .playOn(native_view);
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
        };
        builder.withAdListener(adListener).build();

        // The test device list is applied globally through MobileAds before the ad request is
        // made.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(AppConstants.testDevices())
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }

    @Override
    public void onUpdatePlaylist(int asset, Favorite favorite) {

    }

    @Override
    public void deletePlaylistDone(int assetCode) {

    }

    @Override
    public void onCreateNewPlaylist(Favorite favorite) {

    }

    @Override
    public void onDeleteSongFromPlaylist(Song song) {

    }

    /**
     * Because the subscription is sticky, a NotifyDeleteMusic posted before this fragment
     * registered is still delivered once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteSong(NotifyDeleteMusic object) {
        Song song = object.song;
        // Matches on file path rather than on object equality.
        for (int i = 0; i < lstMusic.size(); i++) {
            Song song1 = lstMusic.get(i);
            if (song1.getmSongPath().equals(song.getmSongPath())) {
                adapter.removeAt(adapter.getPositionFromSong(song1));
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeDialog(CloseDialog object) {

        // After closing, a sticky CloseDialog(false) is posted. It replaces the sticky true event,
        // so a later registration does not close the dialog again.
        if (object.isClose) {
            if (dialogMoreSong != null) {
                dialogMoreSong.closeDialog();
            }
            EventBus.getDefault().postSticky(new CloseDialog(false));
        }

    }

}
