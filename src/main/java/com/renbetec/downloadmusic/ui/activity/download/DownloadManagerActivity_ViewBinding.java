/*
 * Fills the activity's viewPager, tabLayout and toolbar fields from the inflated view by id;
 * findRequiredViewAsType throws when a view is missing or has another type, so a layout change
 * shows up at bind time.
 */
package com.renbetec.downloadmusic.ui.activity.download;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renbetec.downloadmusic.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
