/*
 * Fills every view field of DownloadingFragment from the inflated layout by resource id. Each
 * lookup throws if the id is missing or the view has the wrong type. The stop and restart buttons
 * also get a debounced click listener that forwards to the fragment's onClick. unbind does
 * nothing, so the fields and listeners stay in place for the life of the view.
 */
package com.renbetec.downloadmusic.ui.fragment.downloading;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.gianghv.nativeadsbig.TemplateView;
import com.renbetec.downloadmusic.R;
import com.wang.avi.AVLoadingIndicatorView;

public class DownloadingFragment_ViewBinding implements Unbinder {
  /**
   * The fields are assigned in layout lookup order; none may be missing, because every lookup here
   * is a required one.
   */
  public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
    target.tv_waitting = Utils.findRequiredViewAsType(source, R.id.tv_waitting, "field 'tv_waitting'", TextView.class);
    target.tv_downloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tv_downloading'", TextView.class);
    target.view_downloading = Utils.findRequiredViewAsType(source, R.id.view_downloading, "field 'view_downloading'", ConstraintLayout.class);
    target.rv_waiting = Utils.findRequiredViewAsType(source, R.id.rv_waiting, "field 'rv_waiting'", RecyclerView.class);
    target.img_Thumb = Utils.findRequiredViewAsType(source, R.id.img_Thumb, "field 'img_Thumb'", ImageView.class);
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.tv_Artist = Utils.findRequiredViewAsType(source, R.id.tv_Artist, "field 'tv_Artist'", TextView.class);
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progressDownload, "field 'progressDownload'", BootstrapProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    View view;
    // The view is first looked up untyped because the same object is both cast into the field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.btnStop, "field 'btnStop' and method 'onClick'");
    target.btnStop = Utils.castView(view, R.id.btnStop, "field 'btnStop'", ImageView.class);
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not send the stop action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick switches on the view id, so this id must match the case there.
        target.onClick(p0);
      }
    });
    target.root_download = Utils.findRequiredViewAsType(source, R.id.root_download, "field 'root_download'", FrameLayout.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", AVLoadingIndicatorView.class);
    // Same untyped lookup as the stop button, for the restart button.
    view = Utils.findRequiredView(source, R.id.btnRestart, "field 'btnRestart' and method 'onClick'");
    target.btnRestart = Utils.castView(view, R.id.btnRestart, "field 'btnRestart'", TextView.class);
    // The restart button gets the same debouncing, so a double tap does not send the restart
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_no_process = Utils.findRequiredViewAsType(source, R.id.tv_no_process, "field 'tv_no_process'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.native_view = Utils.findRequiredViewAsType(source, R.id.native_view, "field 'native_view'", TemplateView.class);
  }

  /**
   * Nothing is cleared here, so the fragment keeps its view references and the click listeners
   * stay attached after unbinding.
   */
  @Override
  public void unbind() {
  }
}
