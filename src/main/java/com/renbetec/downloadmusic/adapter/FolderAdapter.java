/*
 * Binds Folder items to rows that show a name and a pluralised song count. A row tap hands the
 * listener the row's adapter position, the folder, and the row's icon and two text views. setData
 * copies the given list and redraws every row.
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
import com.renbetec.downloadmusic.model.Folder;

import java.util.ArrayList;

/**
 * Folders that hold songs, each with its song count.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    public Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until the first setData.
     */
    public ArrayList<Folder> lstFolder = new ArrayList<>();
    public OnItemFolderClickListener listener;

    public FolderAdapter(Context context, OnItemFolderClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_folder, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        Folder folder = lstFolder.get(position);
        holder.tvName.setText(folder.name);
        // The count both picks the plural form and is the number formatted into it.
        holder.tvCount.setText(mContext.getResources().getQuantityString(R.plurals.lib_count_song, folder.count, folder.count));
        // The folder is captured when the row is bound, but the position is read when it is
        // tapped, so it reflects any moves made since binding.
        holder.itemView.setOnClickListener(v -> listener.onFolderClick(holder.getAdapterPosition(), folder,
                holder.imgFolder, holder.tvName, holder.tvCount));
    }

    @Override
    public int getItemCount() {
        return lstFolder.size();
    }

    public void setData(ArrayList<Folder> list) {
        // A copy, so later edits to the caller's list don't change the shown rows until setData is
        // called again.
        lstFolder = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public class FolderHolder extends RecyclerView.ViewHolder {
        public ImageView imgFolder;
        public TextView tvName, tvCount;

        public FolderHolder(@NonNull View itemView) {
            super(itemView);
            imgFolder = itemView.findViewById(R.id.img_folder);
            tvName = itemView.findViewById(R.id.tv_folder_name);
            tvCount = itemView.findViewById(R.id.tv_folder_count);
        }
    }

    public interface OnItemFolderClickListener {
        void onFolderClick(int pos, Folder folder, ImageView imgItemFolder, TextView nameFolder, TextView numberSong);
    }
}
