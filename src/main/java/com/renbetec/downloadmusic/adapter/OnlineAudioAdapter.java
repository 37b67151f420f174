/*
 * Shows online AudioExtract rows with paging: a null element at the end is a loading row of view
 * type 1, and every other element is an audio row of type 0. When the loading row is bound while
 * isMore is true, isMore is cleared and onLoadMore fires once. The caller then appends the next
 * page with addItemMore and turns paging back on with setMore(true). addAll replaces everything,
 * including any loading row.
 */
package com.renbetec.downloadmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.utils.AppUtils;

import java.util.ArrayList;

/**
 * Online results. A null item is the loading row at the end; binding it asks for more when more is on.
 */
public class OnlineAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemSelected {
        void onClickItem(AudioExtract audioExtract, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public Context mContext;
    public ArrayList<AudioExtract> mList = new ArrayList<>();
    public OnItemSelected mOnItemSelected;
    public OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Gate for onLoadMore: while true, the next bind of the loading row fires it once.
     */
    public boolean isMore = true;

    public OnlineAudioAdapter(Context context, OnItemSelected onItemSelected) {
        mContext = context;
        mOnItemSelected = onItemSelected;
    }

    public void setLoadMore(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Replaces the rows.
     */
    public void addAll(ArrayList<AudioExtract> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds the loading row, once.
     */
    public void showLoading() {
        // Appends only when the list is empty or its last element is a real item, so repeated
        // calls leave exactly one null at the end; on an empty list the loading row becomes the
        // only row.
        if (mList.isEmpty() || mList.get(mList.size() - 1) != null) {
            mList.add(null);
            notifyItemInserted(mList.size() - 1);
        }
    }

    public void dismissLoading(int position) {
        // Removes only a null at a valid index, so an out-of-range position or one holding a real
        // item changes nothing.
        if (position >= 0 && position < mList.size() && mList.get(position) == null) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Takes the loading row away and appends the next page.
     */
    public void addItemMore(ArrayList<AudioExtract> list) {
        // Example: rows [a, b, null] become [a, b] here, so start is 2 and the next page is
        // inserted from position 2.
        dismissLoading(mList.size() - 1);
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The type decides which holder onCreateViewHolder builds.
        return mList.get(position) == null ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 0) {
            return new AudioHolder(inflater.inflate(R.layout.item_online_audio, parent, false));
        }
        // The loading row uses the progress layout and binds no data.
        return new LoadHolder(inflater.inflate(R.layout.progress_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AudioExtract item = mList.get(position);
        if (item == null) {
            if (isMore && mOnLoadMoreListener != null) {
                // Cleared before the call, so scrolling the same loading row out and back in does
                // not ask for the page again.
                isMore = false;
                mOnLoadMoreListener.onLoadMore();
            }
            return;
        }
        // A non-null item always has view type 0, so its holder is an AudioHolder.
        AudioHolder audioHolder = (AudioHolder) holder;
        audioHolder.imgThumb.setImageResource(item.resourceThumb);
        audioHolder.tvTitle.setText(item.title);
        audioHolder.tvDuration.setText(AppUtils.convertDuration(item.duration));
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            // Rechecks at tap time that the row still holds an item, since the list may have
            // changed after binding.
            if (mOnItemSelected != null && pos != RecyclerView.NO_POSITION && mList.get(pos) != null) {
                mOnItemSelected.onClickItem(mList.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class AudioHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;
        public TextView tvTitle;
        public TextView tvDuration;

        public AudioHolder(@NonNull View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }

    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
