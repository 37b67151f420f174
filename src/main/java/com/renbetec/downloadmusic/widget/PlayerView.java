/*
 * Inflates view_player into itself and keeps its three child views in public fields for the code
 * that updates them. It routes two kinds of tap: a tap on the whole bar calls the listener set
 * through setPlayerListener, and a tap on the button sends an ACTION_PLAYPAUSE start intent to
 * MusicPlayerService.
 */
package com.renbetec.downloadmusic.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.service.MusicPlayerService;

/**
 * The mini player bar: thumbnail, title and play/pause. MusicPlayerService.initViewCategory fills
 * it and keeps it current; it stays hidden while nothing is loaded. A tap on the bar goes to the
 * listener, the play/pause button straight to the service.
 */
public class PlayerView extends LinearLayout {
    public ImageView imgThumb;
    public TextView tvTitle;
    public ImageView btnPlayPause;
    public PlayerListener playerListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background given in the layout XML is kept; only a bar without one gets the dark
        // colour.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.colorDark));
        }
        setVisibility(GONE);
        inflate(context, R.layout.view_player, this);
        imgThumb = findViewById(R.id.img_thumb_player);
        tvTitle = findViewById(R.id.tv_title_player);
        btnPlayPause = findViewById(R.id.btn_play_pause_player);
        // A tap before any listener is set does nothing.
        setOnClickListener(v -> {
            if (playerListener != null) {
                playerListener.onOpenPlayer();
            }
        });
        // The button consumes its own clicks, so pressing it toggles playback without also opening
        // the player.
        btnPlayPause.setOnClickListener(v -> context.startService(new Intent(context, MusicPlayerService.class)
                .setAction(MusicPlayerService.ACTION_PLAYPAUSE)));
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public interface PlayerListener {
        void onOpenPlayer();
    }
}
