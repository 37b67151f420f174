/*
 * Shows the AudioExtract entries waiting for download in a RecyclerView, where a null entry
 * becomes a loading row and a non-null entry becomes a row with title, duration, thumbnail and
 * delete button. getItemViewType picks the row kind from whether the entry is null,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only item rows. The
 * adapter keeps the caller's list object itself, so edits the caller makes to that list change
 * what the adapter reports. Delete taps go to the caller's OnItemWaitDownloadClick.
 */
package com.renbetec.downloadmusic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.base.GlideApp;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.utils.AppUtils;

import java.util.ArrayList;

public class DownloadWaittingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor, not a copy; getItemCount is its size, and null entries
     * mark loading rows.
     */
    public ArrayList<AudioExtract> lst;

    public Context context;
    public OnItemWaitDownloadClick onItemSelected;

    public DownloadWaittingAdapter(Context context, ArrayList<AudioExtract> lst,
            OnItemWaitDownloadClick onItemSelected) {
        this.context = context;
        this.lst = lst;
        this.onItemSelected = onItemSelected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Type 0 is a real entry; any other type gets the progress layout and a LoadHolder.
        if (viewType == 0) {
            final View view = layoutInflater.inflate(R.layout.item_video_waiting, parent, false);
            return new VideoHolder(view);
        } else {
            final View view = layoutInflater.inflate(R.layout.progress_dialog, parent, false);
            return new LoadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (!(holder instanceof VideoHolder)) return;
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.bindData(position);
        // Row 0 holding an entry is hidden and given 0x0 layout params, so it takes no space yet
        // still counts in getItemCount.
        if (position == 0) {
            if (lst.size() > 0) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        } else {
            // Holders are recycled, so a holder hidden at row 0 is shown and sized again here.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [a, b, null] gives types 0, 0, 1, so only the last row shows the
        // loading layout.
        if (lst.get(position) != null) {
            return 0;
        } else return 1;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_author;
        public ImageView img_thumb;

        public ImageButton btnDelete;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_author = itemView.findViewById(R.id.tv_subtitle);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            btnDelete = itemView.findViewById(R.id.buttonDelete);
            ConstraintLayout clickItem = itemView.findViewById(R.id.clickItem);
        }

        @SuppressLint("SetTextI18n")
        public void bindData(int position) {
            // The entry is read at bind time, and the click listener below keeps both it and this
            // position.
            AudioExtract item = lst.get(position);

            tv_title.setText(item.title);
            tv_author.setText(AppUtils.convertDuration(item.duration));

            GlideApp.with(context.getApplicationContext())
                    .load(item.resourceThumb)
                    .into(img_thumb);

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, delete taps are ignored.
                    if (onItemSelected != null) {
                        onItemSelected.onDeleteClick(item, position);
                    }
                }
            });
        }

    }

    /**
     * Callback for the delete button; it gets the entry and the position from the holder's most
     * recent bind.
     */
    public interface OnItemWaitDownloadClick {
        void onDeleteClick(AudioExtract item, int position);
    }
}
