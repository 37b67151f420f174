package com.renbetec.downloadmusic.ui.activity.equalizer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.adapter.PresetNameAdapter;

import java.util.ArrayList;

/**
 * Carries the values captured for the save-preset click and forwards them, plus the clicked view,
 * to the equalizer.
 */
public final class SavePresetClickListener implements View.OnClickListener {
   private final ActivityEqualizer equalizer;
   /**
    * Raw ArrayList with its element type unchecked here; the receiving method decides how it is
    * used.
    */
   private final ArrayList list;
   private final TextView textView;
   private final PresetNameAdapter adapter;
   private final RecyclerView recyclerView;
   private final String[] presetNames;
   private final TextView otherTextView;
   public SavePresetClickListener(ActivityEqualizer equalizer, ArrayList list, TextView textView, PresetNameAdapter adapter, RecyclerView recyclerView, String[] presetNames, TextView otherTextView) {
      this.equalizer = equalizer;
      this.list = list;
      this.textView = textView;
      this.adapter = adapter;
      this.recyclerView = recyclerView;
      this.presetNames = presetNames;
      this.otherTextView = otherTextView;
   }

   public final void onClick(View view) {
      // The argument order must match the parameter order of
      // _lambda$savePreset$7$ActivityEqualizer.
      this.equalizer._lambda$savePreset$7$ActivityEqualizer(this.list, this.textView, this.adapter, this.recyclerView, this.presetNames, this.otherTextView, view);
   }
}
