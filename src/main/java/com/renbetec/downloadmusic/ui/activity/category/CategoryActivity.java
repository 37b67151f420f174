/*
 * Lists songs for one category: it reads a Category from the launching intent, runs a keyword
 * search through SearchUtils, and shows the results in a paged list. Scrolling near the bottom
 * asks the adapter to show loading, and further pages are fetched with the stored nextPage cursor;
 * success and failure callbacks switch between the list, the loading indicator and the error view.
 * Tapping a song sends it to MusicPlayerService and opens PlayerActivity. The service is bound in
 * onResume and unbound in onStop, and the bound service receives this screen's PlayerView.
 */
package com.renbetec.downloadmusic.ui.activity.category;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.OnlineAudioAdapter;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.listener.LoadMoreListener;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.model.Category;
import com.renbetec.downloadmusic.net.SearchUtils;
import com.renbetec.downloadmusic.net.listener.OnSearchResult;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.download.DownloadManagerActivity;
import com.renbetec.downloadmusic.ui.activity.search.SearchActivity;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ConfigApp;
import com.renbetec.downloadmusic.utils.ToastUtils;
import com.renbetec.downloadmusic.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

public class CategoryActivity extends BaseActivity implements OnSearchResult, OnlineAudioAdapter.OnItemSelected, OnlineAudioAdapter.OnLoadMoreListener, LoadMoreListener {
    public RecyclerView rvCategory;
    public long mLastClickTime;
    public SearchUtils searchUtils;
    public OnlineAudioAdapter mYoutubeVideoAdapter;
    public PlayerView playerView;
    public AVLoadingIndicatorView loadingView;
    public LinearLayout errorView;
    public Category mCategory;
    public TextView tvTitle;
    public RelativeLayout root;
    public Page nextPage;
    public String keyword;
    public LinearLayout bannerContainer;
    public FrameLayout adView;
    public boolean mBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        init();
        // root is only set by ButterKnife.bind inside init, so this call has to follow init.
        BaseActivity.setLightStatusBar(root, this);
        // Ad type 1 fills adView through loadBanner; any other value fills bannerContainer through
        // loadAds.
        if (ConfigApp.getInstance(this).getTypeADs() == 1) {
            loadBanner(adView);
        } else {
            loadAds(bannerContainer);
        }
    }


    /**
     * playerView is handed to the service only after the binding completes. mBound, set once
     * bindService registers the connection, decides whether unbinding is attempted later.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            // The binder is cast to MusicServiceBinder, so this connection only works with the
            // binder type MusicPlayerService returns.
            MusicPlayerService mService = ((MusicPlayerService.MusicServiceBinder) binder).getService();
            mService.initViewCategory(playerView);
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        bindService();
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindServicePlayMusic();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public final void bindService() {
        Intent intent = new Intent(this, MusicPlayerService.class);
        // bindService returns true when the system accepted the binding, so mBound is already true
        // before onServiceConnected runs.
        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }


    public final void unbindServicePlayMusic() {
        // mBound is not cleared after unbinding; the next onResume overwrites it with a fresh
        // bindService result.
        if (mBound) {
            try {
                // Exceptions are swallowed here, including the IllegalArgumentException Android
                // throws when the connection is no longer registered.
                unbindService(connection);
            } catch (Exception e) {
            }
        }
    }

    public void init() {
        if (getIntent().getBooleanExtra("show_ads", false)) {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFailed() {

                }
            });
        }

        // Binding must come before any view field is used; playerView, tvTitle and rvCategory are
        // null until this call.
        ButterKnife.bind(this);
        // The intent must carry this Category extra, because the next lines read mCategory.keyword
        // and mCategory.title without a null check.
        mCategory = getIntent().getParcelableExtra("com.renbetec.downloadmusic.category_intent");
        playerView.setPlayerListener(this);
        keyword = mCategory.keyword;

        searchUtils = new SearchUtils(this, this);
        searchUtils.searchCategory(this, keyword);
        tvTitle.setText(getString(R.string.txt_top_chart) + " " + mCategory.title);
        mYoutubeVideoAdapter = new OnlineAudioAdapter(this, this);
        // Registers this activity as the adapter's load-more listener, so the adapter can request
        // further pages through onLoadMore.
        mYoutubeVideoAdapter.setLoadMore(this);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCategory.setHasFixedSize(true);
        rvCategory.setAdapter(mYoutubeVideoAdapter);
        rvCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls are checked. Loading is requested when the last fully
                // visible row equals count minus 2: with 20 items, that is position 18.
                if (dy > 0) {
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int count = mYoutubeVideoAdapter.getItemCount();
                    if (lastVisibleItemPosition == count - 2) {
                        mYoutubeVideoAdapter.showLoading();
                    }
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // btnBack, btnSearch, btnDownloadFragment and btnHistory reach this switch through the
            // listeners set in CategoryActivity_ViewBinding.
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.btnDownloadFragment:
            // btnDownloadFragment and btnHistory open the same DownloadManagerActivity.
            case R.id.btnHistory:
                startActivity(new Intent(this, DownloadManagerActivity.class));
                break;
        }
    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> list, Page page) {
        // nextPage changes only when results arrive, so an empty first page shows the error view
        // and leaves the cursor unset.
        if (list.size() > 0) {
            nextPage = page;
            mYoutubeVideoAdapter.addAll(list);
            rvCategory.scrollToPosition(0);
            errorView.setVisibility(View.GONE);
            rvCategory.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            rvCategory.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchFailed(String msg) {
        // The view changes are posted with runOnUiThread so they run on the main thread whichever
        // thread reports the failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorView.setVisibility(View.VISIBLE);
                rvCategory.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClickItem(final AudioExtract item, int position) {
        // The online check runs before the debounce, so offline taps also refresh mLastClickTime
        // at the end of the method.
        if (AppUtils.isOnline(this)) {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            if (!ConfigApp.getInstance(this).isBlockOnline()) {
                Intent musicSrv = new Intent(CategoryActivity.this, MusicPlayerService.class);
                // The same string is used as the action and as the extra key, so the service reads
                // the song under that key.
                musicSrv.setAction("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER");
                musicSrv.putExtra("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER", item);
                startService(musicSrv);
                startActivity(new Intent(CategoryActivity.this, PlayerActivity.class));
            } else
                ToastUtils.warning(this, R.string.txt_update_block_content);
        } else {
            ToastUtils.error(this, this.getString(R.string.txt_check_connection));
        }
        mLastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoadMore() {
        // nextPage, saved by the last successful search or load, tells the search where to
        // continue.
        searchUtils.loadMoreSongCategory(this, keyword, nextPage);
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> videoArrayList, Page page) {
        nextPage = page;
        errorView.setVisibility(View.GONE);
        // addItemMore appends, unlike the first result, which goes through addAll and scrolls to
        // the top; setMore(true) then lets the adapter request another page.
        mYoutubeVideoAdapter.addItemMore(videoArrayList);
        mYoutubeVideoAdapter.setMore(true);
    }

    @Override
    public void onLoadMoreFailed() {
        // A failed page load hides the whole list, including rows already loaded, and shows the
        // error view.
        errorView.setVisibility(View.VISIBLE);
        rvCategory.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // The last adapter position is dismissed, for example position 20 when getItemCount
        // returns 21.
        mYoutubeVideoAdapter.dismissLoading(mYoutubeVideoAdapter.getItemCount() - 1);
        mYoutubeVideoAdapter.setMore(true);
    }
}
