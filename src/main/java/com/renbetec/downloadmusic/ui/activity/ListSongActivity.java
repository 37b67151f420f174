/*
 * Shows the songs of either a folder or a playlist, chosen in init by whether the intent carries a
 * Folder, and hands taps to MusicPlayerService. Every onResume binds the service and reloads: a
 * playlist is read at once from SongListDao, while a folder goes through TrackLoader on a new
 * thread whose callback filters by path and posts the result back to the UI thread. showSongs,
 * removeSong and showCount all go through the adapter and lstSong, so the count label follows the
 * adapter's contents. The service reference arrives later through connection, so play taps and
 * more-menu taps made before it connects do nothing.
 */
package com.renbetec.downloadmusic.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.SongAdapter;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.database.SongListDao;
import com.renbetec.downloadmusic.database.SongListSqliteHelper;
import com.renbetec.downloadmusic.listener.OnItemSongClickListener;
import com.renbetec.downloadmusic.listener.SongListenner;
import com.renbetec.downloadmusic.loader.TrackLoader;
import com.renbetec.downloadmusic.model.Favorite;
import com.renbetec.downloadmusic.model.Folder;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.dialog.DialogMoreListener;
import com.renbetec.downloadmusic.ui.dialog.DialogMoreSongUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * The songs of one folder ("folder_extra", a Folder) or of one playlist ("playlist_extra", its
 * int id, with "playlist_name"; Favorite is not Serializable), played through MusicPlayerService.
 */
public class ListSongActivity extends BaseActivity implements OnItemSongClickListener, SongListenner, DialogMoreListener {
    public Toolbar mToolbar;
    public TextView tv_title;
    public TextView tv_countSong;
    public RecyclerView rvListSong;
    public TextView btnPlayAll;
    public CircleImageView imgThumb;
    public RelativeLayout root;

    public Folder folder;
    /**
     * The playlist shown, or null for a folder; the more dialog offers removing a song from it.
     */
    public Favorite playlist;
    /**
     * Passed to the adapter once in init; replacing this reference would leave showCount reading a
     * list the adapter no longer uses.
     */
    public ArrayList<Song> lstSong = new ArrayList<>();
    public SongAdapter adapter;
    public SongListDao songListDao;
    public DialogMoreSongUtil dialogMoreSong;
    public MusicPlayerService musicPlayerService;
    /**
     * Set from bindService's return value in onResume and changed by the connection callbacks;
     * onStop unbinds only while it is true.
     */
    public boolean mBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_song);
        init();
    }

    public void init() {
        ButterKnife.bind(this);
        setLightStatusBar(root, this);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The adapter shows and changes lstSong itself.
        adapter = new SongAdapter(this, lstSong, this);
        rvListSong.setLayoutManager(new LinearLayoutManager(this));
        rvListSong.setAdapter(adapter);
        dialogMoreSong = new DialogMoreSongUtil(this, this, false);

        folder = (Folder) getIntent().getSerializableExtra("folder_extra");
        if (folder != null) {
            tv_title.setText(folder.name);
            imgThumb.setImageResource(R.drawable.ic_folder);
        } else {
            // The absent-extra default gives an id of -1, and the count is passed as 0. The DAO is
            // created only in this branch, and loadSongs uses it only when folder is null.
            playlist = new Favorite(getIntent().getIntExtra("playlist_extra", -1), getIntent().getStringExtra("playlist_name"), 0);
            tv_title.setText(playlist.name);
            imgThumb.setImageResource(R.drawable.ic_playlist);
            songListDao = new SongListDao(new SongListSqliteHelper(this, "DEFAULT_FAVORITEDOWNLOAD"));
        }
        // lstSong is still empty here, so this first shows the zero form of the count until
        // loadSongs fills the list.
        showCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkListPermission();
        // Binding on every resume matches the unbind in onStop; the return value records whether
        // the bind request was accepted.
        mBound = bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
        // Reloading here rather than in onCreate refreshes the list every time the screen comes
        // back.
        loadSongs();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBound) {
            try {
                unbindService(connection);
            } catch (Exception e) {
            }
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    /**
     * A folder's songs come from the MediaStore on a plain thread; a playlist's from its table.
     */
    public final void loadSongs() {
        if (folder == null) {
            // A synchronous database read on the UI thread; folder is null exactly when init set
            // up playlist and songListDao.
            showSongs(songListDao.getListSong(playlist.id));
            return;
        }
        // TrackLoader reports to this activity as its SongListenner, so onAudioLoadedSuccessful
        // runs on the thread started below.
        TrackLoader trackLoader = new TrackLoader(this, this);
        trackLoader.setSortOrder(MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        new Thread(trackLoader::loadInBackground).start();
    }

    @Override
    public void onAudioLoadedSuccessful(ArrayList<Song> list) {
        // DownloadManagerActivity passes a folder with an empty path when the download folder was
        // not found; it holds no songs.
        ArrayList<Song> inFolder = new ArrayList<>();
        for (Song song : list) {
            // Appending the separator keeps a folder "/music/a" from matching "/music/ab/x.mp3",
            // while "/music/a/sub/y.mp3" still matches, so songs in subfolders are included.
            if (!folder.path.isEmpty() && song.getmSongPath().startsWith(folder.path + File.separator)) {
                inFolder.add(song);
            }
        }
        // The filtering runs on the loader thread, but the adapter and labels may only be touched
        // on the UI thread.
        runOnUiThread(() -> showSongs(inFolder));
    }

    public final void showSongs(ArrayList<Song> list) {
        adapter.setListItem(list);
        showCount();
    }

    public void onListenAll() {
        if (!lstSong.isEmpty()) {
            // The whole list becomes the service's queue, starting at the first song.
            onItemSongClick(lstSong, 0);
        }
    }

    @Override
    public void onItemSongClick(ArrayList<Song> list, int index) {
        // Taps that come before the service connects are ignored.
        if (musicPlayerService == null) return;
        // The queue and position are set and the current song stopped before the start command
        // below, so the SETDATAOFFLINEPLAYER action meets the new data.
        musicPlayerService.setListMusic(list, index);
        musicPlayerService.setSongPos(index);
        musicPlayerService.stopSong();
        Intent i = new Intent(this, MusicPlayerService.class);
        i.setAction("com.renbetec.downloadmusic.ACTION.SETDATAOFFLINEPLAYER");
        startService(i);
        startActivity(new Intent(this, PlayerActivity.class));
    }

    @Override
    public void onMoreClick(Song song, int position) {
        if (musicPlayerService == null) return;
        // getItemIndex is consulted only when the queue is not empty. The second flag is true only
        // when the song's path equals the current item's, and the fourth only when the queue is
        // not empty and the song is not the current one.
        if (!musicPlayerService.getListAudio().isEmpty()) {
            if (song.getmSongPath().equals(musicPlayerService.getItemIndex().getmSongPath())) {
                dialogMoreSong.showDialogMore(song, true, playlist, false);
            } else {
                dialogMoreSong.showDialogMore(song, false, playlist, true);
            }
        } else {
            dialogMoreSong.showDialogMore(song, false, playlist, false);
        }
    }

    @Override
    public void onDeleteSongSuccessFull(Song song) {
        removeSong(song);
    }

    /**
     * The dialog has already taken the song out of the playlist's table.
     */
    @Override
    public void onDeleteSongFromPlaylist(Song song) {
        removeSong(song);
    }

    public final void removeSong(Song song) {
        // The position is found again from the song rather than taken from onMoreClick.
        adapter.removeAt(adapter.getPositionFromSong(song));
        showCount();
    }

    public final void showCount() {
        // The plural form is picked from the size, which is also the formatted number, so 1 and 12
        // get different wordings.
        tv_countSong.setText(getResources().getQuantityString(R.plurals.lib_count_song, lstSong.size(), lstSong.size()));
    }

    @Override
    public void onAddToPlayNext(Song song) {
        musicPlayerService.addSongToNext(song);
    }

    @Override
    public void onNeedPermisionWriteSetting(Song song) {
        // Opens the system screen for this package's write-settings permission, and the song is
        // kept in ringtone.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ringtone = song;
    }
}
