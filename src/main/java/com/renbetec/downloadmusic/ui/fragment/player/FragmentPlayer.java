/*
 * Displays what MusicPlayerService is playing. The display refreshes once when the bound service
 * connects, and again each time the host activity's tv_name text changes, which a TextWatcher
 * turns into a showData call. Binding and the watcher are set up in onStart and removed in onStop,
 * so updates only arrive while the fragment is started. A tap on the next-song label sends a
 * "next" action intent to the service rather than calling it directly. A native ad with a hide
 * button is loaded when the view is created.
 */
package com.renbetec.downloadmusic.ui.fragment.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eightbitlab.shadowview.ShadowView;
import com.facebook.ads.NativeAdLayout;
import com.gianghv.nativeadsbig.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.base.BaseFragment;
import com.renbetec.downloadmusic.base.GlideApp;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.utils.AppConstants;
import com.renbetec.downloadmusic.utils.ArtworkUtils;

import java.util.ArrayList;

/**
 * Shown in PlayerActivity: the current song's art and the next song's title (a tap plays it),
 * with the native ad views and the button that hides them.
 */
public class FragmentPlayer extends BaseFragment {
    public TemplateView native_view;
    public ImageView bigThumb;
    public TextView tv_nextSong;
    public ShadowView spaceShadow;
    public ImageView btnHideAds;
    public NativeAdLayout nativeAdLayout;

    /**
     * Set from the binder in onServiceConnected; it stays null until then, which showData checks
     * for.
     */
    public MusicPlayerService musicPlayerService;
    /**
     * True from a successful bindService until onStop, which uses it to decide whether to unbind.
     */
    public boolean mBound = false;
    /**
     * The host's song title, which the service rewrites whenever the song changes.
     */
    public TextView hostSongName;

    /**
     * Only afterTextChanged acts, so any edit to the host title, even one that sets the same text,
     * redraws the art and the next song.
     */
    public TextWatcher songChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            showData();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        // Views are bound before initNativeAds so that its callbacks can reach native_view,
        // spaceShadow and the hide button.
        ButterKnife.bind(this, view);
        initNativeAds();
        return view;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder class, which only works while the
            // service runs in this process.
            musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).getService();
            mBound = true;
            showData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The host's views are all inflated by now.
        hostSongName = getActivity().findViewById(R.id.tv_name);
        // Null when the host layout has no tv_name; then updates come only from the service
        // connection.
        if (hostSongName != null) {
            hostSongName.addTextChangedListener(songChanged);
        }
        // bindService returns whether binding started, and the connection callback sets mBound
        // true again once connected. BIND_AUTO_CREATE starts the service if it is not already
        // running.
        mBound = getContext().bindService(new Intent(getContext(), MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        // The watcher is removed before unbinding, so a title change after stop does not call
        // showData on a stopping fragment.
        if (hostSongName != null) {
            hostSongName.removeTextChangedListener(songChanged);
        }
        if (mBound) {
            // unbindService throws for a connection the system does not hold; the exception is
            // swallowed so that onStop always reaches super.onStop.
            try {
                getContext().unbindService(connection);
            } catch (Exception ignored) {
            }
            mBound = false;
        }
        super.onStop();
    }

    /**
     * Online: the item's thumbnail, and no next song. Offline: the album art and the title of
     * the song after the current one in the service's list.
     */
    public final void showData() {
        if (musicPlayerService == null) return;
        // Online playback has no song list here, so the next-song label is fixed text.
        if (musicPlayerService.isPlayOnline()) {
            AudioExtract audio = musicPlayerService.getCurrentOnline();
            if (audio != null) {
                bigThumb.setImageResource(audio.resourceThumb);
            }
            tv_nextSong.setText(R.string.txt_no_next_song);
            return;
        }
        Song song = musicPlayerService.getCurentSong();
        if (song != null) {
            GlideApp.with(this).load(ArtworkUtils.uri(song.getmAlbumId())).placeholder(R.drawable.ic_music).into(bigThumb);
        }
        ArrayList<Song> list = musicPlayerService.getListAudio();
        if (list == null || list.isEmpty()) {
            tv_nextSong.setText(R.string.txt_no_next_song);
        } else {
            // The index wraps around: with 5 songs at position 4 the label names song 0, and a
            // one-song list names the current song itself.
            Song next = list.get((musicPlayerService.getSongPos() + 1) % list.size());
            tv_nextSong.setText(getString(R.string.txt_next_song, next.getmSongName()));
        }
    }

    public void next() {
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        // The action string must match what the service handles, and startService delivers it
        // whether or not this fragment is bound.
        intent.setAction("com.renbetec.downloadmusic.action.next");
        getContext().startService(intent);
    }

    /**
     * Hides both the AdMob view and the Facebook NativeAdLayout, together with the shadow and the
     * button. Nothing in this class shows the NativeAdLayout again.
     */
    public void OnClickHideADs() {
        native_view.setVisibility(View.GONE);
        nativeAdLayout.setVisibility(View.GONE);
        spaceShadow.setVisibility(View.GONE);
        btnHideAds.setVisibility(View.GONE);
    }

    /**
     * A loaded ad shows with the hide button; the layout starts with both ad views hidden.
     */
    public void initNativeAds() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), getString(R.string.ads_native));
        builder.withNativeAdOptions(adOptions);
        builder.forUnifiedNativeAd(ad -> native_view.setNativeAd(ad));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A closed ad hides the whole ad area, the same way the hide button does.
                OnClickHideADs();
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                native_view.setVisibility(View.VISIBLE);
                spaceShadow.setVisibility(View.VISIBLE);
                btnHideAds.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // Sets the same SDK-wide request configuration as FragmentPlaylist, so whichever runs last
        // applies.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(AppConstants.testDevices())
                .build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }
}
