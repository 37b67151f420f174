/*
 * Receives loadMoreSongCategory's result on the main thread: the items plus the following Page, or
 * a failure.
 */
package com.renbetec.downloadmusic.listener;

import com.renbetec.downloadmusic.model.AudioExtract;

import org.schabi.newpipe.extractor.Page;

import java.util.ArrayList;

public interface LoadMoreListener {
    void onLoadMoreSuccess(ArrayList<AudioExtract> list, Page nextPage);

    void onLoadMoreFailed();
}
