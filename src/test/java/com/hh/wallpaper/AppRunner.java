package com.hh.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.WallpaperServer;

/**
 * Plays Android's part for the app under Robolectric: the replacement server on a free port with
 * the app pointed at it, the activity stack (a started activity comes on top, a finished one goes),
 * time on the main looper, and a user who allows every permission the app asks for.
 */
public class AppRunner {
    public final WallpaperServer server;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    public AppRunner() throws Exception {
        this(new WallpaperServer());
    }

    public AppRunner(WallpaperServer server) throws Exception {
        this.server = server;
        System.setProperty("wallpaper.server", "http://127.0.0.1:" + server.start(0));
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Starts the manifest's launcher activity, as tapping the app's icon does, and runs the app.
     */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).stop();
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the app's own code run for about the given time on the main looper's clock, waiting for
     * the server's answers, and follows the activities that it starts and finishes.
     */
    public Activity run(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            answerPermissions();
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                    start(next);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    // As Android does: the finishing activity pauses, the one below resumes, then
                    // the finishing one stops and goes.
                    stack.remove(i);
                    controller.pause();
                    if (i == stack.size() && i > 0) stack.get(i - 1).resume();
                    controller.stop().destroy();
                }
            }
        }
        return top();
    }

    /**
     * Runs the app until the condition holds, for as long as the server takes to answer (at most a
     * minute of real time), and answers whether it holds.
     */
    public boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(200);
        }
        return condition.getAsBoolean();
    }

    private void answerPermissions() {
        for (ActivityController<? extends Activity> controller : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                shadowOf(app()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
        }
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        server.stop();
    }
}
