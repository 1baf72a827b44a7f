/*
 * Starts the app under Robolectric and checks what Application.onCreate has set up by the time the
 * test runs: exactly one notification channel, a registered broadcast receiver, a manifest
 * receiver for media button intents, the default uncaught exception handler and the shared HTTP
 * client.
 */
package com.ralverel.musicsearch.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import androidx.media.session.MediaButtonReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import crash.CrashHandler;
import net.HttpInitializer;

/** The process start: what Application.onCreate leaves in place before any screen opens. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void onCreateSetsUpChannelReceiversCrashHandlerAndClient() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertEquals(1, app.getSystemService(NotificationManager.class).getNotificationChannels().size());
        // The receiver the app keeps in its receiver field must be among those registered with the
        // context.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == app.receiver));
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName());
        // This is resolved through the package manager, so it checks the manifest: the first
        // receiver for a media button intent sent to this package is MediaButtonReceiver.
        assertEquals(MediaButtonReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(button, 0).get(0).activityInfo.name);
        assertSame(app, ((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).application);
        assertNotNull(HttpInitializer.client);
    }
}
