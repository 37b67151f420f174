/*
 * A screen showing the current download, the waiting queue and a native ad. onCreateView inflates
 * and binds the views and starts the ad request. onResume binds DownloadMp3Service. Once
 * connected, the fragment hands itself and its progress, status and empty-state views to the
 * service through initViewFrgDownload. The public update methods refresh the title, duration,
 * thumbnail, progress and queue. The stop and restart buttons send actions to the service through
 * startService only when the device is online. The service is unbound in onDestroyView.
 */
package com.renbetec.downloadmusic.ui.fragment.downloading;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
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
import com.renbetec.downloadmusic.adapter.DownloadWaittingAdapter;
import com.renbetec.downloadmusic.base.BaseFragment;
import com.renbetec.downloadmusic.base.GlideApp;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.service.DownloadMp3Service;
import com.renbetec.downloadmusic.utils.AppConstants;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class DownloadingFragment extends BaseFragment implements DownloadWaittingAdapter.OnItemWaitDownloadClick {
    //View
    public TextView tv_waitting;
    public TextView tv_downloading;
    public ConstraintLayout view_downloading;
    public RecyclerView rv_waiting;
    public ImageView img_Thumb;
    public TextView tv_Title;
    public TextView tv_Artist;
    public BootstrapProgressBar progressDownload;
    public LinearLayout emptyView;
    public ImageView btnStop;
    public FrameLayout root_download;
    public AVLoadingIndicatorView viewLoading;
    public TextView btnRestart;
    public TextView tv_no_process;
    public TextView tvStatus;

    /**
     * Holds the native ad; it is shown or hidden from the ad listener callbacks.
     */
    public TemplateView native_view;

    //service
    public DownloadMp3Service downloadService;
    /**
     * Set when bindService registers the connection and changed again in the connection
     * callbacks; unbindDownload leaves it as it is.
     */
    public boolean mBound = false;
    //adapter
    public DownloadWaittingAdapter adapterWaitting;
    /**
     * When true, onCreateView does not inflate again and returns the view kept from an earlier
     * call.
     */
    public boolean isLoading = false;

    //View
    public View view;

    /**
     * Connection callbacks run on the main thread once the service answers the bind request.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            // This assumes the service returns a DownloadServiceBinder; any other binder type
            // throws ClassCastException here.
            DownloadMp3Service.DownloadServiceBinder binderService = (DownloadMp3Service.DownloadServiceBinder) binder;
            downloadService = binderService.getService();
            // The views passed here must already be bound, which holds because onCreateView runs
            // before onResume triggers the bind.
            downloadService.initViewFrgDownload(DownloadingFragment.this,
                    view_downloading,
                    progressDownload,
                    emptyView,
                    tvStatus,
                    root_download,
                    viewLoading,
                    tv_no_process,
                    btnStop
            );
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The system calls this only when the service's process goes away unexpectedly, not
            // when unbindService is called.
            mBound = false;
        }
    };

    /**
     * Each call makes a new adapter over the given list, with this fragment as the delete-click
     * handler.
     */
    public void setDataWaiting(ArrayList<AudioExtract> downloadMp3List) {
        adapterWaitting = new DownloadWaittingAdapter(getContext(), downloadMp3List, this);
        rv_waiting.setHasFixedSize(true);
        rv_waiting.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_waiting.setAdapter(adapterWaitting);
    }

    public void initNewDataView(AudioExtract audioExtract) {
        // A null item leaves the current views unchanged.
        if (audioExtract == null) return;
        tv_Title.setText(audioExtract.title);
        // The second text line shows the formatted duration, not an artist.
        tv_Artist.setText(AppUtils.convertDuration(audioExtract.duration));
        // The thumbnail loads only while an activity is attached. Glide treats the Integer model
        // as a drawable resource id.
        if (getActivity() != null)
            GlideApp.with(getActivity())
                    .load(Integer.valueOf(audioExtract.resourceThumb))
                    .into(img_Thumb);
    }

    public void updateDataViewDownload(AudioExtract audioExtract, float downloadCount, double total, double speed) {
        // View changes are posted to the UI thread, so a caller on another thread can use this
        // method.
        getActivity().runOnUiThread(() -> {
            tv_Title.setText(audioExtract.title);
            tv_Artist.setText(AppUtils.convertDuration(audioExtract.duration));
            // The float count is truncated to an int; for example, 42.9 sets progress 42.
            progressDownload.setProgress((int) downloadCount);
        });
    }

    public void visibleRefreshButton(boolean visible) {
        if (visible) {
            this.btnRestart.setVisibility(View.VISIBLE);
        } else {
            this.btnRestart.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When a view already exists (isLoading true), it is reused without rebinding or
        // requesting a new ad.
        if (!isLoading) {
            view = inflater.inflate(R.layout.downloading_fragment, container, false);
            init(view);
            initNativeAds();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState); // call super class here
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context); // call super class here
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding on each resume lets the connection callback pass the already bound views to the
        // service.
        bindService();
    }

    @Override
    public void onDestroyView() {
        // The unbind runs before super so that getContext still returns the host context.
        unbindDownload();
        super.onDestroyView();
    }

    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * The generated view binding routes both buttons here and tells them apart by their view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStop:
                stopDownload();
                break;
            case R.id.btnRestart:
                restartDownload();
                break;
            default:
                break;
        }
    }

    public void stopDownload() {
        // The stop action goes out only when the device is online; otherwise an error toast is
        // shown.
        if (AppUtils.isOnline(getContext())) {
            Intent serviceIntent = new Intent(getContext(), DownloadMp3Service.class);
            serviceIntent.setAction("com.renbetec.downloadmusic.action.stopdownload");
            getContext().startService(serviceIntent);
        } else {
            ToastUtils.error(getContext(), getString(R.string.txt_check_connection));
        }

    }

    public void restartDownload() {
        // Same online check as stopDownload, for the restart action.
        if (AppUtils.isOnline(getContext())) {
            Intent serviceIntent = new Intent(getContext(), DownloadMp3Service.class);
            serviceIntent.setAction("com.renbetec.downloadmusic.action.restartdownload");
            getContext().startService(serviceIntent);
        } else {
            ToastUtils.error(getContext(), getString(R.string.txt_check_connection));
        }
    }

    public final void bindService() {
        Intent downLoadService = new Intent(getContext(), DownloadMp3Service.class);
        // bindService returns true as soon as the bind request is accepted, before
        // onServiceConnected runs.
        mBound = getContext().bindService(downLoadService, connection, Context.BIND_AUTO_CREATE);
    }

    public final void unbindDownload() {
        // unbindService throws IllegalArgumentException if this connection is not registered; that
        // is caught and ignored.
        if (mBound) {
            try {
                getContext().unbindService(connection);
            } catch (Exception e) {
                // service was already unbound
            }
        }
    }

    @Override
    public void onDeleteClick(AudioExtract audioExtract, int pos) {
        // Removal from the queue is left to the bound service.
        downloadService.deleteWaittingSong(audioExtract);
    }
    /**
     * The ad starts muted. The test-device configuration is set globally before the request, so it
     * applies to this load and to later ones.
     */
    public void initNativeAds() {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader adLoader =
                new AdLoader.Builder(getContext(), getString(R.string.ads_native))
                        .withNativeAdOptions(adOptions)
                        .forUnifiedNativeAd(
                                unifiedNativeAd -> {
                                    // The loaded ad is handed to the template view, which renders
                                    // it.
                                    native_view.setNativeAd(unifiedNativeAd);
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // Hides the ad view once the user returns from the ad.
                                        native_view.setVisibility(View.GONE);
                                        super.onAdClosed();
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        // Makes the ad view visible only after an ad arrives, then
                                        // drops it in with a single one-second bounce.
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
                                })
                        .build();

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(AppConstants.testDevices())
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
