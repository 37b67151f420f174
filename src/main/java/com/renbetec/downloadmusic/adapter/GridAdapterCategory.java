/*
 * Shows a grid of music categories, each as a background image with a title, and reports taps on a
 * row to an OnCategoryClick listener. The list starts empty, so nothing shows until initData adds
 * four hard-coded Category entries and refreshes the view. onBindViewHolder binds the image and
 * title and sets a click handler for each row.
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
import com.renbetec.downloadmusic.model.Category;

import java.util.ArrayList;

public class GridAdapterCategory extends RecyclerView.Adapter<GridAdapterCategory.GridViewHolder> {

    public Context mContext;

    /**
     * Starts empty, so getItemCount returns 0 until initData runs.
     */
    public ArrayList<Category> listCategories = new ArrayList<>();
    public OnCategoryClick mOnCategoryClick;

    public GridAdapterCategory(Context context, OnCategoryClick onCategoryClick) {
        mContext = context;
        mOnCategoryClick = onCategoryClick;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        holder.bind(listCategories.get(position));
        // The handler reads the list entry when tapped, using the position from this bind; with no
        // listener set, taps are ignored.
        holder.itemView.setOnClickListener(view -> {
            if (mOnCategoryClick != null) {
                mOnCategoryClick.onClick(listCategories.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listCategories.size();
    }

    /**
     * Appends rather than replaces, so each call adds four more rows; calling it twice gives eight
     * rows with each category shown twice.
     */
    public void initData() {
        listCategories.add(new Category("Edm", "Edm music", R.drawable.button_1));
        listCategories.add(new Category("Acoustic", "Acoustic music", R.drawable.button_2));
        listCategories.add(new Category("Indie", "Indie music", R.drawable.button_3));
        listCategories.add(new Category("Ballad", "Ballad music", R.drawable.button_4));
        notifyDataSetChanged();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgBgCategory;
        public TextView tvTitle;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBgCategory = itemView.findViewById(R.id.imgBgCategory);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

        public void bind(Category category) {
            // The resource field is used as a drawable resource id.
            imgBgCategory.setImageResource(category.resource);
            tvTitle.setText(category.title);
        }
    }

    public interface OnCategoryClick {
        void onClick(Category item);
    }
}
