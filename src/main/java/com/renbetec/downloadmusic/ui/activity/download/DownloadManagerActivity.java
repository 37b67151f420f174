/*
 * Shows the download manager screen: a toolbar, a tab strip and a pager holding one
 * DownloadingFragment, plus a dialog that points at the download folder. onCreate inflates the
 * layout and calls init, which binds the views, may show an interstitial, reads the launch extras,
 * builds the tabs and starts a folder scan whose result fills lstFolder. The menu item opens
 * showDialogFolder, which looks up the download folder in lstFolder through getFolderDownload and
 * opens ListSongActivity after an ad step. onDestroy dismisses the dialog and cancels the scan,
 * and onBackPressed returns to MainActivity when the screen came from a notification.
 */
package com.renbetec.downloadmusic.ui.activity.download;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.kunkun.mp3player.ui.fragment.main.folder_selected.loader.ScanningFolderAsync;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.PagerAdapter;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.listener.IntentInterface;
import com.renbetec.downloadmusic.model.Folder;
import com.renbetec.downloadmusic.ui.activity.ListSongActivity;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.fragment.downloading.DownloadingFragment;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ConfigApp;
import com.renbetec.downloadmusic.utils.FanFull;

import java.util.ArrayList;

public class DownloadManagerActivity extends BaseActivity implements IntentInterface {
    /**
     * Set from the "noti" extra in init; onBackPressed reads it to choose between opening
     * MainActivity and the default back behaviour.
     */
    public boolean openFromNotification = false;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    /**
     * Holds the most recent folder dialog so onDestroy can dismiss it if it is still showing; null
     * until the menu item is first used.
     */
    public Dialog dialog;
    public PagerAdapter adapter;
    /**
     * Folders delivered by the scan; it stays empty until the scan calls back, and then
     * getFolderDownload returns its placeholder.
     */
    public ArrayList<Folder> lstFolder = new ArrayList<>();
    public ScanningFolderAsync mFolderAsync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A scan still running would otherwise hand its folders to this destroyed screen.
        mFolderAsync.cancel(true);
    }

    public void init() {
        // ButterKnife.bind must run before anything touches toolbar, viewPager or tabLayout, since
        // those fields stay null until the generated binding fills them.
        ButterKnife.bind(this);
        changeStatusbarColor("#363636");
        // The ad only runs when the launching intent sets "show_ads"; type 1 selects AdsUtils and
        // any other value FanFull, and the empty callbacks mean nothing waits for the ad.
        if (getIntent().getBooleanExtra("show_ads", false)) {
            if (ConfigApp.getInstance(DownloadManagerActivity.this).getTypeADs() == 1) {
                AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
            } else {
                FanFull.getSharedInstance().showAds(new FanFull.FanAdsListener() {
                    @Override
                    public void onAdsFailed() {

                    }
                });
            }
        }
        openFromNotification = getIntent().getBooleanExtra("noti", false);
        setSupportActionBar(toolbar);
        setupTab();
        // The callback clears before adding, so a repeated delivery replaces the list instead of
        // appending duplicates.
        mFolderAsync = new ScanningFolderAsync(this, folders -> {
            lstFolder.clear();
            lstFolder.addAll(folders);
        });
        mFolderAsync.execute();
    }

    public void setupTab() {
        adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DownloadingFragment(), getString(R.string.txt_downloading));
        viewPager.setAdapter(adapter);
        // With the single fragment added above, count minus one is 0; ViewPager treats limits
        // below 1 as its default of 1.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        // The "page" extra picks the initial tab, defaulting to 0, the only page that exists here.
        int index = getIntent().getIntExtra("page", 0);
        viewPager.setCurrentItem(index);
        tabLayout.setupWithViewPager(viewPager);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more) {
            showDialogFolder();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showDialogFolder() {
        dialog = new Dialog(DownloadManagerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_folder_download);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears only the blur bit and leaves the other window flags as they were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back and outside touches do nothing; the dialog closes only through
        // its two buttons.
        dialog.setCancelable(false);

        TextView tv_location = dialog.findViewById(R.id.tv_location);
        tv_location.setText(getString(R.string.txt_location_header2) + "\n" + AppUtils.outputPath(DownloadManagerActivity.this));
        // Resolved once when the dialog is built, so a scan that finishes while the dialog is open
        // does not change which folder the open button passes on.
        Folder folderDownload = getFolderDownload();
        Button btn_open = dialog.findViewById(R.id.btn_open);
        Button btn_close = dialog.findViewById(R.id.btn_close);
        // Close dismisses first and then shows an ad, using the same type switch as init.
        btn_close.setOnClickListener(view -> {
            dialog.dismiss();
            if (ConfigApp.getInstance(DownloadManagerActivity.this).getTypeADs() == 1) {
                AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
            } else {
                FanFull.getSharedInstance().showAds(new FanFull.FanAdsListener() {
                    @Override
                    public void onAdsFailed() {

                    }
                });
            }
        });
        // The list screen is started from the ad listener callbacks rather than straight away, so
        // it opens once the ad step reports back through one of them.
        btn_open.setOnClickListener(view -> {
            dialog.dismiss();
            if (ConfigApp.getInstance(DownloadManagerActivity.this).getTypeADs() == 1) {
                AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                    @Override
                    public void onAdFailed() {
                        Intent intent = new Intent(DownloadManagerActivity.this, ListSongActivity.class);
                        intent.putExtra("folder_extra", folderDownload);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdClose() {
                        Intent intent = new Intent(DownloadManagerActivity.this, ListSongActivity.class);
                        intent.putExtra("folder_extra", folderDownload);
                        startActivity(intent);
                    }
                });
            } else {
                FanFull.getSharedInstance().showAds(new FanFull.FanAdsListener() {
                    @Override
                    public void onAdsFailed() {
                        Intent intent = new Intent(DownloadManagerActivity.this, ListSongActivity.class);
                        intent.putExtra("folder_extra", folderDownload);
                        startActivity(intent);
                    }
                });
            }
        });
        dialog.show();
    }

    // Falls back to an empty placeholder folder when the download path was not found by the scan.
    public final Folder getFolderDownload() {
        // Matching uses exact string equality, so "/x/Music/" from the scan would not match an
        // output path of "/x/Music".
        String pathDownload = AppUtils.outputPath(this);
        for (int i = 0; i < lstFolder.size(); i++) {
            if (lstFolder.get(i).path.equals(pathDownload)) {
                return lstFolder.get(i);
            }
        }
        return new Folder("Download Music", 0, "", -1);
    }

    @Override
    public void onBackPressed() {
        // When launched from a notification, back starts MainActivity with a slide transition and
        // finishes this screen instead of taking the default back path.
        if (openFromNotification) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
