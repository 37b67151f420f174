/*
 * Callback for a search that delivers either the audio results with the next page token, or a
 * failure message.
 */
package com.renbetec.downloadmusic.net.listener;

import com.renbetec.downloadmusic.model.AudioExtract;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

public interface OnSearchResult {
    void onSearchSuccessful(ArrayList<AudioExtract> list, Page nextPage);

    void onSearchFailed(String mess);
}
