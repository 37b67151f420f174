/*
 * Builds the playlist dialogs on SongListDao's "DEFAULT_FAVORITEDOWNLOAD" database. Each show
 * method puts a fresh Dialog from newDialog into the dialog field, wires its buttons and shows it,
 * and the add dialog can chain into the create dialog, passing the song along. A DAO result of -1
 * counts as a refused insert, which leaves the dialog open with a warning.
 */
package com.renbetec.downloadmusic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.bus.AddToLoveSong;
import com.renbetec.downloadmusic.database.SongListDao;
import com.renbetec.downloadmusic.database.SongListSqliteHelper;
import com.renbetec.downloadmusic.model.Favorite;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Playlist dialogs: add a song to a chosen or new playlist, create a playlist, delete one. Changes
 * are reported to the listener (which may be null) and announced with AddToLoveSong, so the
 * player re-reads its favourites.
 */
public class DialogFavorite {

    public Context context;
    public DialogFavoriteListener listener;
    public SongListDao songListDao;
    /**
     * Holds only the most recent dialog. The click lambdas read this field when clicked, so a
     * button dismisses whatever dialog was shown last; the add dialog's new row dismisses before
     * showDialogCreate replaces the field.
     */
    public Dialog dialog;

    public DialogFavorite(Context context, DialogFavoriteListener listener) {
        this.context = context;
        this.listener = listener;
        songListDao = new SongListDao(new SongListSqliteHelper(context, "DEFAULT_FAVORITEDOWNLOAD"));
    }

    /**
     * Lists the playlists to add the song to, with a row for a new one. The flag is unused (every
     * caller passes false).
     */
    public void showDialogAddSong(Song song, boolean newPlaylist) {
        dialog = newDialog(R.layout.dialog_favorite);
        // playlists and names share their indices, so a tapped row position maps straight back to
        // its Favorite.
        ArrayList<Favorite> playlists = songListDao.getAllPlaylist();
        ArrayList<String> names = new ArrayList<>();
        for (Favorite favorite : playlists) {
            names.add(favorite.name);
        }
        ListView lvPlaylist = dialog.findViewById(R.id.lv_playlist);
        lvPlaylist.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        lvPlaylist.setOnItemClickListener((parent, view, position, id) -> {
            Favorite favorite = playlists.get(position);
            // -1 means the song was not added, such as when it is already in the playlist; the
            // dialog stays open.
            if (songListDao.addSong(favorite.id, song) == -1) {
                ToastUtils.warning(context, R.string.lib_song_in_playlist);
                return;
            }
            dialog.dismiss();
            ToastUtils.success(context, R.string.lib_song_added);
            if (listener != null) {
                // The new count is computed locally rather than read again, so a playlist of 4 is
                // reported as 5.
                listener.onUpdatePlaylist(favorite.id, new Favorite(favorite.id, favorite.name, favorite.count + 1));
            }
            // Posted sticky, so a subscriber that registers later still receives the latest event.
            EventBus.getDefault().postSticky(new AddToLoveSong());
        });
        TextView tvNew = dialog.findViewById(R.id.tv_favorite_new);
        tvNew.setOnClickListener(v -> {
            dialog.dismiss();
            showDialogCreate(song);
        });
        TextView tvCancel = dialog.findViewById(R.id.tv_favorite_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void showDialogCreatePlaylist() {
        showDialogCreate(null);
    }

    /**
     * Asks for a name; an empty name or one already used is refused and the dialog stays. The song,
     * when given, goes into the new playlist.
     */
    public void showDialogCreate(Song song) {
        dialog = newDialog(R.layout.dialog_create_playlist);
        EditText edtName = dialog.findViewById(R.id.edt_playlist_name);
        TextView tvOk = dialog.findViewById(R.id.tv_create_ok);
        TextView tvCancel = dialog.findViewById(R.id.tv_create_cancel);
        tvOk.setOnClickListener(v -> {
            String name = edtName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtils.warning(context, R.string.lib_playlist_empty_name);
                return;
            }
            long id = songListDao.insertPlaylist(name);
            // -1 means the name was refused, such as when it is already in use, and the dialog
            // stays for another try.
            if (id == -1) {
                ToastUtils.warning(context, R.string.lib_playlist_duplicate);
                return;
            }
            dialog.dismiss();
            int count = 0;
            if (song != null) {
                // The long row id is cast to int to match Favorite ids; the playlist was just
                // created, so the song is its first entry.
                songListDao.addSong((int) id, song);
                count = 1;
                ToastUtils.success(context, R.string.lib_song_added);
                EventBus.getDefault().postSticky(new AddToLoveSong());
            } else {
                ToastUtils.success(context, R.string.lib_playlist_created);
            }
            if (listener != null) {
                // The count is 1 when a song went in and 0 otherwise.
                listener.onCreateNewPlaylist(new Favorite((int) id, name, count));
            }
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void showDialogDeletePlaylist(Favorite favorite) {
        dialog = newDialog(R.layout.dialog_delete_playlist);
        TextView tvMessage = dialog.findViewById(R.id.tv_delete_playlist_message);
        tvMessage.setText(context.getString(R.string.lib_delete_playlist, favorite.name));
        TextView tvOk = dialog.findViewById(R.id.tv_delete_ok);
        TextView tvCancel = dialog.findViewById(R.id.tv_delete_cancel);
        tvOk.setOnClickListener(v -> {
            // The playlist is deleted before the dialog closes and before the listener and the
            // event are told.
            songListDao.deletePlaylist(favorite.id);
            dialog.dismiss();
            ToastUtils.success(context, R.string.lib_playlist_deleted);
            if (listener != null) {
                listener.deletePlaylistDone(favorite.id);
            }
            EventBus.getDefault().postSticky(new AddToLoveSong());
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public final Dialog newDialog(int layout) {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(layout);
        Window window = d.getWindow();
        // The window background is made transparent so only the layout's own background shows, and
        // the dialog is full width with a height that wraps its content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return d;
    }
}
