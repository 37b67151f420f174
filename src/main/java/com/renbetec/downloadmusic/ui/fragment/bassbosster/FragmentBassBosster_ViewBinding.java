/*
 * Fills FragmentBassBosster's two dials and two images from the inflated layout by resource id.
 * findRequiredViewAsType throws if an id is missing or the view has another type. unbind does
 * nothing, so the fragment keeps these references.
 */
package com.renbetec.downloadmusic.ui.fragment.bassbosster;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.widget.bassview.Croller;

public class FragmentBassBosster_ViewBinding implements Unbinder {
  public FragmentBassBosster_ViewBinding(FragmentBassBosster target, View source) {
    target.bassSlider = Utils.findRequiredViewAsType(source, R.id.bassSlider, "field 'bassSlider'", Croller.class);
    target.virtualSlider = Utils.findRequiredViewAsType(source, R.id.virtual_slider, "field 'virtualSlider'", Croller.class);
    target.style1 = Utils.findRequiredViewAsType(source, R.id.style1, "field 'style1'", ImageView.class);
    target.style2 = Utils.findRequiredViewAsType(source, R.id.style2, "field 'style2'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
