/*
 * Looks up the four views of a GridTrendingViewHolder in its row view by id and stores them in the
 * holder's fields. ButterKnife's findRequiredViewAsType throws if a view is missing or has another
 * type, and the quoted field name goes into that error message.
 */
package com.renbetec.downloadmusic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetec.downloadmusic.R;

public class GridAdapterTrending$GridTrendingViewHolder_ViewBinding implements Unbinder {
  public GridAdapterTrending$GridTrendingViewHolder_ViewBinding(
      GridAdapterTrending.GridTrendingViewHolder target, View source) {
    target.mThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'mThumb'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.ButtonDownload, "field 'btnDownload'", ImageView.class);
  }

  /**
   * Nothing is cleared here, so the holder's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
