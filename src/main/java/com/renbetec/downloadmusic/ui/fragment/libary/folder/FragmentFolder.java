/*
 * Lists the device's music folders and shows a native ad in the same screen. Each time the
 * fragment resumes, loader starts a new ScanningFolderAsync with this fragment as its listener,
 * and onScanningSuccessFull fills lstFolder, moves the folder named "Download Music" to the front
 * and passes the list to the adapter. The view fields stay null until ButterKnife.bind runs in
 * init, so init has to run after the layout is inflated and before anything touches rv_folder,
 * native_view or tvEmpty. Tapping a folder opens ListSongActivity with that folder as an extra, at
 * most once per second.
 */
package com.renbetec.downloadmusic.ui.fragment.libary.folder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.kunkun.mp3player.ui.fragment.main.folder_selected.loader.ScaningFolderListener;
import com.kunkun.mp3player.ui.fragment.main.folder_selected.loader.ScanningFolderAsync;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.FolderAdapter;
import com.renbetec.downloadmusic.base.BaseFragmentLoader;
import com.renbetec.downloadmusic.model.Folder;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.ui.activity.ListSongActivity;
import com.renbetec.downloadmusic.utils.AppConstants;

import java.util.ArrayList;

/**
 * Serves both as the folder adapter's click listener and as the scan listener, so the adapter and
 * the scan task both call back into this one instance.
 */
public class FragmentFolder extends BaseFragmentLoader implements FolderAdapter.OnItemFolderClickListener, ScaningFolderListener {

    /**
     * Filled by the view binding from R.id.rv_folder, like native_view and tvEmpty below.
     */
    public RecyclerView rv_folder;

    public TemplateView native_view;

    public TextView tvEmpty;


    public FolderAdapter adapter;


    /**
     * Backing list for the adapter; each non-empty scan result clears and refills it, and the same
     * instance is passed to the adapter each time.
     */
    public ArrayList<Folder> lstFolder = new ArrayList<>();

    /**
     * elapsedRealtime of the last tap that opened a folder; it starts at 0, so a first tap passes
     * unless the device booted less than a second ago.
     */
    public long mLastClickTime;


    /**
     * Holds the latest scan; every onResume replaces it with a new task.
     */
    public ScanningFolderAsync mFolderAsync;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_folder, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    public void init(View view) {
        // Binding has to come first, because initNativeAds and the RecyclerView setup below use
        // fields that are null until bind runs.
        ButterKnife.bind(this,view);
        initNativeAds();
        adapter=new FolderAdapter(getContext(),this);
        rv_folder.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes don't change its own size, so it can skip
        // relayout of its parent on updates.
        rv_folder.setHasFixedSize(true);
        rv_folder.setAdapter(adapter);


    }



    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume, so folders added while the user was on another screen appear
        // when they come back.
        loader();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onFolderClick(int pos, Folder folder, ImageView imgItemFolder, TextView nameFolder, TextView numberSong) {
        // Debounce: a tap within 1000 ms of the last accepted one is dropped; e.g. accepted at
        // 5000 ms, next tap at 5600 ms gives 600 < 1000 and returns.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        Intent i=new Intent(getContext(), ListSongActivity.class);
        // Passing Folder as an extra compiles only because it is Serializable or Parcelable.
        i.putExtra("folder_extra", folder);
        startActivity(i);
        // Stamped after startActivity, so only taps that open the list restart the one-second
        // window.
        mLastClickTime = SystemClock.elapsedRealtime();

    }

    @Override
    public void setRingtone(Song data) {

    }


    /**
     * Starts a background scan with this fragment passed as the ScaningFolderListener that takes
     * the folder list.
     */
    @Override
    public void loader() {
        mFolderAsync=new ScanningFolderAsync(getContext(),this);
        mFolderAsync.execute();
    }

    public void initNativeAds() {
        // Video in the native ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        // The ad unit id comes from the string resource ads_native.
        AdLoader.Builder builderAds = new AdLoader.Builder(getContext(), getString(R.string.ads_native));
        builderAds.withNativeAdOptions(adOptions);
        builderAds
                .forUnifiedNativeAd(
                        unifiedNativeAd -> {
                            // Each loaded native ad is handed to the template view for display.
                            native_view.setNativeAd(unifiedNativeAd);
                        });

        builderAds.withAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Hides the ad slot once the ad is closed.
                native_view.setVisibility(View.GONE);
                super.onAdClosed();
            }


            @Override
            public void onAdLoaded() {
                // The slot becomes visible only after an ad loads, then drops in with a one-second
                // bounce played once.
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
        }).build();

        // Test device ids are set globally before the request below, so listed devices receive
        // test ads.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(AppConstants.testDevices()).build();
        MobileAds.setRequestConfiguration(configuration);

        // Builds a fresh AdLoader from the configured builder and sends one default request.
        builderAds.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onScanningSuccessFull(ArrayList<Folder> lst) {
        // An empty result leaves lstFolder and the adapter as they were and only shows the empty
        // text.
        if (lst.size()>0){
            lstFolder.clear();
            lstFolder.addAll(lst);
            // Move the "Download Music" folder to the top of the list
            for (int i = 0; i < lstFolder.size(); i++) {
                // Only the first folder named exactly "Download Music" moves, then the loop stops;
                // e.g. [A, Download Music, B] becomes [Download Music, A, B].
                if (lstFolder.get(i).name.equals("Download Music")){
                    int index=lstFolder.indexOf(lstFolder.get(i));
                    Folder folder=lstFolder.get(i);
                    lstFolder.remove(index);
                    lstFolder.add(0,folder);
                    break;
                }
            }
            adapter.setData(lstFolder);
            tvEmpty.setVisibility(View.GONE);
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
