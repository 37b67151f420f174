/*
 * Binds ActivityEqualizer's public view fields to views in the inflated layout by id in one
 * constructor pass, and wires the save-preset image to the activity's saveCustomPreset method.
 * Each lookup is required, so a missing id or wrong type makes ButterKnife throw during
 * construction. unbind does nothing, so the fields keep their views after it runs.
 */
package com.renbetec.downloadmusic.ui.activity.equalizer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bitvale.switcher.SwitcherX;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.widget.VerticalSeekBar;
import com.renbetec.downloadmusic.widget.bassview.Croller;

public class ActivityEqualizer_ViewBinding implements Unbinder {
  public ActivityEqualizer_ViewBinding(ActivityEqualizer target, View source) {
    target.slider1 = Utils.findRequiredViewAsType(source, R.id.slider1, "field 'slider1'", VerticalSeekBar.class);
    target.slider2 = Utils.findRequiredViewAsType(source, R.id.slider2, "field 'slider2'", VerticalSeekBar.class);
    target.slider3 = Utils.findRequiredViewAsType(source, R.id.slider3, "field 'slider3'", VerticalSeekBar.class);
    target.slider4 = Utils.findRequiredViewAsType(source, R.id.slider4, "field 'slider4'", VerticalSeekBar.class);
    target.slider5 = Utils.findRequiredViewAsType(source, R.id.slider5, "field 'slider5'", VerticalSeekBar.class);
    // The lookup is split into findRequiredView and castView because one view serves both a field
    // and a click handler; the description names both so a failure message points at each use.
    View view = Utils.findRequiredView(source, R.id.img_save_preset, "field 'img_save_preset' and method 'saveCustomPreset'");
    target.img_save_preset = Utils.castView(view, R.id.img_save_preset, "field 'img_save_preset'", ImageView.class);
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap calls saveCustomPreset once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCustomPreset();
      }
    });
    target.sw_equalizer = Utils.findRequiredViewAsType(source, R.id.sw_equalizer, "field 'sw_equalizer'", SwitcherX.class);
    target.swBassBoster = Utils.findRequiredViewAsType(source, R.id.sw_bass_booster, "field 'swBassBoster'", SwitcherX.class);
    target.tv_slider1 = Utils.findRequiredViewAsType(source, R.id.tv_slider1, "field 'tv_slider1'", TextView.class);
    target.tv_slider2 = Utils.findRequiredViewAsType(source, R.id.tv_slider2, "field 'tv_slider2'", TextView.class);
    target.tv_slider3 = Utils.findRequiredViewAsType(source, R.id.tv_slider3, "field 'tv_slider3'", TextView.class);
    target.tv_slider4 = Utils.findRequiredViewAsType(source, R.id.tv_slider4, "field 'tv_slider4'", TextView.class);
    target.tv_slider5 = Utils.findRequiredViewAsType(source, R.id.tv_slider5, "field 'tv_slider5'", TextView.class);
    target.spiner = Utils.findRequiredViewAsType(source, R.id.spiner, "field 'spiner'", Spinner.class);
    target.tooltip_equalizer = Utils.findRequiredViewAsType(source, R.id.tooltip_equalizer, "field 'tooltip_equalizer'", ConstraintLayout.class);
    target.btnKnow = Utils.findRequiredViewAsType(source, R.id.btnKnow, "field 'btnKnow'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    // Looked up without a type, so any View class in the layout satisfies it.
    target.transparent = Utils.findRequiredView(source, R.id.transparent, "field 'transparent'");
    // The bass and virtual dials are Croller views, while the five band sliders above are
    // VerticalSeekBar, each paired with a tv_slider label.
    target.bassSlider = Utils.findRequiredViewAsType(source, R.id.bass_slider, "field 'bassSlider'", Croller.class);
    target.virtualSlider = Utils.findRequiredViewAsType(source, R.id.virtual_slider, "field 'virtualSlider'", Croller.class);
    target.style1 = Utils.findRequiredViewAsType(source, R.id.style1, "field 'style1'", ImageView.class);
    target.style2 = Utils.findRequiredViewAsType(source, R.id.style2, "field 'style2'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
