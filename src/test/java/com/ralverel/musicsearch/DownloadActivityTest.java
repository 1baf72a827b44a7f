/*
 * Drives the downloads screen against a fresh DownloadActivityTestServer per test. tearDown's
 * close waits out running tasks and clears Aria's tasks, so each test starts with none. The server
 * sends half the file and holds the rest until release(), which lets a test see a row mid-download
 * and then finished. The last test only checks that MainActivity's search bar opens this screen.
 */
package com.ralverel.musicsearch;

import static com.ralverel.musicsearch.DownloadActivityTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.yysp.yysp.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /**
     * The application context every Aria call here is made with.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private DownloadActivityTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new DownloadActivityTestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void listsTheTaskAriaHolds() {
        DownloadActivity activity = server.openScreen(app);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("song.mp3", DownloadActivityTestServer.row(activity).name.getText().toString());
    }

    @Test
    public void rowFollowsAriasEventsToCompletion() {
        DownloadActivity activity = server.openScreen(app);
        // the server holds the second half: Aria's running event moves the row off 0 %
        waitFor(() -> DownloadActivityTestServer.row(activity).progressBar.getProgress() > 0);
        // Below 100 because the server still holds the second half.
        assertTrue(DownloadActivityTestServer.row(activity).progressBar.getProgress() < 100);
        assertEquals(View.VISIBLE, DownloadActivityTestServer.row(activity).progressBar.getVisibility());
        server.release();
        // The row hides its bar once the task is done, which is what this waits for.
        waitFor(() -> DownloadActivityTestServer.row(activity).progressBar.getVisibility() == View.INVISIBLE);
        assertEquals(100, DownloadActivityTestServer.row(activity).progressBar.getProgress());
        // The saved file holds all SIZE = 300 × 1024 = 307200 bytes.
        assertEquals(DownloadActivityTestServer.SIZE, new File(Aria.download(app).getFirstDownloadEntity(server.url).getFilePath()).length());
    }

    @Test
    public void menuClearsAllTasksAndKeepsTheFiles() {
        // Released before opening, so the task can run straight to the end.
        server.release();
        DownloadActivity activity = server.openScreen(app);
        File file = new File(Aria.download(app).getFirstDownloadEntity(server.url).getFilePath());
        // State 1 is the one Aria reports once a released task has finished.
        waitFor(() -> Aria.download(app).getFirstDownloadEntity(server.url).getState() == 1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the toolbar menu item with id 0, the clear-all item.
        toolbar.getMenu().performIdentifierAction(0, 0);
        waitFor(() -> !Aria.download(app).taskExists(server.url));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Clearing the tasks leaves the downloaded file on disk.
        assertTrue(file.exists());
    }

    @Test
    public void homeSearchBarDownloadsItemOpensTheDownloadsScreen() {
        MainActivity main = AppTestSupport.startMain().get();
        Toolbar searchBar = main.findViewById(R.id.search_bar);
        // performIdentifierAction returns true only if the item was found and handled.
        assertTrue(searchBar.getMenu().performIdentifierAction(R.id.action_down, 0));
        assertEquals(DownloadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
