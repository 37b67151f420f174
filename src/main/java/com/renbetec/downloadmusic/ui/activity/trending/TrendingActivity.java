/*
 * Shows trending audio for a chosen country: a horizontal list of locales supplies a trend code,
 * SearchUtils fetches results for it, and the search callbacks fill the vertical result list. The
 * selected locale position is saved in PreferenceUtils and reused at startup and on reload, so the
 * saved value must stay a valid index into lstLocal. changeViewSearch switches between a loading
 * state and the results, and a failed search also shows the reload button. Tapping a result sends
 * it to MusicPlayerService and shows an interstitial ad whose callbacks open PlayerActivity, at
 * most once per resume because of adsShowed.
 */
package com.renbetec.downloadmusic.ui.activity.trending;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.NationalTrendingAdapter;
import com.renbetec.downloadmusic.adapter.OnlineAudioAdapter;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.listener.LoadMoreListener;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.model.LocaleLanguage;
import com.renbetec.downloadmusic.net.SearchUtils;
import com.renbetec.downloadmusic.net.listener.OnSearchResult;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.download.DownloadManagerActivity;
import com.renbetec.downloadmusic.ui.activity.search.SearchActivity;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.utils.AppConstants;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ConfigApp;
import com.renbetec.downloadmusic.utils.FanFull;
import com.renbetec.downloadmusic.utils.PreferenceUtils;
import com.renbetec.downloadmusic.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

/** @noinspection ALL */
public class TrendingActivity extends BaseActivity implements OnlineAudioAdapter.OnItemSelected, OnSearchResult, LoadMoreListener {
    public RecyclerView rvTrending;
    public AdView adView;
    public RelativeLayout root;
    public RecyclerView rvNation;
    public TextView btnReload;
    public AVLoadingIndicatorView loadingView;
    /**
     * Mirrors the latest search result so that the adapter position passed to onClickItem indexes
     * the tapped AudioExtract.
     */
    public ArrayList<AudioExtract> listTrending = new ArrayList<>();
    public OnlineAudioAdapter trendingAdapter;


    public SearchUtils searchUtils;

    public ArrayList<LocaleLanguage> lstLocal = new ArrayList<>();
    public NationalTrendingAdapter mNationalTrendingAdapter;
    /**
     * Set by the first ad callback that opens PlayerActivity so that later callbacks do not open
     * it again; cleared in onResume.
     */
    public boolean adsShowed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars, which is why root is
        // given a navigation bar margin after init.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.activity_trending);
        // Must run after setContentView, because the view binding inside init looks the views up
        // in the inflated layout; marginNavigationBar then needs root, which the binding sets.
        init();
        marginNavigationBar(root);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each return to this screen so that the next item tap can open PlayerActivity
        // again.
        adsShowed = false;
    }

    public void init() {
        // Fills the view fields and wires the click handlers through TrendingActivity_ViewBinding;
        // every later line in init depends on those fields being set.
        ButterKnife.bind(this);
        trendingAdapter = new OnlineAudioAdapter(this, this);
        rvTrending.setHasFixedSize(true);
        rvTrending.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTrending.setAdapter(trendingAdapter);

        // Registers the test device ids globally before the banner request, so requests from those
        // devices get test ads.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(AppConstants.testDevices()).build();
        MobileAds.setRequestConfiguration(configuration);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        searchUtils = new SearchUtils(this, this);
        lstLocal = AppConstants.getListLocate(this);
        // On a locale tap: show the loader, request that locale's trend code, highlight and scroll
        // to the item, and save the position so reload and the next launch use the same country.
        mNationalTrendingAdapter = new NationalTrendingAdapter(this, lstLocal, (language, position) -> {
            changeViewSearch(true);
            String code = language.getYoutubeTrend();
            searchUtils.trending(this, code);
            mNationalTrendingAdapter.setIndex(position);
            rvNation.smoothScrollToPosition(position);
            PreferenceUtils.getInstance(this).putPositionTrending(position);
        });
        rvNation.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvNation.setHasFixedSize(true);
        rvNation.setAdapter(mNationalTrendingAdapter);
        // The saved position drives both the highlight and the first request; lstLocal.get throws
        // if it is not below the list size.
        int positionTrending = PreferenceUtils.getInstance(this).getPositionTrending();
        rvNation.scrollToPosition(positionTrending);
        mNationalTrendingAdapter.setIndex(positionTrending);
        changeViewSearch(true);
        searchUtils.trending(this, lstLocal.get(positionTrending).getYoutubeTrend());

    }

    /**
     * Reached through the listeners in TrendingActivity_ViewBinding for back, btnDownloadMore,
     * btnSearch and btnReload.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btnDownloadMore:
                startActivity(new Intent(this, DownloadManagerActivity.class));
                break;

            case R.id.btnSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.btnReload:
                changeViewSearch(true);
                // Reads the saved position rather than the adapter, which stays in step because
                // the locale listener updates both together.
                int positionTrending = PreferenceUtils.getInstance(this).getPositionTrending();
                searchUtils.trending(this, lstLocal.get(positionTrending).getYoutubeTrend());
                break;
            default:
                break;
        }
    }

    /**
     * true shows only the loader; false shows only the list. Neither state shows btnReload, so
     * onSearchFailed makes it visible afterward.
     */
    public final void changeViewSearch(boolean flag) {
        if (flag) {
            loadingView.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
            rvTrending.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            btnReload.setVisibility(View.GONE);
            rvTrending.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickItem(AudioExtract audioExtract, int position) {
        if (AppUtils.isOnline(this)) {
            if (ConfigApp.getInstance(this).getTypeADs() == 1) {
                AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                    @Override
                    public void onAdClose() {
                        // Guards against a second launch if more than one callback fires before
                        // the user leaves this screen.
                        if (!adsShowed) {
                            adsShowed = true;
                            startActivity(new Intent(TrendingActivity.this,PlayerActivity.class));
                        }

                    }

                    @Override
                    public void onAdFailed() {
                        if (!adsShowed) {
                            FanFull.getSharedInstance().showAds(new FanFull.FanAdsListener() {
                                @Override
                                public void onAdsFailed() {
                                    adsShowed = true;
                                    startActivity(new Intent(TrendingActivity.this,PlayerActivity.class));
                                }
                            });
                        }
                    }
                });
            } else {
                FanFull.getSharedInstance().showAds(new FanFull.FanAdsListener() {
                    @Override
                    public void onAdsFailed() {
                        // Skips the AdMob fallback once a player launch has already happened since
                        // the last resume.
                        if (!adsShowed) {
                            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                                @Override
                                public void onAdClose() {
                                    adsShowed = true;
                                    startActivity(new Intent(TrendingActivity.this,PlayerActivity.class));
                                }

                                @Override
                                public void onAdFailed() {
                                    adsShowed = true;
                                    startActivity(new Intent(TrendingActivity.this,PlayerActivity.class));
                                }
                            });
                        }
                    }
                });
            }
            // Sent right after the ad is requested, without waiting for the ad callbacks; the
            // selected item travels as an extra under the same string used as the action.
            Intent intent = new Intent(this, MusicPlayerService.class);
            intent.setAction("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER");
            intent.putExtra("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER", listTrending.get(position));
            startService(intent);
        } else {
            ToastUtils.error(this, getString(R.string.txt_check_connection));
        }

    }


    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> result, Page page) {
        // Cleared and refilled so that listTrending holds exactly the newest results, in the order
        // the adapter receives them.
        listTrending.clear();
        listTrending.addAll(result);
        changeViewSearch(false);
        trendingAdapter.addAll(result);
        // Brings the list back to the top, so a new country's results start at the first item.
        rvTrending.smoothScrollToPosition(0);
    }

    @Override
    public void onSearchFailed(String message) {
        // Hides the loader and shows the list as it was, then adds the reload button, which
        // retries the saved locale.
        changeViewSearch(false);
        btnReload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> result, Page page) {

    }

    @Override
    public void onLoadMoreFailed() {

    }


}
