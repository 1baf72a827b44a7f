/*
 * Checks DownAdapter's row on the downloads screen against a local DownloadActivityTestServer,
 * fresh per test and closed after it. The row button stops a running task, resumes a stopped one
 * and, on a complete task, opens nothing here. A long press opens a delete dialog: its positive
 * button removes the task and keeps the file, and its negative button removes both. The state
 * numbers are those these tests reach: 4 while the server holds the second half, 2 after the
 * button stops the task, 1 once the file is complete.
 */
package com.ralverel.musicsearch.adapter;

import static com.ralverel.musicsearch.DownloadActivityTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.ralverel.musicsearch.DownloadActivity;
import com.ralverel.musicsearch.DownloadActivityTestServer;
import com.ralverel.musicsearch.databinding.ItemDownBinding;
import com.yysp.yysp.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownAdapterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DownloadActivityTestServer server;
    private DownloadActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new DownloadActivityTestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Downloads screen opened on one task added through Aria; waits for the task's given state. */
    private void open(int state) {
        // Adds one task through Aria and waits until the screen shows its row.
        activity = server.openScreen(app);
        waitFor(() -> entityState() == state);
    }

    private RecyclerView rv() {
        return activity.findViewById(R.id.rv);
    }

    private ItemDownBinding row() {
        return DownloadActivityTestServer.row(activity);
    }

    /** The state of the entity the row shows. */
    private int entityState() {
        // Reads the adapter's own entity, which is updated from Aria's events rather than from
        // Aria's stored copy.
        return ((DownAdapter) rv().getAdapter()).data.get(0).getState();
    }

    private File file() {
        return new File(Aria.download(app).getFirstDownloadEntity(server.url).getFilePath());
    }

    @Test
    public void buttonStopsARunningTaskAndResumesAStoppedOne() {
        // Not released, so the task stays running on the held second half.
        open(4);
        row().button.performClick();
        waitFor(() -> entityState() == 2);
        // Aria stores the stopped state a moment after it reports it
        waitFor(() -> Aria.download(app).getFirstDownloadEntity(server.url).getState() == 2);
        // Released before resuming, so the resumed task can finish.
        server.release();
        row().button.performClick();
        waitFor(() -> entityState() == 1);
        // The resumed download ends with all 307200 bytes.
        assertEquals(DownloadActivityTestServer.SIZE, file().length());
    }

    @Test
    public void buttonOnACompleteTaskOpensNothingWithoutAFileProvider() {
        // the provider authority's suffix and the intent's action are blank literals: the open fails and is caught
        server.release();
        // Released first so the task completes before the button is pressed.
        open(1);
        row().button.performClick();
        // No activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private AlertDialog longPressRow() {
        row().cardview.performLongClick();
        // The dialog shows after the long press is handled, so this polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteDialogPositiveRemovesTheTaskAndKeepsTheFile() {
        server.release();
        open(1);
        File file = file();
        AlertDialog dialog = longPressRow();
        // Positive removes the task; the file is checked after.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !Aria.download(app).taskExists(server.url));
        assertFalse(dialog.isShowing());
        assertEquals(0, rv().getAdapter().getItemCount());
        assertTrue(file.exists());
    }

    @Test
    public void deleteDialogNegativeRemovesTheTaskAndItsFile() {
        server.release();
        open(1);
        File file = file();
        longPressRow().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits for both, since the task and the file go at different moments.
        waitFor(() -> !Aria.download(app).taskExists(server.url) && !file.exists());
        assertEquals(0, rv().getAdapter().getItemCount());
    }
}
