/*
 * Builds the home screen: a two-column grid of categories, a horizontal row of countries, and a
 * three-column grid of trending tracks for the chosen country. init wires the views and adapters;
 * trending is set up only when the configured data type is 0, otherwise the empty view is shown. A
 * trending request goes through SearchUtils, and results come back through the OnSearchResult
 * callbacks, which fill lstAudio and the trending grid. The chosen country's index and trend value
 * are kept in preferenceUtils, so later loads reopen the same country. Tapping a track either
 * plays it or queues a download through the app's services.
 */
package com.renbetec.downloadmusic.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.GridAdapterCategory;
import com.renbetec.downloadmusic.adapter.GridAdapterTrending;
import com.renbetec.downloadmusic.adapter.NationalTrendingAdapter;
import com.renbetec.downloadmusic.base.BaseFragment;
import com.renbetec.downloadmusic.bus.NetworkChange;
import com.renbetec.downloadmusic.listener.LoadMoreListener;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.model.Category;
import com.renbetec.downloadmusic.model.LocaleLanguage;
import com.renbetec.downloadmusic.net.SearchUtils;
import com.renbetec.downloadmusic.net.listener.OnSearchResult;
import com.renbetec.downloadmusic.service.DownloadMp3Service;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.category.CategoryActivity;
import com.renbetec.downloadmusic.utils.AppConstants;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ConfigApp;
import com.renbetec.downloadmusic.utils.ToastUtils;
import com.renbetec.downloadmusic.widget.EqualSpacingItemDecoration;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.extractor.Page;

public class HomeFragment extends BaseFragment implements OnSearchResult, LoadMoreListener {
    public RecyclerView rv_recommend;
    public RecyclerView rvNational;
    public RecyclerView rvTrending;
    public View view;
    public GridAdapterCategory recomendAdapter;
    public GridAdapterTrending trendingAdapter;
    public NationalTrendingAdapter nationAdapter;
    /**
     * Holds the latest trending results; click positions from the trending grid index into this
     * list, so it must match what the adapter shows.
     */
    public ArrayList<AudioExtract> lstAudio = new ArrayList<>();
    public LinearLayout emptyView;
    public AVLoadingIndicatorView loadingView;
    public SearchUtils mSearchUtils;
    /**
     * Set after the first inflate so that later onCreateView calls return the same view instead of
     * inflating and binding again.
     */
    public boolean isLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is recreated, the existing view and its loaded data are reused,
        // and init runs only once per fragment instance.
        if (!isLoaded) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            init(view);
            isLoaded = true;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void init(View view) {
        // Binding must come first: the RecyclerView and status fields stay null until ButterKnife
        // fills them from the inflated layout.
        ButterKnife.bind(this, view);
        mSearchUtils = new SearchUtils(HomeFragment.this, this);
        initRecommend();
        if (ConfigApp.getInstance(getContext()).getDataType() == 0) {
            // The country adapter must exist before loadTrending, which calls
            // nationAdapter.setIndex, and mSearchUtils is created above for the same reason.
            initNationAdapter();
            initTrendingAdapter();
            loadTrending();
        } else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the country to load and starts a trending request for it.
     */
    public final void loadTrending() {
        // On first use, the device language picks the country; on later calls, the stored position
        // is used.
        if (!preferenceUtils.getFirstTrending()) {
            String locale = AppUtils.getCurrentLanguage();
            ArrayList<LocaleLanguage> listLocate = AppConstants.getListLocate(getContext());
            int position = 0;
            // Looks for the first entry whose locale equals the device language. For example, if
            // the language matches the entry at index 3, position becomes 3; if nothing matches,
            // position stays 0.
            for (int i = 0; i < listLocate.size(); i++) {
                if (locale.equals(listLocate.get(i).getLocate())) {
                    position = i;
                    break;
                }
            }
            preferenceUtils.putPositionTrending(position);
            preferenceUtils.putTrending(AppConstants.getListLocate(getContext()).get(position).getYoutubeTrend());
            // Marking first-trending as done makes every later call take the else branch and read
            // the saved position.
            preferenceUtils.setFirstTrending(true);
            showLoading(true);
            nationAdapter.setIndex(position);
            rvNational.scrollToPosition(position);
            mSearchUtils.trending(getContext(), AppConstants.getListLocate(getContext()).get(position).youtubeTrend);
        } else {
            showLoading(true);
            // The stored position is used as an index into the locale list with no range check, so
            // it must stay within that list's size.
            int postion = preferenceUtils.getPositionTrending();
            nationAdapter.setIndex(postion);
            rvNational.smoothScrollToPosition(postion);
            mSearchUtils.trending(getContext(), AppConstants.getListLocate(getContext()).get(postion).youtubeTrend);
        }
    }

    /**
     * Opens CategoryActivity with the tapped category and a show_ads flag; the grid is filled from
     * the adapter's own initData.
     */
    public final void initRecommend() {
        recomendAdapter = new GridAdapterCategory(getContext(), (Category category) -> {
            Intent intent = new Intent(getContext(), CategoryActivity.class);
            intent.putExtra("com.renbetec.downloadmusic.category_intent", category);
            intent.putExtra("show_ads", true);
            startActivity(intent);
        });
        rv_recommend.setHasFixedSize(true);
        rv_recommend.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_recommend.addItemDecoration(new EqualSpacingItemDecoration(24));
        rv_recommend.setAdapter(recomendAdapter);
        recomendAdapter.initData();
        // Nested scrolling is turned off so the grid scrolls with its parent instead of by itself.
        rv_recommend.setNestedScrollingEnabled(false);
    }

    public final void initNationAdapter() {
        nationAdapter = new NationalTrendingAdapter(getContext(), AppConstants.getListLocate(getContext()),
                (locale, position) -> {
                    nationAdapter.setIndex(position);
                    showLoading(true);
                    mSearchUtils.trending(getContext(), locale.youtubeTrend);
                    preferenceUtils.putTrending(locale.youtubeTrend);
                    preferenceUtils.putPositionTrending(position);
                });
        rvNational.setHasFixedSize(true);
        rvNational.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvNational.setAdapter(nationAdapter);
    }

    public final void initTrendingAdapter() {
        GridAdapterTrending.OnTrendingClickItem listener = new GridAdapterTrending.OnTrendingClickItem() {
            @Override
            public void onClickPlayTrending(int pos) {
                // When online content is blocked by the config, both actions only show a warning
                // toast.
                if (!ConfigApp.getInstance(getContext()).isBlockOnline()) {
                    Intent intent = new Intent(getContext(), MusicPlayerService.class);
                    intent.setAction("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER");
                    // pos comes from the trending grid and is used to index lstAudio, which is why
                    // lstAudio must hold the same items as the adapter.
                    intent.putExtra("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER", lstAudio.get(pos));
                    getContext().startService(intent);
                    Intent intent2 = new Intent(getContext(), PlayerActivity.class);
                    // NEW_TASK is set on the activity intent before it is started.
                    startActivity(intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    ToastUtils.warning(getContext(), R.string.txt_update_block_content);
                }
            }

            @Override
            public void onClickDownload(AudioExtract item) {
                if (!ConfigApp.getInstance(getContext()).isBlockOnline()) {
                    Intent intent = new Intent(getContext(), MusicPlayerService.class);
                    intent.setAction("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER");
                    intent.putExtra("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER", item);
                    getContext().startService(intent);
                    // Already downloaded tracks get a success toast instead of a second download.
                    if (AppUtils.isMusicDownloaded(getContext(), item)) {
                        ToastUtils.success(getContext(), getString(R.string.this_song_downloaded));
                    } else {
                        download(item);
                    }
                    Intent intent2 = new Intent(getContext(), PlayerActivity.class);
                    startActivity(intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    ToastUtils.warning(getContext(), R.string.txt_update_block_content);
                }
            }
        };
        trendingAdapter = new GridAdapterTrending(getContext(), listener);
        rvTrending.setHasFixedSize(true);
        rvTrending.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvTrending.setAdapter(trendingAdapter);
        rvTrending.setNestedScrollingEnabled(false);
    }

    /**
     * Queues a download with DownloadMp3Service only when the device reports a connection;
     * otherwise the user is asked to check it.
     */
    public final void download(AudioExtract audio) {
        if (AppUtils.isOnline(getContext())) {
            Intent intent = new Intent(getContext(), DownloadMp3Service.class);
            intent.setAction("com.renbetec.downloadmusic.action.addqueedownload");
            intent.putExtra("Extra_video", audio);
            getContext().startService(intent);
            ToastUtils.success(getContext(), getString(R.string.txt_downloading));
        } else {
            ToastUtils.error(getContext(), getString(R.string.txt_check_connection));
        }
    }

    /**
     * showLoading and showEmptyView each leave exactly one of the three views visible: trending
     * grid, empty layout or loading indicator.
     */
    public final void showLoading(boolean isShow) {
        if (isShow) {
            rvTrending.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            rvTrending.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            loadingView.setVisibility(View.GONE);
            rvTrending.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            rvTrending.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribed as sticky, so a network change posted before this subscriber is registered is
     * still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void changeConection(NetworkChange networkChange) {
        // Only a regained connection triggers work; a lost connection is ignored. The sticky event
        // is removed so it is not handled again.
        if (networkChange.isConection) {
            EventBus.getDefault().removeStickyEvent(networkChange);
            if (ConfigApp.getInstance(getContext()).getDataType() == 0) {
                loadTrending();
            } else {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> videoFromSearch, Page nextPageInfo) {
        // Search results may arrive off the main thread, so view updates are posted to the UI
        // thread. A result that arrives after the fragment has left its screen is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Non-empty results replace the list and show the grid; empty results hide the
                // loader and then switch to the empty layout.
                if (videoFromSearch.size() > 0) {
                    lstAudio.clear();
                    lstAudio.addAll(videoFromSearch);
                    trendingAdapter.setData(lstAudio);
                    showLoading(false);
                } else {
                    showLoading(false);
                    showEmptyView(true);
                }
            }
        });
    }

    @Override
    public void onSearchFailed(String error) {
        // Any failure shows the empty layout and hides both the loader and the grid.
        showEmptyView(true);
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> listItemSearch, Page nextPageInfo) {
    }

    @Override
    public void onLoadMoreFailed() {

    }
}
