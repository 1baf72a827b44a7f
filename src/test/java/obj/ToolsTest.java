/*
 * Checks the tag helpers of tools on small tagged strings, and that jump survives an intent no
 * activity can open.
 */
package obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Their caller is another program, so they run on a plain application.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolsTest {

    @Test
    public void qzjReadsTheTextBetweenTheTagsTrimmed() {
        // The markers are 〈t〉 and 〈/t〉; text outside them is dropped and the spaces inside are
        // trimmed.
        assertEquals("hello", tools.qzj("a〈t〉 hello 〈/t〉b", "t"));
    }

    @Test
    public void aTextWithoutTheTagHasNothingOfIt() {
        // With no tag present the result is the empty string, not null.
        assertEquals("", tools.qzj(" plain text ", "t"));
        // another tag's on marker does not switch this one on
        assertFalse(tools.bols("〈o〉开〈/o〉", "s"));
    }

    @Test
    public void bolsIsOnlyTrueForTheOnMarker() {
        // Only 开 between the tags gives true; 关 and any other text give false.
        assertTrue(tools.bols("〈s〉开〈/s〉", "s"));
        assertFalse(tools.bols("〈s〉关〈/s〉", "s"));
        assertFalse(tools.bols("〈s〉maybe〈/s〉", "s"));
    }

    @Test
    public void jumpToAUrlNothingCanOpenIsCaught() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes startActivity throw ActivityNotFoundException when nothing resolves the intent, so
        // the test passes only if jump catches it and starts nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        tools.jump("nothing-opens-this://here", activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
