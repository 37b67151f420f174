/*
 * Binds Favorite items to rows that show a name and a pluralised song count, and forwards row taps
 * and more-button taps to one listener. setData copies the given list and redraws every row, so
 * later edits to the caller's list don't appear until setData is called again.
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
import com.renbetec.downloadmusic.model.Favorite;

import java.util.ArrayList;

/**
 * The playlists, each with its song count and a more button.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {

    public Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until the first setData.
     */
    public ArrayList<Favorite> lstFavorite = new ArrayList<>();
    public OnItemFavoriteClick listener;

    public FavoriteAdapter(Context context, OnItemFavoriteClick listener) {
        mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_favorite, parent, false);
        return new FavoriteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteHolder holder, int position) {
        Favorite favorite = lstFavorite.get(position);
        holder.tvName.setText(favorite.name);
        // The count is passed twice: once to pick the plural form and once as the number formatted
        // into it.
        holder.tvCount.setText(mContext.getResources().getQuantityString(R.plurals.lib_count_song, favorite.count, favorite.count));
        // Both lambdas capture this row's Favorite at bind time, and the next bind of the view
        // replaces them.
        holder.itemView.setOnClickListener(v -> listener.onFavoriteClick(favorite));
        holder.btnMore.setOnClickListener(v -> listener.onFavoriteMore(favorite));
    }

    @Override
    public int getItemCount() {
        return lstFavorite.size();
    }

    public void setData(ArrayList<Favorite> list) {
        // A copy, so changes the caller makes to its list after this call leave the shown rows
        // unchanged.
        lstFavorite = new ArrayList<>(list);
        // Every row is redrawn, because no per-item difference is computed.
        notifyDataSetChanged();
    }

    public class FavoriteHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvCount;
        public ImageView btnMore;

        public FavoriteHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_favorite_name);
            tvCount = itemView.findViewById(R.id.tv_favorite_count);
            btnMore = itemView.findViewById(R.id.btn_favorite_more);
        }
    }

    public interface OnItemFavoriteClick {
        void onFavoriteClick(Favorite f);

        void onFavoriteMore(Favorite f);
    }
}
