package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.pridalio.notice.ToastManager;

import java.net.ServerSocket;

import obj.tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Example, not a test (surefire's default run leaves it out): calls each public helper of obj.tools
 * and com.pridalio.notice.ToastManager on an activity and input it makes, and prints what came back.
 * Run: mvn -q test -Dtest=ToolsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolsExample {

    @Test
    public void run() throws Exception {
        // A bare activity on a plain Application, so the app's own startup does not run.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Tags use the 〈 〉 brackets; 开 is the value bols reads as on.
        String config = "〈notice〉 Hello there 〈/notice〉〈switch〉开〈/switch〉";
        System.out.println("qzj(config, \"notice\") = " + tools.qzj(config, "notice"));
        System.out.println("bols(config, \"switch\") = " + tools.bols(config, "switch"));
        System.out.println("bols(config, \"notice\") = " + tools.bols(config, "notice"));

        tools.jump("https://example.org/page", activity);
        System.out.println("jump(...) started " + shadowOf(activity).getNextStartedActivity());

        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("kept open").create();
        dialog.show();
        tools.jzgb(dialog);
        System.out.println("jzgb(dialog): isShowing() = " + dialog.isShowing());

        // The notice is fetched through a proxy on this machine that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        // The socket closed at the end of the try block, so nothing listens on the proxy port and
        // the fetch fails.
        ToastManager.toast(activity);
        // The sleep gives a background fetch time to end before the main looper runs what it
        // posted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast(activity): toast shown = " + ShadowToast.getTextOfLatestToast());
    }
}
