/*
 * Looks up the progress bar inside the given view and assigns it to LoadingActivity's public
 * mNumberProgressBar; the required lookup throws if R.id.mNumberProgressBar is absent.
 */
package com.renbetec.downloadmusic.ui.activity.plash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.renbetec.downloadmusic.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.mNumberProgressBar, "field 'mNumberProgressBar'", BootstrapProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
