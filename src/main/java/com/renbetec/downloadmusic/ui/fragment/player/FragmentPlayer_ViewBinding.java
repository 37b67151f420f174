/*
 * Fills FragmentPlayer's six view fields from the inflated layout by id, and gives two of those
 * views click listeners. This constructor is what ButterKnife runs when binding a FragmentPlayer.
 * A missing view, or one of the wrong type, makes the lookup throw with the field description
 * passed in.
 */
package com.renbetec.downloadmusic.ui.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eightbitlab.shadowview.ShadowView;
import com.facebook.ads.NativeAdLayout;
import com.gianghv.nativeadsbig.TemplateView;
import com.renbetec.downloadmusic.R;

public class FragmentPlayer_ViewBinding implements Unbinder {
  public FragmentPlayer_ViewBinding(FragmentPlayer target, View source) {
    target.native_view = Utils.findRequiredViewAsType(source, R.id.native_view, "field 'native_view'", TemplateView.class);
    target.bigThumb = Utils.findRequiredViewAsType(source, R.id.imv_smallArt, "field 'bigThumb'", ImageView.class);
    View view;
    // The view is fetched untyped first because the same view serves as the tv_nextSong field and
    // as the source of clicks for next.
    view = Utils.findRequiredView(source, R.id.tv_nextSong, "field 'tv_nextSong' and method 'next'");
    target.tv_nextSong = Utils.castView(view, R.id.tv_nextSong, "field 'tv_nextSong'", TextView.class);
    // Debounced, so a burst of rapid taps on the next-song label does not call target.next
    // repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
    target.spaceShadow = Utils.findRequiredViewAsType(source, R.id.space_shadow, "field 'spaceShadow'", ShadowView.class);
    // Same pattern for the hide-ads button, whose taps go to OnClickHideADs.
    view = Utils.findRequiredView(source, R.id.btn_hide_ads, "field 'btnHideAds' and method 'OnClickHideADs'");
    target.btnHideAds = Utils.castView(view, R.id.btn_hide_ads, "field 'btnHideAds'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickHideADs();
      }
    });
    target.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdLayout'", NativeAdLayout.class);
  }

  @Override
  public void unbind() {
  }
}
