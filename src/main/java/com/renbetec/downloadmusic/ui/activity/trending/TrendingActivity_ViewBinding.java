/*
 * Connects TrendingActivity to its layout: the constructor looks up each required view by id,
 * stores it in the matching public field of the activity, and routes the back, download, search
 * and reload clicks to the activity's single onClick, which switches on the view id.
 * ButterKnife.bind in the activity finds this class by its name and runs the constructor.
 */
package com.renbetec.downloadmusic.ui.activity.trending;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.renbetec.downloadmusic.R;
import com.wang.avi.AVLoadingIndicatorView;

/** @noinspection ALL */
public class TrendingActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with an exception naming the field or method if the layout lacks that id, so
   * a missing view surfaces at bind time rather than as a later null.
   */
  public TrendingActivity_ViewBinding(final TrendingActivity target, View source) {
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rvTrending, "field 'rvTrending'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rvNation = Utils.findRequiredViewAsType(source, R.id.rvNation, "field 'rvNation'", RecyclerView.class);
    View view;
    // btnReload is both stored in a field and given a click listener, so it is looked up once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onClick'");
    target.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", TextView.class);
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which keeps a quick double tap from starting two screens or two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDownloadMore, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * The body is empty, so the fields and listeners stay set after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
