/*
 * Runs the main screen. The bottom navigation swaps library fragments into R.id.container through
 * showFragment, while drawer and search clicks either swap fragments, open other activities or
 * start a store search. The mini player view is attached to MusicPlayerService each time the
 * service binds in onResume and is released by the unbind in onStop.
 */
package com.renbetec.downloadmusic.ui.activity.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.TutorialFragment;
import com.renbetec.downloadmusic.ui.activity.search.SearchActivity;
import com.renbetec.downloadmusic.ui.activity.trending.TrendingActivity;
import com.renbetec.downloadmusic.ui.fragment.bassbosster.FragmentBassBosster;
import com.renbetec.downloadmusic.ui.fragment.home.HomeFragment;
import com.renbetec.downloadmusic.ui.fragment.libary.folder.FragmentFolder;
import com.renbetec.downloadmusic.ui.fragment.libary.playlist.FragmentPlaylist;
import com.renbetec.downloadmusic.ui.fragment.libary.song.FragmentSong;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.widget.PlayerView;

/**
 * The main screen: drawer, search box, mini player and the bottom navigation whose library
 * screens go into the container inside content.
 */
public class MainActivity extends BaseActivity {
    public static final long ONE_HOUR_MS = 3600000L;

    public DrawerLayout drawer;
    public NavigationView navigationView;
    public ImageButton btn_menu;
    public TextView mEtSearch;
    public PlayerView viewPlayer;
    public ImageView imgAvt;
    public TextView tvTimer;
    public BottomNavigationView navigation;
    public LinearLayout content;
    public TextView menu_rate;
    public boolean mBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // Runs only on first creation; after recreation the fragment manager restores what was in
        // the container, and adding Home again would replace it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    /**
     * viewPlayer is handed to the service once the binding completes, as CategoryActivity does.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            MusicPlayerService mService = (((MusicPlayerService.MusicServiceBinder) binder).getService());
            mService.initViewCategory(viewPlayer);
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Binding again on each resume gives the service viewPlayer afresh through
        // onServiceConnected.
        mBound = bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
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

    public void init() {
        // The interstitial is shown only when the caller asks for it; both callbacks are empty, so
        // nothing waits on the ad closing or failing.
        if (getIntent().getBooleanExtra("show_ads", false)) {
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFailed() {

                }
            });
        }
        ButterKnife.bind(this);
        // The player view reports its user actions to this activity.
        viewPlayer.setPlayerListener(this);
        // The bass booster row is not in the binding, so it is wired here.
        findViewById(R.id.menu_bass).setOnClickListener(this::onClick);
        // Returning true marks the tapped item as selected in the bar.
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.nav_home:
                    showFragment(new HomeFragment());
                    return true;
                case R.id.nav_trending:
                    // Trending is its own screen, so the selected item stays as it was.
                    startActivity(new Intent(this, TrendingActivity.class));
                    return false;
                case R.id.nav_song:
                    showFragment(new FragmentSong());
                    return true;
                case R.id.nav_folder:
                    showFragment(new FragmentFolder());
                    return true;
                case R.id.nav_playlist:
                    showFragment(new FragmentPlaylist());
                    return true;
            }
            return false;
        });
    }

    public final void showFragment(Fragment fragment) {
        // replace removes the previous fragment from the container, and with no back-stack entry,
        // Back does not return to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Opens the store's search for the query; no app of another maker is named.
     */
    public final void searchInStore(String query) {
        // Uri.encode escapes the query, so "mp3 cutter" is sent as "mp3%20cutter".
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query))));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_menu:
                drawer.openDrawer(GravityCompat.START);
                // These cases return early and skip the closeDrawer at the end; every other id,
                // including unmatched ones, reaches it and closes the drawer.
                return;
            case R.id.et_search:
            case R.id.btn_search:
                startActivity(new Intent(this, SearchActivity.class).putExtra("show_ads", true));
                return;
            case R.id.menu_rate:
                rateInStore();
                break;
            case R.id.menu_cutter:
                searchInStore("mp3 cutter");
                break;
            case R.id.menu_converter:
                searchInStore("audio converter");
                break;
            case R.id.menu_more:
                searchInStore("music");
                break;
            case R.id.menu_tutor:
                showFragment(new TutorialFragment());
                break;
            case R.id.menu_bass:
                showFragment(new FragmentBassBosster());
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
