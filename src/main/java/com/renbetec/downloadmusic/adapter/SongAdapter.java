/*
 * Binds Song rows with name and artist, tints the row whose path equals playingPath, and forwards
 * taps to one listener. A row tap passes the whole list and the position; a more-button tap passes
 * the song and the position. Rows are matched by path both for the highlight and in
 * getPositionFromSong. getPositionFromSong and removeAt together drop a song by path with an item
 * animation.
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
import com.renbetec.downloadmusic.listener.OnItemSongClickListener;
import com.renbetec.downloadmusic.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's songs. The list given to the constructor is the one shown and changed here, so the
 * caller's list follows setListItem and removeAt.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {

    public Context mContext;
    public ArrayList<Song> lstSong;
    public OnItemSongClickListener listener;
    /**
     * Path of the song playing now, shown in the accent colour.
     */
    public String playingPath;

    public SongAdapter(Context context, ArrayList<Song> lstSong, OnItemSongClickListener listener) {
        mContext = context;
        this.lstSong = lstSong;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_song, parent, false);
        return new SongHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        Song song = lstSong.get(position);
        holder.tvName.setText(song.getmSongName());
        holder.tvArtist.setText(song.getmArtistName());
        holder.tvName.setTextColor(ContextCompat.getColor(mContext,
                song.getmSongPath().equals(playingPath) ? R.color.colorAccent : R.color.colorText));
        holder.itemView.setOnClickListener(v -> listener.onItemSongClick(lstSong, holder.getAdapterPosition()));
        holder.btnMore.setOnClickListener(v -> listener.onMoreClick(song, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lstSong.size();
    }

    public void setListItem(List<Song> list) {
        // When the adapter is given its own list, clearing it first would empty both, so in that
        // case it only redraws.
        if (list != lstSong) {
            lstSong.clear();
            lstSong.addAll(list);
        }
        // A full redraw, since rows may have changed anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * A position outside the list (such as -1 from getPositionFromSong) changes nothing.
     */
    public void removeAt(int position) {
        if (position < 0 || position >= lstSong.size()) {
            return;
        }
        lstSong.remove(position);
        // An item-level notify animates the removal and shifts the later rows without rebinding
        // all of them.
        notifyItemRemoved(position);
    }

    /**
     * The row of the song with the same path, or -1.
     */
    public int getPositionFromSong(Song song) {
        for (int i = 0; i < lstSong.size(); i++) {
            // Compared by path, so a different Song object for the same file is still found.
            if (lstSong.get(i).getmSongPath().equals(song.getmSongPath())) {
                return i;
            }
        }
        return -1;
    }

    public void setPlayingPath(String path) {
        playingPath = path;
        notifyDataSetChanged();
    }

    public class SongHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvArtist;
        public ImageView btnMore;

        public SongHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_song_name);
            tvArtist = itemView.findViewById(R.id.tv_song_artist);
            btnMore = itemView.findViewById(R.id.btn_song_more);
        }
    }
}
