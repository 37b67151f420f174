/*
 * Works in two modes: an offline queue of Song rows, or a single online AudioExtract row that
 * replaces the queue while it is set. Each bind sets the title and a subtitle (the artist offline,
 * the formatted duration online) and tints the title at playingIndex. setListOffline and
 * setItemOnline switch modes and redraw; setPlayingIndex only moves the highlight.
 */
package com.renbetec.downloadmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.listener.OnItemNowPlayingOnlineClick;
import com.renbetec.downloadmusic.listener.OnItemSongClickListener;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.utils.AppUtils;

import java.util.ArrayList;

/**
 * The player's now-playing list: the offline queue, or the one online item. The playing row is
 * shown in the accent colour.
 */
public class NowPlayingAdapter extends RecyclerView.Adapter<NowPlayingAdapter.NowPlayingHolder> {

    public Context mContext;
    public OnItemSongClickListener songListener;
    public OnItemNowPlayingOnlineClick onlineListener;
    public ArrayList<Song> lstOffline = new ArrayList<>();
    /**
     * Set while playing online; the list then shows this single row.
     */
    public AudioExtract itemOnline;
    /**
     * -1 highlights no row, since no position equals it.
     */
    public int playingIndex = -1;

    public NowPlayingAdapter(Context context, OnItemSongClickListener songListener, OnItemNowPlayingOnlineClick onlineListener) {
        mContext = context;
        this.songListener = songListener;
        this.onlineListener = onlineListener;
    }

    @NonNull
    @Override
    public NowPlayingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_now_playing, parent, false);
        return new NowPlayingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NowPlayingHolder holder, int position) {
        // Online mode takes precedence: position is ignored and the single row always shows
        // itemOnline.
        if (itemOnline != null) {
            holder.tvTitle.setText(itemOnline.title);
            holder.tvSubtitle.setText(AppUtils.convertDuration(itemOnline.duration));
            holder.itemView.setOnClickListener(v -> onlineListener.onItemNowPlayingOnlineClick(itemOnline));
        } else {
            Song song = lstOffline.get(position);
            holder.tvTitle.setText(song.getmSongName());
            holder.tvSubtitle.setText(song.getmArtistName());
            // The whole queue and the tap-time position are handed over, not the single song.
            holder.itemView.setOnClickListener(v -> songListener.onItemSongClick(lstOffline, holder.getAdapterPosition()));
        }
        // The colour is set on every bind in both modes, so a recycled view never keeps another
        // row's accent.
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext,
                position == playingIndex ? R.color.colorAccent : R.color.colorText));
    }

    @Override
    public int getItemCount() {
        // One row while online, otherwise the size of the queue.
        return itemOnline != null ? 1 : lstOffline.size();
    }

    public void setListOffline(ArrayList<Song> list) {
        itemOnline = null;
        // null becomes an empty list; a non-null list is kept by reference rather than copied.
        // playingIndex is left as it was.
        lstOffline = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setItemOnline(AudioExtract audioExtract) {
        itemOnline = audioExtract;
        // The only online row is at position 0, so it gets the highlight.
        playingIndex = 0;
        notifyDataSetChanged();
    }

    public void setPlayingIndex(int index) {
        playingIndex = index;
        notifyDataSetChanged();
    }

    public class NowPlayingHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvSubtitle;

        public NowPlayingHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_now_playing_title);
            tvSubtitle = itemView.findViewById(R.id.tv_now_playing_subtitle);
        }
    }
}
