/*
 * Keeps the caller's list of names by reference and tints the row at rowIndex. A tap calls
 * setRowIndex and then reports the name. Delete removes the name from the database and from the
 * shared list before reporting. rowIndex is the state that taps, deletes and redraws share.
 */
package com.renbetec.downloadmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.database.EqualizerDao;

import java.util.ArrayList;

/**
 * The user's preset names in the save-preset dialog. A tap selects a name (marked row); the
 * delete button removes that preset from the database and reports its spinner position (user
 * presets follow the ten built-in ones).
 */
public class PresetNameAdapter extends RecyclerView.Adapter<PresetNameAdapter.PresetHolder> {

    public Context mContext;
    public EqualizerDao equalizerDao;
    public ArrayList<String> lstName;
    public OnPresetSelected onPresetSelected;
    public OnPresetDeleted onPresetDeleted;
    /**
     * -1 means no row is selected.
     */
    public int rowIndex = -1;

    public PresetNameAdapter(Context context, EqualizerDao equalizerDao, ArrayList<String> lstName,
                             OnPresetSelected onPresetSelected, OnPresetDeleted onPresetDeleted) {
        mContext = context;
        this.equalizerDao = equalizerDao;
        this.lstName = lstName;
        this.onPresetSelected = onPresetSelected;
        this.onPresetDeleted = onPresetDeleted;
    }

    @NonNull
    @Override
    public PresetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_preset_name, parent, false);
        return new PresetHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PresetHolder holder, int position) {
        String name = lstName.get(position);
        holder.tvName.setText(name);
        holder.tvName.setTextColor(ContextCompat.getColor(mContext,
                position == rowIndex ? R.color.colorAccent : R.color.colorText));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so the mark lands on the row actually tapped even
            // after earlier deletes have shifted the rows.
            setRowIndex(holder.getAdapterPosition());
            onPresetSelected.onPresetSelected(name);
        });
        holder.btnDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The database delete uses the name captured at bind time, while the list entry is
            // removed by its tap-time position.
            equalizerDao.deletePreset(name);
            lstName.remove(pos);
            // The selection is cleared because every row after the removed one shifts down by one,
            // so the old index could mark a different name.
            rowIndex = -1;
            notifyDataSetChanged();
            // Example: deleting the name at row 2 reports 12, its position in the spinner after
            // the ten built-in presets.
            onPresetDeleted.onPresetDeleted(pos + 10);
        });
    }

    @Override
    public int getItemCount() {
        return lstName.size();
    }

    public void setRowIndex(int index) {
        rowIndex = index;
        notifyDataSetChanged();
    }

    public class PresetHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView btnDelete;

        public PresetHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_preset_name);
            btnDelete = itemView.findViewById(R.id.btn_delete_preset);
        }
    }

    public interface OnPresetSelected {
        void onPresetSelected(String name);
    }

    public interface OnPresetDeleted {
        void onPresetDeleted(int position);
    }
}
