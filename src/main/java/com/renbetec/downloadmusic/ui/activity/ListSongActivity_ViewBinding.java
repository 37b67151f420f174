/*
 * Wires ListSongActivity's view fields and the play-all click handler from an inflated layout, in
 * the form ButterKnife uses.
 */
package com.renbetec.downloadmusic.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetec.downloadmusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListSongActivity_ViewBinding implements Unbinder {

    /**
     * Each findRequired call throws if the id is absent from the given view, so the layout must
     * contain every one of these ids.
     */
    public ListSongActivity_ViewBinding(ListSongActivity listSongActivity, View view) {
        listSongActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        listSongActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        listSongActivity.tv_countSong = Utils.findRequiredViewAsType(view, R.id.tv_countSong, "field 'tv_countSong'",
                TextView.class);
        listSongActivity.rvListSong = Utils.findRequiredViewAsType(view, R.id.rvListSong, "field 'rvListSong'",
                RecyclerView.class);
        // One lookup serves both the btnPlayAll field and its click handler, so both refer to the
        // same view.
        View onListenAll = Utils.findRequiredView(view, R.id.btnPlayAll, "field 'btnPlayAll' and method " +
                "'onListenAll'");
        listSongActivity.btnPlayAll = Utils.castView(onListenAll, R.id.btnPlayAll, "field 'btnPlayAll'",
                TextView.class);
        // The debouncing listener ignores further clicks that arrive before the pending one has
        // been dispatched, so onListenAll does not run twice for a rapid double tap.
        onListenAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                listSongActivity.onListenAll();
            }
        });
        listSongActivity.imgThumb = Utils.findRequiredViewAsType(view, R.id.imgThumb, "field 'imgThumb'",
                CircleImageView.class);
        listSongActivity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'",
                RelativeLayout.class);
    }

    /**
     * The view fields assigned on the activity stay set after unbind.
     */
    @Override
    public void unbind() {
        // No references are held by this binding.
    }
}
