/*
 * Connects CategoryActivity to its layout: it stores eight views into the activity's fields and
 * gives four buttons debounced click listeners that all call target.onClick. That method then
 * chooses what to do by view id. Every lookup is required, so the layout must contain each id with
 * a matching type or construction throws.
 */
package com.renbetec.downloadmusic.ui.activity.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

public class CategoryActivity_ViewBinding implements Unbinder {
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {

    // playerView is found here and only later handed to MusicPlayerService when the service
    // connects.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rvCategory'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.pbLoadingNew, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    View view;
    // The four buttons are found only to attach listeners; none of them is stored in a field.
    view = Utils.findRequiredView(source, R.id.btnDownloadFragment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnHistory goes to the same onClick as btnDownloadFragment, and the switch there opens the
    // same screen for both.
    view = Utils.findRequiredView(source, R.id.btnHistory, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind does nothing, so the fields and listeners stay attached after it is called.
   */
  @Override
  public void unbind() {
  }
}
