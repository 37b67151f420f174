/*
 * Runs the online search screen. Text changes ask SearchUtils for suggestions, and search() hides
 * them, shows the progress bar and starts a query whose answer arrives through onSearchSuccessful
 * or onSearchFailed. Near the end of the list the scroll listener has the adapter show a loading
 * row, and onLoadMore fetches the page after nextPage for the stored query, which then gets
 * appended. query and nextPage are the state linking a search to its later pages. Tapping a result
 * passes it to MusicPlayerService and opens PlayerActivity, and the mini player is attached
 * whenever the service binds.
 */
package com.renbetec.downloadmusic.ui.activity.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.renbetec.downloadmusic.net.SearchUtils;
import com.renbetec.downloadmusic.net.listener.OnSearchResult;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ConfigApp;
import com.renbetec.downloadmusic.utils.ToastUtils;
import com.renbetec.downloadmusic.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

/**
 * Typing shows suggestions; a tapped suggestion or the keyboard's search key lists the results,
 * which load more pages at the list's end.
 */
public class SearchActivity extends BaseActivity implements OnSearchResult, LoadMoreListener, OnlineAudioAdapter.OnItemSelected, OnlineAudioAdapter.OnLoadMoreListener {
    public EditText mEtSearch;
    public RecyclerView rv_video_search;
    public TextView mTvEmpty;
    public AVLoadingIndicatorView mProgressBar;
    public ListView rvSearchSuggest;
    public ImageView btnClose;
    public PlayerView searchPlayerView;
    public FrameLayout adView;
    public LinearLayout bannerContainer;

    public SearchUtils searchUtils;
    public OnlineAudioAdapter mAdapter;
    public ArrayList<String> lstSuggest = new ArrayList<>();
    public ArrayAdapter<String> suggestAdapter;
    /**
     * The last query searched; suggestions for it are not shown again over its results.
     */
    public String query = "";
    /**
     * The page token from the latest successful search or load-more, handed back to SearchUtils to
     * fetch the next page.
     */
    public Page nextPage;
    public boolean mBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
        // A type of 1 loads a banner into adView; any other value loads into bannerContainer.
        if (ConfigApp.getInstance(this).getTypeADs() == 1) {
            loadBanner(adView);
        } else {
            loadAds(bannerContainer);
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            MusicPlayerService mService = (((MusicPlayerService.MusicServiceBinder) binder).getService());
            mService.initViewCategory(searchPlayerView);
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
        mBound = bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBound) {
            try {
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
        ButterKnife.bind(this);
        searchPlayerView.setPlayerListener(this);
        searchUtils = new SearchUtils(this, this);

        mAdapter = new OnlineAudioAdapter(this, this);
        mAdapter.setLoadMore(this);
        rv_video_search.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_video_search.setAdapter(mAdapter);
        rv_video_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls count, and only when the second-to-last row is the last
                // fully visible one; with 20 items that is position 18.
                if (dy > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 2) {
                    mAdapter.showLoading();
                }
            }
        });

        suggestAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lstSuggest);
        rvSearchSuggest.setAdapter(suggestAdapter);
        rvSearchSuggest.setOnItemClickListener((parent, view, position, id) -> {
            String suggestion = lstSuggest.get(position);
            // query is set before setText, so the suggestion request that setText triggers finds
            // text equal to query and drops its answer.
            query = suggestion;
            mEtSearch.setText(suggestion);
            // Moves the cursor to the end of the inserted suggestion.
            mEtSearch.setSelection(suggestion.length());
            search(suggestion);
        });

        // The search button is not in the binding, so it is wired here.
        findViewById(R.id.btn_search).setOnClickListener(v -> search(mEtSearch.getText().toString()));
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mEtSearch.getText().toString());
                return true;
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String prefix = s.toString().trim();
                // The close button uses the raw length while suggestions use trimmed text, so "  "
                // shows the close button but hides the suggestions.
                btnClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (prefix.isEmpty()) {
                    rvSearchSuggest.setVisibility(View.GONE);
                    return;
                }
                searchUtils.getSuggestion(SearchActivity.this, prefix, list -> {
                    // A late answer for text that has since been searched is dropped.
                    if (mEtSearch.getText().toString().trim().equals(query)) return;
                    // Filled in place because suggestAdapter holds this list object.
                    lstSuggest.clear();
                    lstSuggest.addAll(list);
                    suggestAdapter.notifyDataSetChanged();
                    rvSearchSuggest.setVisibility(lstSuggest.isEmpty() ? View.GONE : View.VISIBLE);
                });
            }
        });
    }

    /**
     * An empty query does nothing.
     */
    public final void search(String text) {
        // Trimming here matches the trimmed comparison in the suggestion callback, so a query
        // typed with trailing spaces still suppresses its own suggestions.
        String q = text.trim();
        if (q.isEmpty()) return;
        query = q;
        hideSoftKeyboard(mEtSearch);
        rvSearchSuggest.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        // The results and the empty message stay hidden until an answer arrives, which clears the
        // progress bar.
        rv_video_search.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        searchUtils.search(this, q);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Clearing the text runs afterTextChanged, which hides the suggestions and the
                // close button.
                mEtSearch.setText("");
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> list, Page page) {
        mProgressBar.setVisibility(View.GONE);
        // An empty result hides the list and shows the empty message.
        if (list.size() > 0) {
            nextPage = page;
            mAdapter.addAll(list);
            // Scrolls back to the top so a new result set is seen from its first item.
            rv_video_search.scrollToPosition(0);
            rv_video_search.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        } else {
            rv_video_search.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchFailed(String msg) {
        mProgressBar.setVisibility(View.GONE);
        rv_video_search.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // Uses the stored query, not the edit text, so later pages follow the last search even if
        // the user has typed something else since.
        searchUtils.loadMoreSongCategory(this, query, nextPage);
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> list, Page page) {
        nextPage = page;
        mAdapter.addItemMore(list);
        mAdapter.setMore(true);
    }

    @Override
    public void onLoadMoreFailed() {
        // The last position is getItemCount() - 1, so with 21 rows the row at 20 is dismissed.
        mAdapter.dismissLoading(mAdapter.getItemCount() - 1);
        mAdapter.setMore(true);
    }

    @Override
    public void onClickItem(AudioExtract item, int position) {
        // When offline only a toast is shown and the service is not started.
        if (AppUtils.isOnline(this)) {
            Intent intent = new Intent(this, MusicPlayerService.class);
            intent.setAction("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER");
            // The item travels as an extra under a key equal to the action string.
            intent.putExtra("com.renbetec.downloadmusic.ACTION.SETDATAONLINEPLAYER", item);
            startService(intent);
            // PlayerActivity's search tab comes back here instead of opening another search.
            startActivity(new Intent(this, PlayerActivity.class).putExtra("search", true));
        } else {
            ToastUtils.error(this, getString(R.string.txt_check_connection));
        }
    }
}
