/*
 * Connects PlayerActivity to its layout by looking up each view by id inside source, casting it to
 * the declared type and storing it in the matching field of target. Seven controls (previous,
 * next, play/pause, shuffle, loop, more and back) also get click listeners that all forward to
 * target.onClickControl, so that method must tell them apart by view id. The constructor has to
 * run after the layout is inflated, because each lookup is required and ButterKnife's Utils throws
 * when an id is absent or the view has the wrong type. The quoted description strings appear only
 * in those failure messages.
 */
package com.renbetec.downloadmusic.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gianghv.nativeadsbig.TemplateView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.renbetec.downloadmusic.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PlayerActivity_ViewBinding implements Unbinder {
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {

    // navigation is only stored, with no listener, so the activity handles its item selection
    // itself.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.nav_player, "field 'navigation'", BottomNavigationView.class);
    View view;
    // The view is found once and used twice: it is cast into the field and it also receives the
    // click listener below, so the plain View is kept in the local variable.
    view = Utils.findRequiredView(source, R.id.btn_prive_big, "field 'btn_priveBig' and method 'onClickControl'");
    target.btn_priveBig = Utils.castView(view, R.id.btn_prive_big, "field 'btn_priveBig'", ImageView.class);
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has finished dispatching, which stops double taps on the transport controls from firing
    // onClickControl twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_big, "field 'btn_NextBig' and method 'onClickControl'");
    target.btn_NextBig = Utils.castView(view, R.id.btn_next_big, "field 'btn_NextBig'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btn_playPause' and method 'onClickControl'");
    target.btn_playPause = Utils.castView(view, R.id.btn_play_pause, "field 'btn_playPause'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'btn_shuffle' and method 'onClickControl'");
    target.btn_shuffle = Utils.castView(view, R.id.btn_shuffle, "field 'btn_shuffle'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loop, "field 'btn_loop' and method 'onClickControl'");
    target.btn_loop = Utils.castView(view, R.id.btn_loop, "field 'btn_loop'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickControl(p0);
      }
    });
    // The text views, list, seek bar, loading views, panel and ad template below are stored
    // without listeners; the activity must attach any behaviour to them itself.
    target.tv_timePlaying = Utils.findRequiredViewAsType(source, R.id.tv_timePlaying, "field 'tv_timePlaying'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_artist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tv_artist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClickControl'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickControl(p0);
      }
    });
    target.rv_nowPlaying = Utils.findRequiredViewAsType(source, R.id.rv_now_playing, "field 'rv_nowPlaying'", RecyclerView.class);
    target.seekBarSmall = Utils.findRequiredViewAsType(source, R.id.sb_tuner_small, "field 'seekBarSmall'", AppCompatSeekBar.class);
    // btnBack is cast to ImageButton, unlike the other controls, so its layout view must be an
    // ImageButton or castView fails.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickControl'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickControl(p0);
      }
    });
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", LinearLayout.class);
    target.bufferView = Utils.findRequiredViewAsType(source, R.id.buffer_view, "field 'bufferView'", AVLoadingIndicatorView.class);
    target.mSliding = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSliding'", SlidingUpPanelLayout.class);
    target.tv_count_download = Utils.findRequiredViewAsType(source, R.id.tv_count_download, "field 'tv_count_download'", TextView.class);
    target.bigThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb_big, "field 'bigThumb'", ImageView.class);
    target.native_view = Utils.findRequiredViewAsType(source, R.id.native_view, "field 'native_view'", TemplateView.class);
  }

  /**
   * unbind leaves every field assigned and every listener attached; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
