/*
 * Drives the app through AppHost. The shown hook numbers and captures each screen as it comes up.
 * The app is launched from StartActivity, waits follow its real background work, and each
 * permission page is passed by tapping its allow button until MainActivity is on top. The host is
 * stopped in finally, so the catalogue server and services close even when a wait times out.
 */
package com.renbetec.downloadmusic;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.adapter.PagerAdapter;
import com.renbetec.downloadmusic.host.AppHost;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.permission.PermissionActivity;
import com.renbetec.downloadmusic.ui.activity.plash.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=StartHarness): runs the app from its launcher screen in
 * the host and writes a picture of each screen reached to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHarness {

    @Test
    public void startToMainScreen() {
        AppHost host = AppHost.start();
        try {
            // The count is held in an array so the lambda can raise it; it numbers the pictures in
            // the order the screens appeared.
            int[] count = {0};
            // Every screen of the app that comes up with a layout (StartActivity has none).
            host.shown = activity -> {
                ViewGroup content = activity.findViewById(android.R.id.content);
                // Activities outside the app's package are not pictured.
                if (content.getChildCount() > 0 && activity.getClass().getName().startsWith(host.app.getPackageName())) {
                    host.screenshot(++count[0] + "-" + activity.getClass().getSimpleName());
                }
            };
            host.launch(StartActivity.class);
            // The loading screen asks the remote config (unreachable here), whose failure leads on.
            host.waitFor("the permission screen", () -> host.top() instanceof PermissionActivity);
            // Each page asks for its permission when tapped; the host allows it.
            for (int page = 2; host.top() instanceof PermissionActivity; page++) {
                host.click(allowButton((PermissionActivity) host.top()));
                if (host.top() instanceof PermissionActivity) {
                    host.screenshot(count[0] + "-PermissionActivity-page" + page);
                }
            }
            assertTrue(host.top() instanceof MainActivity);
            MainActivity main = (MainActivity) host.top();
            RecyclerView trending = main.findViewById(R.id.rvTrending);
            host.waitFor("the trending list", () -> trending.getAdapter() != null && trending.getAdapter().getItemCount() > 0);
            // Half a second of frames lets delayed posts and animations run before the last
            // picture.
            host.advance(500);
            host.screenshot(++count[0] + "-MainActivity-trending");
        } finally {
            host.stop();
        }
    }

    /** The button of the page shown. */
    public static Button allowButton(PermissionActivity activity) {
        // The lookup goes through the current page's fragment, since every page has its own button
        // with the same id.
        PagerAdapter pages = (PagerAdapter) activity.viewPager.getAdapter();
        return pages.getItem(activity.viewPager.getCurrentItem()).getView().findViewById(R.id.btn_check_per);
    }
}
