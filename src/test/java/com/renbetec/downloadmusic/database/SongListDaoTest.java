/*
 * Exercises SongListDao on a helper named DEFAULT_FAVORITEDOWNLOAD. A default playlist exists from
 * the start, and playlists are unique by non-blank name. A song is kept at most once per playlist
 * but may sit in several. Deleting a playlist removes its songs, so the name can be reused.
 */
package com.renbetec.downloadmusic.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renbetec.downloadmusic.model.Favorite;
import com.renbetec.downloadmusic.model.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SongListDaoTest {

    SongListDao dao;
    /**
     * One song shared by every test; the read-back is checked against its path and duration.
     */
    final Song song = new Song(7, "Song", "Artist", "Album", 180000, "/sdcard/Music/song.mp3", 3);

    @Before
    public void setUp() {
        dao = new SongListDao(new SongListSqliteHelper(RuntimeEnvironment.getApplication(), "DEFAULT_FAVORITEDOWNLOAD"));
    }

    /**
     * Returns null when no playlist has the name, which the deletion test relies on.
     */
    static Favorite named(ArrayList<Favorite> list, String name) {
        for (Favorite f : list) {
            if (f.name.equals(name)) return f;
        }
        return null;
    }

    @After
    public void tearDown() {
        dao.helper.close();
    }

    @Test
    public void favouritesListExistsFromTheStart() {
        ArrayList<Favorite> all = dao.getAllPlaylist();
        assertEquals(1, all.size());
        assertEquals(dao.getDefaultPlaylistId(), all.get(0).id);
    }

    @Test
    public void playlistCreatedOnceWithAName() {
        long id = dao.insertPlaylist("Road trip");
        assertNotEquals(-1, id);
        assertEquals(-1, dao.insertPlaylist("Road trip"));
        // A name made only of spaces is refused like a duplicate.
        assertEquals(-1, dao.insertPlaylist("  "));
        Favorite f = named(dao.getAllPlaylist(), "Road trip");
        assertEquals(id, f.id);
        // A new playlist reports a count of zero songs.
        assertEquals(0, f.count);
    }

    @Test
    public void songAddedTwiceIsKeptOnce() {
        int id = (int) dao.insertPlaylist("Road trip");
        assertNotEquals(-1, dao.addSong(id, song));
        assertEquals(-1, dao.addSong(id, song));
        ArrayList<Song> songs = dao.getListSong(id);
        assertEquals(1, songs.size());
        assertEquals("/sdcard/Music/song.mp3", songs.get(0).getmSongPath());
        assertEquals(180000, songs.get(0).getmDuration());
        // The count follows the rows: still one after the refused second add.
        assertEquals(1, named(dao.getAllPlaylist(), "Road trip").count);
        // the same song may sit in another playlist
        assertNotEquals(-1, dao.addSong(dao.getDefaultPlaylistId(), song));

        dao.deleteSong(id, song);
        assertTrue(dao.getListSong(id).isEmpty());
        // Deleting the song from one playlist leaves its copy in the default list.
        assertEquals(1, dao.getListSong(dao.getDefaultPlaylistId()).size());
    }

    @Test
    public void deletedPlaylistGoesWithItsSongs() {
        int id = (int) dao.insertPlaylist("Road trip");
        dao.addSong(id, song);
        dao.deletePlaylist(id);
        assertEquals(null, named(dao.getAllPlaylist(), "Road trip"));
        // Asking for the songs of a deleted id gives an empty list.
        assertTrue(dao.getListSong(id).isEmpty());
        // Creating the name again succeeds, so the old row is really gone.
        assertNotEquals(-1, dao.insertPlaylist("Road trip"));
    }
}
