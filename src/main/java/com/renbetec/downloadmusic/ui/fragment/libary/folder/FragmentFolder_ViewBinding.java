/*
 * Fills FragmentFolder's three view fields from the views with ids rv_folder, native_view and
 * tvEmpty under a given root view, and sets them back to null on unbind.
 */
package com.renbetec.downloadmusic.ui.fragment.libary.folder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gianghv.nativeadsbig.TemplateView;
import com.renbetec.downloadmusic.R;

public class FragmentFolder_ViewBinding implements Unbinder {
  private FragmentFolder target;

  @UiThread
  public FragmentFolder_ViewBinding(FragmentFolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    target.native_view = Utils.findRequiredViewAsType(source, R.id.native_view, "field 'native_view'", TemplateView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_folder = null;
    target.native_view = null;
    target.tvEmpty = null;
  }
}
