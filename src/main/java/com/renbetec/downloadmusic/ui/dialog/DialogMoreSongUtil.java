/*
 * Builds and shows a per-song options dialog and carries out each choice. Most actions close the
 * dialog first, then either act here (ringtone, file deletion, playlist row removal) or hand the
 * song to the DialogMoreListener. Only one dialog is kept in the dialog field, and showDialogMore
 * closes any open one before building the next. Deletions and playlist removals are also posted as
 * sticky EventBus events, so screens that do not hold the listener can still refresh.
 */
package com.renbetec.downloadmusic.ui.dialog;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.bus.AddToLoveSong;
import com.renbetec.downloadmusic.bus.NotifyDeleteMusic;
import com.renbetec.downloadmusic.database.SongListDao;
import com.renbetec.downloadmusic.database.SongListSqliteHelper;
import com.renbetec.downloadmusic.model.Favorite;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The more dialog of a song: play next, add to a playlist, set as ringtone, delete from the
 * device, and remove from the playlist it was opened from.
 */
public class DialogMoreSongUtil {

    public Context context;
    public DialogMoreListener listener;
    /**
     * True over the player, which has no playlist dialog of its own: "add to playlist" then opens
     * one here instead of asking the listener through onCreatePlaylistFromDialog.
     */
    public boolean isPlayer;
    /**
     * The dialog from the latest showDialogMore call; it is null until the first call and is
     * replaced, not reused, on each call.
     */
    public Dialog dialog;

    public DialogMoreSongUtil(Context context, DialogMoreListener listener, boolean isPlayer) {
        this.context = context;
        this.listener = listener;
        this.isPlayer = isPlayer;
    }

    /**
     * isCurrent: the song is the one playing, so it cannot be deleted; playlist: the playlist the
     * song is listed in (null for none); canPlayNext: offer "play next".
     */
    public void showDialogMore(Song song, boolean isCurrent, Favorite playlist, boolean canPlayNext) {
        // Closing the old dialog first keeps two option dialogs from stacking when the menu is
        // opened again quickly.
        closeDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_more_song);
        // The transparent window background lets the layout's own shape show. MATCH_PARENT width
        // with WRAP_CONTENT height makes the dialog span the screen width and only grow tall
        // enough to fit its rows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = dialog.findViewById(R.id.tv_more_title);
        TextView tvArtist = dialog.findViewById(R.id.tv_more_artist);
        TextView tvPlayNext = dialog.findViewById(R.id.tv_more_play_next);
        TextView tvAddPlaylist = dialog.findViewById(R.id.tv_more_add_playlist);
        TextView tvRingtone = dialog.findViewById(R.id.tv_more_ringtone);
        TextView tvRemovePlaylist = dialog.findViewById(R.id.tv_more_remove_playlist);
        TextView tvDelete = dialog.findViewById(R.id.tv_more_delete);
        tvTitle.setText(song.getmSongName());
        tvArtist.setText(song.getmArtistName());

        tvPlayNext.setVisibility(canPlayNext ? View.VISIBLE : View.GONE);
        tvPlayNext.setOnClickListener(v -> {
            // Every action dismisses the dialog before acting, so anything the action opens, such
            // as another dialog or a permission screen, is not drawn under it.
            dialog.dismiss();
            listener.onAddToPlayNext(song);
        });

        tvAddPlaylist.setOnClickListener(v -> {
            dialog.dismiss();
            // Outside the player, a listener that also implements DialogFavoriteListener gets the
            // song and shows its own playlist picker. In every other case a throwaway
            // DialogFavorite with a null listener is built here.
            if (!isPlayer && listener instanceof DialogFavoriteListener) {
                ((DialogFavoriteListener) listener).onCreatePlaylistFromDialog(song);
            } else {
                new DialogFavorite(context, null).showDialogAddSong(song, false);
            }
        });

        tvRingtone.setOnClickListener(v -> {
            dialog.dismiss();
            // From API 23, writing system settings needs the user's grant. Without it the listener
            // is asked to get permission, and the ringtone is not set here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                listener.onNeedPermisionWriteSetting(song);
            } else {
                setRingtone(song);
            }
        });

        // The row is hidden when there is no playlist, so the click below, which reads
        // playlist.id, only runs with a playlist present.
        tvRemovePlaylist.setVisibility(playlist != null ? View.VISIBLE : View.GONE);
        tvRemovePlaylist.setOnClickListener(v -> {
            dialog.dismiss();
            // Removes the song's row from the playlist table in the same
            // "DEFAULT_FAVORITEDOWNLOAD" database that FragmentPlaylist reads. The sticky
            // AddToLoveSong then reaches playlist screens even if they subscribe later.
            new SongListDao(new SongListSqliteHelper(context, "DEFAULT_FAVORITEDOWNLOAD")).deleteSong(playlist.id, song);
            listener.onDeleteSongFromPlaylist(song);
            EventBus.getDefault().postSticky(new AddToLoveSong());
        });

        tvDelete.setVisibility(isCurrent ? View.GONE : View.VISIBLE);
        tvDelete.setOnClickListener(v -> {
            dialog.dismiss();
            deleteSong(song);
        });

        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setRingtone(Song song) {
        try {
            // The ringtone URI is the external audio content URI with the song's MediaStore id
            // appended; for example, id 42 gives that URI ending in /42. Any exception falls
            // through to the failure toast.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getmSongId()));
            ToastUtils.success(context, R.string.lib_ringtone_done);
        } catch (Exception e) {
            ToastUtils.error(context, R.string.lib_ringtone_failed);
        }
    }

    /**
     * Deletes the file and its MediaStore row, then tells the listener and, through a sticky
     * NotifyDeleteMusic, every song list.
     */
    public void deleteSong(Song song) {
        File file = new File(song.getmSongPath());
        // A missing file is not an error: the code goes straight on to remove the MediaStore row,
        // so a song already gone from disk still leaves the lists. Only a file that exists but
        // cannot be deleted stops here, with nothing else changed.
        if (file.exists() && !file.delete()) {
            ToastUtils.error(context, R.string.lib_delete_failed);
            return;
        }
        // The row is matched on its DATA path column, using the same path as the file, rather than
        // on the song id.
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + " = ?", new String[]{song.getmSongPath()});
        ToastUtils.success(context, R.string.lib_delete_done);
        listener.onDeleteSongSuccessFull(song);
        // Posted sticky so that a song list created after this point still receives the deletion.
        EventBus.getDefault().postSticky(new NotifyDeleteMusic(song));
    }
}
