/*
 * Shows trending AudioExtract entries in a RecyclerView grid, each with thumbnail, title and
 * formatted duration. Taps on a row and on its download button go to an OnTrendingClickItem.
 * setData empties the adapter's own list, copies in the given elements and redraws every row. Each
 * holder gets its views through ButterKnife.bind in its constructor, which fills the @BindView
 * fields.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.base.GlideApp;
import com.renbetec.downloadmusic.model.AudioExtract;
import com.renbetec.downloadmusic.utils.AppUtils;

import java.util.ArrayList;

public class GridAdapterTrending extends RecyclerView.Adapter<GridAdapterTrending.GridTrendingViewHolder> {

    /**
     * The adapter's own list; it is never replaced, only emptied and refilled by setData.
     */
    public ArrayList<AudioExtract> mList = new ArrayList<>();
    public Context mContext;

    /**
     * A row tap passes only the position, so the listener must look up the entry in its own data;
     * a download tap passes the entry itself.
     */
    public interface OnTrendingClickItem {

        void onClickPlayTrending(int position);

        void onClickDownload(AudioExtract audioExtract);
    }

    public OnTrendingClickItem mListener;

    public GridAdapterTrending(Context context, OnTrendingClickItem onAddItemListener) {
        this.mContext = context;
        this.mListener = onAddItemListener;
    }

    @NonNull
    @Override
    public GridTrendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_trending, parent, false);
        return new GridTrendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridTrendingViewHolder holder, int position) {
        AudioExtract item = mList.get(position);
        holder.bind(item);
        // The position is the one from this bind; with no listener set, taps are ignored.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClickPlayTrending(position);
            }
        });

        // The download tap sends the entry that was read at bind time.
        holder.btnDownload.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClickDownload(item);
            }
        });

    }

    public void setData(ArrayList<AudioExtract> data) {
        // The list is cleared first, so passing mList itself leaves it empty, and passing null
        // throws after the clear with the list already empty.
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class GridTrendingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgThumb)
        public ImageView mThumb;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDuration)
        public TextView tvDuration;
        @BindView(R.id.ButtonDownload)
        public ImageView btnDownload;

        public GridTrendingViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before bind, since bind uses the fields it fills.
            ButterKnife.bind(this, itemView);
        }

        public void bind(AudioExtract audioExtract) {
            // Glide loads the thumbnail with the adapter's context, not the application context.
            GlideApp.with(mContext)
                    .load(audioExtract.resourceThumb)
                    .into(mThumb);

            tvTitle.setText(audioExtract.title);
            tvDuration.setText(AppUtils.convertDuration(audioExtract.duration));
        }
    }
}
