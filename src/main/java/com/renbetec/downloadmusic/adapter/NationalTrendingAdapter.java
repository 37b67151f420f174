/*
 * Lists LocaleLanguage entries as text chips, marks the one at index through its selected state,
 * and reports each tap with the tapped entry and its position. The list is kept by reference, so
 * the caller owns it. A tap does not move the mark; only setIndex does, and it redraws every row.
 */
package com.renbetec.downloadmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.model.LocaleLanguage;

import java.util.ArrayList;

/**
 * Country chips for the trending list; the chip at the selected index is marked.
 */
public class NationalTrendingAdapter extends RecyclerView.Adapter<NationalTrendingAdapter.NationHolder> {

    public interface OnNationClick {
        void onClick(LocaleLanguage localeLanguage, int position);
    }

    public Context mContext;
    public ArrayList<LocaleLanguage> mList;
    public OnNationClick mOnNationClick;
    /**
     * Starts at 0, so the first chip is marked until setIndex is called; a value outside the list
     * marks no chip.
     */
    public int index = 0;

    public NationalTrendingAdapter(Context context, ArrayList<LocaleLanguage> list, OnNationClick onNationClick) {
        mContext = context;
        mList = list;
        mOnNationClick = onNationClick;
    }

    public void setIndex(int index) {
        this.index = index;
        // A full redraw, so both the previously marked chip and the newly marked one rebind.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_national, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NationHolder holder, int position) {
        LocaleLanguage item = mList.get(position);
        holder.tvNation.setText(item.getName());
        // Set on every bind, so a recycled view that was marked before is cleared when it now
        // shows another position.
        holder.tvNation.setSelected(position == index);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time; NO_POSITION means the row is being removed, so the
            // tap is ignored.
            int pos = holder.getAdapterPosition();
            if (mOnNationClick != null && pos != RecyclerView.NO_POSITION) {
                mOnNationClick.onClick(mList.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class NationHolder extends RecyclerView.ViewHolder {
        public TextView tvNation;

        public NationHolder(@NonNull View itemView) {
            super(itemView);
            tvNation = itemView.findViewById(R.id.tvNation);
        }
    }
}
