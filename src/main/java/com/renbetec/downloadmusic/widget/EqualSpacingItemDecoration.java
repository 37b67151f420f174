/*
 * Sets each item's offsets from its adapter position and the grid's span count. The gaps between
 * columns and at both side edges each come out as the spacing value. Every row gets the spacing
 * below it, and only the first row also gets it above.
 */
package com.renbetec.downloadmusic.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap (in pixels) between items and around the edges of a grid or a vertical list.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public EqualSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so no offsets are set for
        // it here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // The column comes from the position alone, which holds only while every item takes one
        // span.
        int column = position % spanCount;
        // Each column gives up part of its side gaps so all gaps come out equal.
        outRect.left = spacing - column * spacing / spanCount;
        // Example with 3 spans and spacing 30: column 0 gets left 30 and right 10, column 1 gets
        // 20 and 20, column 2 gets 10 and 30. Each gap between neighbours is then 10+20 or 20+10,
        // which is 30.
        outRect.right = (column + 1) * spacing / spanCount;
        // Top spacing goes only on the first row; every later row takes its top gap from the
        // bottom offset of the row above.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
