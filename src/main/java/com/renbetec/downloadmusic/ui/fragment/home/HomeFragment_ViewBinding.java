/*
 * Fills the HomeFragment view fields from the inflated layout by resource id, as done by
 * ButterKnife.bind in HomeFragment.init.
 */
package com.renbetec.downloadmusic.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetec.downloadmusic.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup is required, so a missing id or wrong view type fails here, before the fragment
   * uses the fields.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.rvNational = Utils.findRequiredViewAsType(source, R.id.rvNational, "field 'rvNational'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rvTrending, "field 'rvTrending'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
