/*
 * Splash screen that decides where the app goes next. onCreate binds the progress bar, prepares an
 * interstitial ad and calls requestCheckUpdate. That method fetches a remote JSON config, stores
 * it through ConfigApp and compares its version_code with this build's. A newer version opens the
 * update dialog; otherwise, or when offline, on a request error or on bad JSON, control reaches
 * checkFinishPermission, which routes to PermissionActivity or MainActivity. The timer and dialog
 * fields are shared with onPause and onDestroy, which cancel or dismiss them.
 */
package com.renbetec.downloadmusic.ui.activity.plash;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.net.VolleySingleton;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.permission.PermissionActivity;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.utils.AppUtils;
import com.renbetec.downloadmusic.utils.ConfigApp;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

    /**
     * Created only in checkFinishPermission's online branch and null otherwise, which is how
     * onPause tells whether a countdown was started.
     */
    public CountDownTimer mCountDownTimer;
    public Dialog dialogUpdateVersion;
    /**
     * Filled in by LoadingActivity_ViewBinding when init runs, so it must be bound before the
     * countdown's first tick writes to it.
     */
    public BootstrapProgressBar mNumberProgressBar;

    @Override
    public void onCreate(final Bundle icicle) {
        // Set before super.onCreate and setContentView so the window lets the layout extend past
        // the screen decorations from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(icicle);
        setContentView(R.layout.activity_start);
        // Binding runs before requestCheckUpdate because the check may start the countdown, which
        // updates mNumberProgressBar.
        init();
        AdsUtils.getSharedInstance().setupInterstitialAd(this);
        requestCheckUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (dialogUpdateVersion != null && dialogUpdateVersion.isShowing())
            dialogUpdateVersion.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen during the countdown stops it and closes the activity, so that
        // countdown never goes on to start MainActivity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            finish();
        }
    }

    public final void requestCheckUpdate() {
        // Offline skips the request entirely and goes straight to the permission routing.
        if (AppUtils.isOnline(this)) {
            String url = "https://config.example/config.json";
            JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url
                    , null, response -> {
                try {
                    String configApp = response.toString();
                    // The whole response is saved before the version fields are read, so a config
                    // missing those fields is still stored.
                    ConfigApp.getInstance(LoadingActivity.this)
                            .putConfigApp(configApp);

                    // A missing or mistyped version_code, version_name or require_update throws
                    // JSONException, which also falls through to checkFinishPermission.
                    int newCode = response.getInt("version_code");
                    String newName = response.getString("version_name");
                    boolean requireUpdate = response.getBoolean("require_update");
                    // 8 is the version code of this build
                    if (8 >= newCode) {
                        checkFinishPermission();
                    } else {
                        // Reached when the remote code is newer: a version_code of 9 exceeds 8 and
                        // lands here, while 8 or lower takes the branch above.
                        showDialogUpdateVersion(requireUpdate, newName);
                    }
                } catch (JSONException e) {
                    checkFinishPermission();
                }

            }, error -> checkFinishPermission());
            // A 5000 ms timeout with zero retries and no backoff means a slow server is given up
            // on after about five seconds, and the error listener moves on to
            // checkFinishPermission.
            mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    0,
                    0.0f));
            VolleySingleton.getInstance(this).addToRequestQueue(mJsonObjectRequest);
        } else {
            checkFinishPermission();
        }
    }

    public void showDialogUpdateVersion(boolean requireUpdate, String versionName) {
        dialogUpdateVersion = new Dialog(this);
        dialogUpdateVersion.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUpdateVersion.setContentView(R.layout.dialog_update_version);
        // Not cancelable, so back presses and outside touches cannot close it; only the buttons
        // do.
        dialogUpdateVersion.setCancelable(false);
        dialogUpdateVersion.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogUpdateVersion.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView btnUpdate = dialogUpdateVersion.findViewById(R.id.btnOK);
        TextView tvNewVersion = dialogUpdateVersion.findViewById(R.id.tvNewVersion);
        TextView btnLater = dialogUpdateVersion.findViewById(R.id.btnLater);
        ImageView imgIcon = dialogUpdateVersion.findViewById(R.id.img_icon_ups);
        View view = dialogUpdateVersion.findViewById(R.id.view1);
        // The icon shakes with no end; the dismiss listener set next is what stops the animation.
        YoYo.YoYoString shake = YoYo.with(Techniques.Shake)
                .duration(1000)
                .repeat(Animation.INFINITE)
                .playOn(imgIcon);
        dialogUpdateVersion.setOnDismissListener(dialog -> shake.stop());
        tvNewVersion.setText(getString(R.string.update_new_version) + ": " + versionName);
        // A required update hides the Later button and its divider view, leaving Update as the
        // only way out.
        if (requireUpdate) {
            btnLater.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            btnLater.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        btnUpdate.setOnClickListener(v -> {
            // Passes this app's own package name to openAppInGooglePlay, then closes both the
            // dialog and the splash screen.
            openAppInGooglePlay(getPackageName());
            dialogUpdateVersion.dismiss();
            finish();
        });
        btnLater.setOnClickListener(v -> {
            checkFinishPermission();
            dialogUpdateVersion.dismiss();
        });
        // A finishing activity gets no dialog and is sent to PermissionActivity instead.
        if (!isFinishing()) {
            dialogUpdateVersion.show();
        } else {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        }
    }

    public void checkFinishPermission() {
        // Each check must be anything other than PERMISSION_DENIED; if either is denied the user
        // is sent to PermissionActivity.
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_DENIED && hasReadPhoneStatePermission != PackageManager.PERMISSION_DENIED) {
            if (AppUtils.isOnline(this)) {
                // Runs for 3000 ms with a tick every 300 ms, and onTick maps elapsed time to 0–100
                // by dividing by 30: with 1500 ms left, (3000 - 1500) / 30 = 50.
                mCountDownTimer = new CountDownTimer(3000, 300) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int progress = (int) ((3000 - millisUntilFinished) / 30);
                        mNumberProgressBar.setProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        mNumberProgressBar.setProgress(100);
                        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                        // Only the online path sets show_ads; the offline path below starts
                        // MainActivity without this extra.
                        intent.putExtra("show_ads", true);
                        startActivity(intent);
                        finish();
                    }
                };
                mCountDownTimer.start();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        }
    }

    public void init() {
        // ButterKnife.bind finds LoadingActivity_ViewBinding and runs its constructor with this
        // activity and its window's decor view.
        ButterKnife.bind(this);
    }

}
