/*
 * Checks that ToastManager shows no toast and writes no last_toast_date.txt into the activity's
 * files folder when its answer is unusable. One test lets the real fetch fail, waits for the
 * background threads it started to end, then runs the main looper. The other test hands
 * showResponse a page without the marks directly.
 */
package com.pridalio.notice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// Their caller is another program, so they run on a plain application.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToastManagerTest {

    @Test
    public void aFailedFetchShowsNothingAndSavesNoDate() throws Exception {
        // The fetch goes through a proxy on this machine that nothing listens on, so it fails here.
        int closedPort;
        // Port 0 makes the system pick a free port; the socket closes right away, leaving that
        // port with no listener for the proxy settings below.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Both schemes are set, so whichever one the fetch uses reaches the dead proxy.
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(closedPort));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The thread count before the call; the loop below waits up to 100 × 50 ms = 5 s for the
        // count to drop back.
        int threads = Thread.activeCount();
        ToastManager.toast(activity);
        for (int i = 0; i < 100 && Thread.activeCount() > threads; i++) {
            Thread.sleep(50);
        }
        // Runs what a background thread posted to the main looper, so a toast would exist by the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(new File(activity.getFilesDir(), "last_toast_date.txt").exists());
    }

    @Test
    public void anAnswerWithoutTheMarksShowsNothingAndSavesNoDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Skips the network and feeds the answer straight to the code that reads it.
        ToastManager.showResponse("<html>maintenance</html>", activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(new File(activity.getFilesDir(), "last_toast_date.txt").exists());
    }
}
