/*
 * Fills FragmentSong's four view fields from the layout passed to ButterKnife.bind in init,
 * matching each by id and type; a missing or mistyped view makes the lookup throw with the field
 * name given. No click listeners are set here.
 */
package com.renbetec.downloadmusic.ui.fragment.libary.song;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gianghv.nativeadsbig.TemplateView;
import com.renbetec.downloadmusic.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentSong_ViewBinding implements Unbinder {
  public FragmentSong_ViewBinding(FragmentSong target, View source) {
    target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.native_view = Utils.findRequiredViewAsType(source, R.id.native_view, "field 'native_view'", TemplateView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
