/*
 * Registering in onStart and unregistering in onStop are paired, so a stopped screen receives no
 * events and each start registers once. The ringtone field and checkListPermission form a two-step
 * flow: a caller parks the song when setRingtone returns false, and checkListPermission retries
 * it, clearing the field only on success. The static helpers need no activity instance.
 */
package com.renbetec.downloadmusic.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.bus.StopService;
import com.renbetec.downloadmusic.model.Song;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.dialog.DialogMoreSongUtil;
import com.renbetec.downloadmusic.widget.PlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The base of every screen: event bus registration while started, status bar helpers, store
 * links, banners, the pending ringtone and the mini player's tap.
 */
public class BaseActivity extends AppCompatActivity implements PlayerView.PlayerListener {
    /**
     * A song waiting for the write-settings permission before it becomes the ringtone.
     */
    public Song ringtone;

    /**
     * Dark status bar icons on a white bar.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        // The light-icon flag exists only from API 23; older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The OR keeps the view's other system UI flags.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Sets the song as the phone's ringtone (as the more dialog does) when the app may write
     * settings; false otherwise.
     */
    public static boolean setRingtone(Context context, Song song) {
        // Settings.System.canWrite exists only from API 23, so the check runs only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            return false;
        }
        // Only the dialog's setRingtone is called here.
        new DialogMoreSongUtil(context, null, false).setRingtone(song);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering twice makes EventBus throw, so this call is balanced by the unregister in
        // onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Keeps the root clear of the navigation bar when the window draws behind it.
     */
    public void marginNavigationBar(View root) {
        // Looks up the platform's own navigation_bar_height dimension by name; an id of 0 means it
        // was not found, so the margin becomes 0.
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The cast requires the root's layout params to support margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        params.bottomMargin = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        root.setLayoutParams(params);
    }

    public void openAppInGooglePlay(String packageName) {
        try {
            // The market scheme opens the store app; when no app handles it, the web page opens
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void rateInStore() {
        openAppInGooglePlay(getPackageName());
    }

    /**
     * A banner from the ad stand-in, added to the container.
     */
    public void loadBanner(ViewGroup container) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        // The unit id and the size are both set before loadAd, as the ads library requires.
        adView.setAdSize(AdSize.BANNER);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadAds(LinearLayout container) {
        loadBanner(container);
    }

    public void changeStatusbarColor(String colorHex) {
        // parseColor throws IllegalArgumentException for a malformed string, such as one missing
        // its leading '#'.
        getWindow().setStatusBarColor(Color.parseColor(colorHex));
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window works, since only its window token is used.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Applies the ringtone chosen before the user left for the write-settings screen, once that
     * permission is there.
     */
    public void checkListPermission() {
        // When setRingtone returns false the song stays pending for a later call; when it returns
        // true the field is cleared, so the song is applied once.
        if (ringtone != null && setRingtone(this, ringtone)) {
            ringtone = null;
        }
    }

    /**
     * EventBus refuses to register a class with no @Subscribe method; this one lets every screen
     * register. PlayerActivity overrides it to close itself.
     */
    @Subscribe
    public void onStopService(StopService stopService) {
    }

    @Override
    public void onOpenPlayer() {
        // A StopService(true) left sticky by a close from the notification must not close this player.
        EventBus.getDefault().removeStickyEvent(StopService.class);
        startActivity(new Intent(this, PlayerActivity.class));
    }
}
