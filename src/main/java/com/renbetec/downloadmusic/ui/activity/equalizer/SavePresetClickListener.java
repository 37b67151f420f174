/*
 * Click listener that holds the preset list, its adapter, recycler, name array and the save and
 * no-data labels given at construction, and on click passes them with the clicked view to
 * ActivityEqualizer.showAddPresetDialog. It keeps no state of its own; lstPresetName and
 * presetName are held by reference, so the dialog works on the same collections the caller
 * created.
 */
package com.renbetec.downloadmusic.ui.activity.equalizer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.adapter.PresetNameAdapter;

import java.util.ArrayList;

public final class SavePresetClickListener implements View.OnClickListener {
   private final ActivityEqualizer equalizer;
   private final ArrayList<String> lstPresetName;
   private final TextView txtSaveBtn;
   private final PresetNameAdapter adapter;
   private final RecyclerView presetRecycler;
   private final String[] presetName;
   private final TextView txtNoData;
   public SavePresetClickListener(ActivityEqualizer equalizer, ArrayList<String> lstPresetName, TextView txtSaveBtn, PresetNameAdapter adapter, RecyclerView presetRecycler, String[] presetName, TextView txtNoData) {
      this.equalizer = equalizer;
      this.lstPresetName = lstPresetName;
      this.txtSaveBtn = txtSaveBtn;
      this.adapter = adapter;
      this.presetRecycler = presetRecycler;
      this.presetName = presetName;
      this.txtNoData = txtNoData;
   }

   public final void onClick(View view) {
      // The argument order must match the parameter order of showAddPresetDialog.
      this.equalizer.showAddPresetDialog(this.lstPresetName, this.txtSaveBtn, this.adapter, this.presetRecycler, this.presetName, this.txtNoData, view);
   }
}
