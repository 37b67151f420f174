/*
 * Fills FragmentPlaylist's add-playlist button, list, root layout and native ad fields from views
 * under a root view, and routes taps on the button to the fragment's onClick. unbind sets each of
 * those fields to null and detaches the click listener, and it can run only once per binding.
 */
package com.renbetec.downloadmusic.ui.fragment.libary.playlist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gianghv.nativeadsbig.TemplateView;
import com.renbetec.downloadmusic.R;

public class FragmentPlaylist_ViewBinding implements Unbinder {
  private FragmentPlaylist target;

  private View addNewPlaylistView;

  @UiThread
  public FragmentPlaylist_ViewBinding(FragmentPlaylist target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // carry the click listener.
    view = Utils.findRequiredView(source, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist' and method 'onClick'");
    target.btn_add_new_playlist = Utils.castView(view, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist'", ConstraintLayout.class);
    // Kept so unbind can still reach the button after the field on target has been set to null.
    addNewPlaylistView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.rv_favorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rv_favorite'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.native_view = Utils.findRequiredViewAsType(source, R.id.native_view, "field 'native_view'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlaylist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_add_new_playlist = null;
    target.rv_favorite = null;
    target.root = null;
    target.native_view = null;

    // Removing the listener stops the button from calling into a fragment whose bindings are gone.
    addNewPlaylistView.setOnClickListener(null);
    addNewPlaylistView = null;
  }
}
