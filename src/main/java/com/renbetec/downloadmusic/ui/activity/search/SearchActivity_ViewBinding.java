/*
 * Connects SearchActivity's view fields to the views found in source and routes the close and back
 * buttons to SearchActivity.onClick. Each lookup is required, so a layout lacking any of these ids
 * makes construction throw an IllegalStateException naming the field. Both click listeners are
 * debounced, so a rapid second tap is ignored, and both pass the clicked view to the same onClick.
 */
package com.renbetec.downloadmusic.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.rv_video_search = Utils.findRequiredViewAsType(source, R.id.rv_video_search, "field 'rv_video_search'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_search, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    target.rvSearchSuggest = Utils.findRequiredViewAsType(source, R.id.list_search_result, "field 'rvSearchSuggest'", ListView.class);
    // btn_close is looked up once as a plain view so it can be both stored in btnClose and given a
    // click listener.
    View view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'searchPlayerView'", PlayerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    // The back button is wired to onClick only and is not stored in any field; the local view
    // variable is reused for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
