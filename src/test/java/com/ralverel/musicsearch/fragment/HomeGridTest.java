/*
 * Runs the home screen against a local MusicApiServer and checks its playlist grid. Each test
 * starts a fresh server and points the app at it through the HttpRequest.API_PROPERTY system
 * property; the teardown clears that property before stopping the server. The 2000dp-tall screen
 * lets the header and all six cards be laid out together, so findViewHolderForAdapterPosition
 * returns a holder for every position read. Answers arrive off the main thread, so tests poll with
 * waitFor, idling the looper until the answer has been applied.
 */
package com.ralverel.musicsearch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemHomeHeaderBinding;
import com.ralverel.musicsearch.databinding.ItemHomeSonglistBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import musicapi.MusicApiServer;
import net.HttpInitializer;
import request.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's grid of recommended playlists, answered by the stand-in music API. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeGridTest {
    private MusicApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new MusicApiServer();
        // Set before the activity starts, so its first playlist request goes to this server.
        System.setProperty(HttpRequest.API_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpRequest.API_PROPERTY);
        server.stop();
    }

    private static RecyclerView homeGrid(MainActivity activity) {
        // At launch the nav host's primary fragment is HomeFragment; get() throws if the activity
        // holds no NavHostFragment.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NavHostFragment).findFirst().get();
        Fragment home = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return ((HomeFragment) home).binding.newRv;
    }

    private static BaseAdapter.BindingHolder holder(RecyclerView grid, int position) {
        return (BaseAdapter.BindingHolder) grid.findViewHolderForAdapterPosition(position);
    }

    /** Idles the main looper until done holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) {
        // Gives up silently after ten seconds; the assertions that follow then report what is
        // missing.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            AppTestSupport.idle();
        }
        // One more idle runs any work posted by the step that made done true.
        AppTestSupport.idle();
    }

    @Test
    public void gridShowsOneCardPerEntryNewestFirst() {
        RecyclerView grid = homeGrid(AppTestSupport.startMain().get());
        // The adapter is set only once the playlist answer arrives, so a non-null adapter means
        // the list is filled.
        waitFor(() -> grid.getAdapter() != null);

        // order=new, pn=1, rn=99: all six catalogue entries, newest date first, after the header.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(7, grid.getAdapter().getItemCount());
        assertTrue(holder(grid, 0).binding instanceof ItemHomeHeaderBinding);
        List<String> counts = new ArrayList<>();
        for (int i = 1; i < 7; i++) {
            counts.add(((ItemHomeSonglistBinding) holder(grid, i).binding).name.getText().toString());
        }
        assertEquals(Arrays.asList("67075", "91344", "33480", "48210", "15020", "120560"), counts);
    }

    @Test
    public void serverDownLeavesHomeEmpty() {
        server.stop();
        RecyclerView grid = homeGrid(AppTestSupport.startMain().get());
        // With the server stopped the call fails; once the client's dispatcher has no running
        // calls, that failure has been handled.
        waitFor(() -> HttpInitializer.client.dispatcher().runningCallsCount() == 0);

        // A failed request leaves the adapter unset and no rows laid out.
        assertNull(grid.getAdapter());
        assertEquals(0, grid.getChildCount());
    }
}
