/*
 * Shows all playlists from the SongListDao database and keeps the list current. Every resume and
 * every DialogFavorite callback (create, update, delete) rereads the whole set into the adapter
 * rather than patching single rows. The fragment is both the adapter's click listener and the
 * dialog's listener: a row tap opens ListSongActivity, and the row's more button goes through the
 * same DialogFavorite that calls back here. Views are bound by ButterKnife in onViewCreated, which
 * must run before any adapter or dialog use. One native ad is also loaded into native_view.
 */
package com.renbetec.downloadmusic.ui.fragment.libary.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.FavoriteAdapter;
import com.renbetec.downloadmusic.base.BaseFragment;
import com.renbetec.downloadmusic.database.SongListDao;
import com.renbetec.downloadmusic.database.SongListSqliteHelper;
import com.renbetec.downloadmusic.model.Favorite;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.ui.activity.ListSongActivity;
import com.renbetec.downloadmusic.ui.dialog.DialogFavorite;
import com.renbetec.downloadmusic.ui.dialog.DialogFavoriteListener;
import com.renbetec.downloadmusic.utils.AppConstants;

/**
 * Lists the playlists, with a native ad view above them. A tap opens the playlist's songs in
 * ListSongActivity; the add button and the row's more button go through DialogFavorite.
 */
public class FragmentPlaylist extends BaseFragment implements FavoriteAdapter.OnItemFavoriteClick, DialogFavoriteListener {
    /**
     * Bound by ButterKnife from the fragment_playlist layout; null until onViewCreated runs.
     */
    public ConstraintLayout btn_add_new_playlist;
    public RecyclerView rv_favorite;
    public RelativeLayout root;
    public TemplateView native_view;

    public FavoriteAdapter adapter;
    /**
     * Opened on the "DEFAULT_FAVORITEDOWNLOAD" database, the same name DialogMoreSongUtil uses
     * when it removes a song from a playlist.
     */
    public SongListDao songListDao;
    public DialogFavorite dialogFavorite;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because the ad callbacks and the RecyclerView setup below touch the
        // bound views.
        ButterKnife.bind(this, view);
        initNativeAds();
        songListDao = new SongListDao(new SongListSqliteHelper(getContext(), "DEFAULT_FAVORITEDOWNLOAD"));
        dialogFavorite = new DialogFavorite(getContext(), this);
        adapter = new FavoriteAdapter(getContext(), this);
        rv_favorite.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_favorite.setAdapter(adapter);
    }

    /**
     * Reloaded on every resume, so counts changed on other screens show.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPlaylist();
    }

    /**
     * Replaces the adapter's data with a fresh read on each call, and an empty table gives an
     * empty list. onResume always follows onViewCreated, so adapter and songListDao are set by the
     * time it runs.
     */
    public final void loadPlaylist() {
        adapter.setData(songListDao.getAllPlaylist());
    }

    public void onClick() {
        dialogFavorite.showDialogCreatePlaylist();
    }

    @Override
    public void onFavoriteClick(Favorite favorite) {
        Intent intent = new Intent(getContext(), ListSongActivity.class);
        // The playlist id and name travel under "playlist_extra" and "playlist_name"; these keys
        // must match the ones ListSongActivity reads.
        intent.putExtra("playlist_extra", favorite.id);
        intent.putExtra("playlist_name", favorite.name);
        startActivity(intent);
    }

    @Override
    public void onFavoriteMore(Favorite favorite) {
        dialogFavorite.showDialogDeletePlaylist(favorite);
    }

    /**
     * The dialog callbacks ignore their arguments and reload everything, so one path covers
     * creation, update and deletion.
     */
    @Override
    public void deletePlaylistDone(int id) {
        loadPlaylist();
    }

    @Override
    public void onCreateNewPlaylist(Favorite favorite) {
        loadPlaylist();
    }

    @Override
    public void onUpdatePlaylist(int playListID, Favorite favorite) {
        loadPlaylist();
    }

    @Override
    public void onCreatePlaylistFromDialog(Song song) {

    }

    public void initNativeAds() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        // The native ad unit id comes from the ads_native string resource, and each ad that
        // arrives is handed straight to the TemplateView.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), getString(R.string.ads_native));
        builder.withNativeAdOptions(adOptions);
        builder.forUnifiedNativeAd(ad -> native_view.setNativeAd(ad));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // GONE also frees the view's layout space once the ad is closed.
                native_view.setVisibility(View.GONE);
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                // The ad view is shown only once an ad arrives.
                native_view.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInDown)
                        .duration(1000)
                        .repeat(0)
                        .playOn(native_view);
                super.onAdLoaded();
            }
        });
        // The request configuration applies to the whole Mobile Ads SDK, so it is set before
        // loadAd. With the empty list from AppConstants, no device is marked as a test device.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(AppConstants.testDevices())
                .build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }
}
