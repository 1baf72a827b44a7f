package com.ralverel.musicsearch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ralverel.musicsearch.notification.MediaService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** What the tests share: Robolectric's bindService answered by the app's real MediaService. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Creates MediaService and hands its binder to bindService calls for it (a device does this). */
    public static ServiceController<MediaService> bindMediaService() {
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), MediaService.class);
        // The action must be the one the media browser binds with, or the registered binder is not
        // returned for its bindService call.
        Intent intent = new Intent("android.media.browse.MediaBrowserService").setComponent(component);
        ServiceController<MediaService> service = Robolectric.buildService(MediaService.class, intent).create();
        // This must be registered before the activity binds, which is why startMain calls it
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, component, service.get().onBind(intent));
        return service;
    }

    /** MainActivity started and resumed with the media service bound, the main looper run. */
    public static ActivityController<MainActivity> startMain() {
        bindMediaService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() leaves posted work, such as the service connection, pending. Idling for 500 ms
        // runs it.
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
