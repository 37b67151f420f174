/*
 * Callback that hands over the AudioExtract of a tapped online item.
 */
package com.renbetec.downloadmusic.listener;

import com.renbetec.downloadmusic.model.AudioExtract;

public interface OnItemNowPlayingOnlineClick {
    void onItemNowPlayingOnlineClick(AudioExtract audioExtract);
}
