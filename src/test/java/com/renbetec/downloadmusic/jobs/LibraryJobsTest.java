/*
 * Covers the library tabs of MainActivity: adding a song to a new playlist from its more dialog,
 * the folders tab's order and song delete, and creating and deleting playlists. Files are put on
 * storage before openMain, so the library lists them when it loads. Rows are found by position
 * with row or by their shown text with rowNamed. Each step through a more dialog calls dialog()
 * again, because every tap opens the next dialog on top of the last.
 */
package com.renbetec.downloadmusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.ListSongActivity;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.fragment.libary.folder.FragmentFolder;
import com.renbetec.downloadmusic.ui.fragment.libary.playlist.FragmentPlaylist;
import com.renbetec.downloadmusic.ui.fragment.libary.song.FragmentSong;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Job 8: songs, folders and playlists, with the more dialog. */
public class LibraryJobsTest extends JobTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row whose text view shows this name. */
    View rowNamed(RecyclerView list, int id, String name) {
        // Looks only at children laid out now, not the whole adapter, so the named row must be on
        // screen; this wait makes sure it is before the search below.
        host.waitFor(name, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), id).equals(name)) return true;
            }
            return false;
        });
        // The loop has no end bound; it relies on the wait above having found the row.
        for (int i = 0; ; i++) {
            if (text(list.getChildAt(i), id).equals(name)) return list.getChildAt(i);
        }
    }

    void createPlaylist(String name) {
        // Fills in the create dialog that is open and confirms; with a name given, the dialog must
        // close.
        Dialog create = dialog();
        ((EditText) create.findViewById(R.id.edt_playlist_name)).setText(name);
        host.click(create.findViewById(R.id.tv_create_ok));
        assertFalse(create.isShowing());
    }

    @Test
    public void songMoreDialogAddsToANewPlaylistThatOpensAndPlaysAll() throws IOException {
        putSong("Music/Alpha.mp3");
        putSong("Music/Bravo.mp3");
        MainActivity main = openMain();
        tab(main, R.id.nav_song);
        // With Alpha and Bravo on storage, the test expects Bravo at row 1.
        View bravo = row(((FragmentSong) shown(main)).rv_song, 1);
        assertEquals("Bravo", text(bravo, R.id.tv_song_name));
        host.click(bravo.findViewById(R.id.btn_song_more));
        // The more dialog, the playlist chooser and its new-playlist dialog open in turn, and each
        // is taken as the latest dialog.
        host.click(dialog().findViewById(R.id.tv_more_add_playlist));
        host.click(dialog().findViewById(R.id.tv_favorite_new));
        createPlaylist("Road trip");
        tab(main, R.id.nav_playlist);
        host.click(rowNamed(((FragmentPlaylist) shown(main)).rv_favorite, R.id.tv_favorite_name, "Road trip"));
        ListSongActivity list = on(ListSongActivity.class);
        // The new playlist holds only the song it was created from, so play all must start Bravo.
        assertEquals("Bravo", text(row(list.rvListSong, 0), R.id.tv_song_name));
        assertEquals(1, list.rvListSong.getAdapter().getItemCount());
        click(list, R.id.btnPlayAll);
        PlayerActivity player = on(PlayerActivity.class);
        MusicPlayerService music = host.service(MusicPlayerService.class);
        host.waitFor("Bravo playing", () -> music.mediaPlayer.isPlaying());
        assertEquals("Bravo", player.tv_name.getText().toString());
    }

    @Test
    public void foldersPutDownloadMusicFirstAndTheMoreDialogDeletesASong() throws IOException {
        putSong("Music/Alpha.mp3");
        // The folder name comes from the file's parent folder; row 0 must be Download Music, and
        // its only song is Bravo, so deleting row 0 empties the list.
        File bravo = putSong("Download Music/Bravo.mp3");
        MainActivity main = openMain();
        tab(main, R.id.nav_folder);
        View first = row(((FragmentFolder) shown(main)).rv_folder, 0);
        assertEquals("Download Music", text(first, R.id.tv_folder_name));
        host.click(first);
        ListSongActivity list = on(ListSongActivity.class);
        host.click(row(list.rvListSong, 0).findViewById(R.id.btn_song_more));
        host.click(dialog().findViewById(R.id.tv_more_delete));
        // The delete removes the file itself from storage, not only its row.
        assertFalse(bravo.exists());
        assertEquals(0, list.rvListSong.getAdapter().getItemCount());
    }

    @Test
    public void playlistIsCreatedWithAnEmptyNameRefusedAndDeleted() {
        MainActivity main = openMain();
        tab(main, R.id.nav_playlist);
        FragmentPlaylist playlists = (FragmentPlaylist) shown(main);
        // The count is kept so the delete can be checked as bringing the list back to it.
        int before = playlists.adapter.getItemCount();
        host.click(playlists.btn_add_new_playlist);
        Dialog create = dialog();
        // Confirming with an empty name shows the empty-name toast and leaves the dialog open, so
        // createPlaylist picks up the same dialog as the latest one.
        host.click(create.findViewById(R.id.tv_create_ok));
        assertEquals(main.getString(R.string.lib_playlist_empty_name), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());
        createPlaylist("Gym");
        // The playlist row's more button opens the dialog whose delete button is confirmed next.
        host.click(rowNamed(playlists.rv_favorite, R.id.tv_favorite_name, "Gym").findViewById(R.id.btn_favorite_more));
        host.click(dialog().findViewById(R.id.tv_delete_ok));
        assertEquals(before, playlists.adapter.getItemCount());
    }
}
