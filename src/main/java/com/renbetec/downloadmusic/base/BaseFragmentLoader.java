/*
 * Adds to BaseFragment the contract for screens that load songs: subclasses implement loader, a
 * song waiting to become the ringtone is kept in a field while the write-settings permission is
 * asked, and setRingtone finishes the request.
 */
package com.renbetec.downloadmusic.base;

import com.renbetec.downloadmusic.model.Song;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * The base of the library screens that load songs or folders.
 */
public abstract class BaseFragmentLoader extends BaseFragment {
    /**
     * A song waiting for the write-settings permission before it becomes the ringtone.
     */
    public Song ringtone;

    public abstract void loader();

    /**
     * Sets the song as ringtone if the permission came; the request is dropped either way.
     */
    public void setRingtone(Song song) {
        BaseActivity.setRingtone(getContext(), song);
        ringtone = null;
    }

    /**
     * The loaded songs as an Observable, which FragmentSong moves from the io thread to the main one.
     */
    public Observable<ArrayList<Song>> getListSong(ArrayList<Song> songs) {
        // Emits the given list once and then completes; the same list object is handed on.
        return Observable.just(songs);
    }
}
