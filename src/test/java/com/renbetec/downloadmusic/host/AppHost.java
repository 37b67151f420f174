/*
 * start builds the host and brings up the catalogue server, a MediaStore provider, the manifest's
 * providers and one instance of each app service. After each action the caller goes through
 * settle. settle idles the main looper, then hands out started services, starts the next activity,
 * answers permission requests and tears down finished activities, looping until a round changes
 * nothing. advance and waitFor move the looper clock in 20 ms steps and draw frames in between.
 * stop must be called at the end.
 */
package com.renbetec.downloadmusic.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renbetec.downloadmusic.utils.ConfigApp;

import catalogue.CatalogueServer;
import mediastore.MediaStoreProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What Android does around the app, done under Robolectric, and no more: the catalogue and
 * MediaStore stand-ins, a media-info answer for MediaPlayer, the activity stack (each started
 * activity is built and set up, the one below paused and stopped, finished ones destroyed), the
 * app's services (one instance each, handed their start intents and answering bindService), the
 * user's "allow" on every permission request, and screenshots.
 */
public class AppHost {
    /** Every media source plays this long. */
    public static final int MEDIA_MS = 180000;

    /**
     * An activity on the host's stack, with the lifecycle state the host last drove it to. The
     * flags keep pause, stop and resume from reaching the controller twice.
     */
    public static class Screen {
        public final ActivityController<? extends Activity> controller;
        public boolean paused, stopped;

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public CatalogueServer catalogue;
    public final ArrayList<Screen> stack = new ArrayList<>();
    public final LinkedHashMap<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Started intents no activity of the app handles (store links, system settings). */
    public final ArrayList<Intent> outside = new ArrayList<>();
    /**
     * Requests already answered. getLastRequestedPermission keeps returning the last request, so
     * without this set the same request would be answered on every settle.
     */
    public final HashSet<Object> answered = new HashSet<>();
    /**
     * Start ids for onStartCommand, counting up from 1 across all services.
     */
    public int startId;
    /**
     * Reused from frame to frame while the window size stays the same.
     */
    Bitmap frame;
    /** Told of each screen once it is up (the start command takes its picture). */
    public Consumer<Activity> shown = activity -> { };

    public static AppHost start() {
        AppHost host = new AppHost();
        // A new process: the one app singleton that keeps its first context is dropped.
        ConfigApp.sInstance = null;
        host.catalogue = CatalogueServer.start();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Every data source reports 180000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
        try {
            PackageInfo info = host.app.getPackageManager().getPackageInfo(host.app.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
            // Android creates the manifest's content providers when the process starts; Robolectric does not.
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
            // Robolectric cannot create a service at bindService time, so the app's services are
            // created up front and every bindService gets the binder of that one instance. They are
            // not destroyed on stopSelf (in these flows a screen is still bound to them then).
            for (ServiceInfo service : info.services) {
                // Services from other packages in the manifest are left to Robolectric.
                if (service.name.startsWith(host.app.getPackageName())) {
                    host.service(Class.forName(service.name).asSubclass(Service.class));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return host;
    }

    /** Launches an activity as the launcher would and follows what it starts. */
    public void launch(Class<? extends Activity> cls) {
        // The intent is only recorded here; settle then builds the activity and follows whatever
        // it starts.
        app.startActivity(new Intent(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public <T extends Service> T service(Class<T> cls) {
        // Each class is created once. The binder from that first onBind is registered for the
        // plain class intent, so later bindService calls with that intent reach the same instance.
        ServiceController<? extends Service> controller = services.get(cls);
        if (controller == null) {
            Intent intent = new Intent(app, cls);
            controller = Robolectric.buildService(cls, intent).create();
            services.put(cls, controller);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, cls), controller.get().onBind(intent));
        }
        return cls.cast(controller.get());
    }

    /** Runs the main looper and follows started services, activities, finishes and permission requests until all is still. */
    public void settle() {
        // Each round runs every step in this order. If 100 rounds all change something, the app is
        // looping, and the method throws instead of hanging.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = startServices();
            // |= does not short-circuit, so every step runs in each round.
            moved |= startActivity();
            moved |= grantPermissions();
            moved |= finishActivities();
            if (!moved) {
                return;
            }
        }
        throw new IllegalStateException("the app keeps starting screens");
    }

    /** Lets the clock run on (timers, delayed posts, frames), following what happens. */
    public void advance(long ms) {
        // Works in 20 ms slices: 500 ms gives 25 rounds of idle, draw and settle. The last slice
        // is cut to what remains, so 50 ms gives 20, 20 and 10.
        for (long done = 0; done < ms; done += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, ms - done)));
            frame();
            settle();
        }
    }

    /** Draws the top screen as the display does each frame (views that move while drawn: drawers, scrollers). */
    void frame() {
        View decor = top() == null ? null : top().getWindow().getDecorView();
        // Skipped until layout has given the window a size.
        if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
            if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            }
            decor.draw(new Canvas(frame));
        }
    }

    /**
     * Waits until the condition holds, the app's background threads running in real time and the
     * main looper's clock keeping pace.
     */
    public void waitFor(String what, BooleanSupplier condition) {
        // The limit is 20 seconds of real time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " on " + top());
            }
            try {
                // The real sleep lets background threads make progress; the looper clock then
                // moves by the same 20 ms, so delayed posts keep pace.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
        }
    }

    /** A tap on a view the user can see. */
    public void click(View view) {
        // performClick works on a hidden view too, so this check keeps taps to what a user could
        // see.
        if (!view.isShown()) {
            throw new AssertionError("not on screen: " + view);
        }
        view.performClick();
        settle();
    }

    /** The back key on the top screen. */
    public void back() {
        // Calls the activity directly; no key event is dispatched.
        top().onBackPressed();
        settle();
    }

    boolean startServices() {
        boolean moved = false;
        Intent intent;
        // Drains every queued start, in order.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Robolectric lists bindService intents here too; the app starts its services only
            // with an action.
            if (intent.getAction() == null) {
                continue;
            }
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Delivered straight to the single instance from service(), which creates it if
                // the manifest loop did not.
                service(cls).onStartCommand(intent, 0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            moved = true;
        }
        return moved;
    }

    boolean startActivity() {
        // One activity per call; the settle loop picks up the rest.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        ComponentName component = intent.getComponent();
        // An intent with no component is recorded and otherwise ignored, but it still counts as a
        // change.
        if (component == null) {
            outside.add(intent);
            return true;
        }
        Class<? extends Activity> cls;
        ActivityInfo info;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A singleTask activity already on the stack is reused instead of being stacked twice.
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < stack.size(); i++) {
                Screen screen = stack.get(i);
                if (screen.controller.get().getClass() == cls && !screen.controller.get().isFinishing()) {
                    // The existing one comes to the front with the new intent; those above it go.
                    for (int j = stack.size() - 1; j > i; j--) {
                        stack.get(j).controller.get().finish();
                    }
                    // The finished screens are torn down now, so the reused screen is on top
                    // before it gets the intent.
                    finishActivities();
                    pause(screen);
                    screen.controller.newIntent(intent);
                    resume(screen);
                    return true;
                }
            }
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            pause(below);
        }
        // setup runs create, start, post-create, resume and visible on the new activity.
        Screen screen = new Screen(Robolectric.buildActivity(cls, intent).setup());
        stack.add(screen);
        // A translucent screen leaves the one below paused but not stopped, since the one below
        // stays visible.
        if (below != null && !translucent(screen.controller.get())) {
            stop(below);
        }
        // Idles once more so that work the new screen posted while starting runs before the shown
        // hook sees it.
        shadowOf(Looper.getMainLooper()).idle();
        shown.accept(screen.controller.get());
        return true;
    }

    boolean finishActivities() {
        boolean moved = false;
        // Walks from the top down so removals do not shift indices still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            pause(screen);
            // The new top resumes only when the top itself goes; a finishing screen lower down is
            // removed without touching the top.
            if (wasTop && !stack.isEmpty()) {
                resume(stack.get(stack.size() - 1));
            }
            // The next screen resumes before the old one is stopped and destroyed.
            stop(screen);
            screen.controller.destroy();
            moved = true;
        }
        return moved;
    }

    /** The user allows whatever a screen asks for. */
    boolean grantPermissions() {
        boolean moved = false;
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                // The grant is recorded first, so permission checks inside the result callback
                // already see it.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so every permission
                // is reported granted.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                moved = true;
            }
        }
        return moved;
    }

    void pause(Screen screen) {
        if (!screen.paused) {
            screen.controller.pause();
            screen.paused = true;
        }
    }

    void stop(Screen screen) {
        if (!screen.stopped) {
            screen.controller.stop();
            screen.stopped = true;
        }
    }

    void resume(Screen screen) {
        // A stopped screen is restarted before it is resumed.
        if (screen.stopped) {
            screen.controller.restart();
            screen.stopped = false;
        }
        if (screen.paused) {
            screen.controller.resume();
            screen.paused = false;
        }
    }

    static boolean translucent(Activity activity) {
        // Reads windowIsTranslucent from the activity's theme; false when it is not set.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    /** The top screen, with any dialog shown over it, as target/screens/NAME.png. */
    public File screenshot(String name) {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                // The whole picture is dimmed before each shown dialog, and the dialog's window is
                // then centred on it.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory, and a repeated name overwrites the
        // earlier picture.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Closes every screen and service, as the process ending would. */
    public void stop() {
        try {
            // Top first; each screen goes through pause and stop before destroy, and the flags
            // skip steps already done.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen screen = stack.get(i);
                pause(screen);
                stop(screen);
                screen.controller.destroy();
            }
            stack.clear();
            for (ServiceController<? extends Service> controller : services.values()) {
                controller.destroy();
            }
            services.clear();
        } finally {
            // In finally so the server is stopped and sticky events cleared even if a destroy
            // throws, and the next host starts without them.
            catalogue.stop();
            EventBus.getDefault().removeAllStickyEvents();
        }
    }
}
