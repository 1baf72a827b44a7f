package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.MainActivity;

import musicapi.MusicApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way the launcher does, not a test (surefire's default run leaves it out):
 * the stand-in music API on a free port, the manifest's launcher activity started with the
 * launcher's intent (Robolectric has run Application.onCreate), the main looper run; prints the
 * screen's texts, dialogs included, and writes a PNG of the window to target/start.png.
 * With -Dstart=main it starts MainActivity instead, as RequestCallback does after the launcher's
 * config request, with the media service bound.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart=main]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MusicApiServer server = new MusicApiServer();
        // Set before any activity starts, so the app's first requests go to this server.
        System.setProperty("musicsearch.api", server.baseUrl());
        try {
            Activity activity;
            if ("main".equals(System.getProperty("start"))) {
                // as RequestCallback does once a config answer arrives, the media service bound
                AppTestSupport.bindMediaService();
                activity = Robolectric.buildActivity(MainActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            } else {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
                // The launcher activity is resolved from the manifest; get(0) throws if none
                // matches.
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(launcher, 0).get(0);
                // An explicit class name, so the intent names the activity actually started.
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                activity = Robolectric.buildActivity(
                        Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            }
            // 20 rounds of 100 ms looper time plus 100 ms real sleep, about 2 s of each, let
            // background requests answer and their posted work run.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            System.out.println("== " + activity.getClass().getName());
            printTexts(activity.findViewById(android.R.id.content));
            View root = activity.getWindow().getDecorView();
            // Math.max(1, ...) since createBitmap rejects a zero width or height, as a decor view
            // not laid out has.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            // Each dialog is a window of its own: drawn over the screen, dimmed behind, centred.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("== dialog");
                    printTexts(dialog.findViewById(android.R.id.content));
                    drawDialog(dialog, canvas, bitmap.getWidth(), bitmap.getHeight());
                }
            }
            // Drains every intent the activity started.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("== started " + started);
            }
            // A path relative to the working directory; target/ must already exist.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void drawDialog(Dialog dialog, Canvas canvas, int width, int height) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            // dimAmount scales to alpha: 0.6 gives 153.
            canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
        }
        View decor = dialog.getWindow().getDecorView();
        // Only a positive width is exact pixels; MATCH_PARENT and WRAP_CONTENT are negative and
        // fall back to at most the screen width.
        int widthSpec = params.width > 0 ? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        decor.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        // Saved and restored so this dialog's translation does not move what is drawn after it.
        canvas.save();
        // Centred: a 400-wide dialog on a 1080-wide screen starts at x 340.
        canvas.translate((width - decor.getWidth()) / 2f, (height - decor.getHeight()) / 2f);
        decor.draw(canvas);
        canvas.restore();
    }

    /** Prints each visible text; a view that shows no text and holds none is named in brackets. */
    private static void printTexts(View view) {
        // A view not VISIBLE is skipped with all its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
        } else if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
