/*
 * Drives home's search view into the search-detail screen and checks that screen's list. The
 * search helper starts MainActivity, types into the search view and fires the search editor
 * action, leaving the nav host in host for each test to read. Result rows come from calling the
 * fragment's callbacks with hand-built JSON answers, not from the network. The exception is the
 * last test, which runs its own HTTP server to see what the row's more button requests and how a
 * failing answer is handled.
 */
package com.ralverel.musicsearch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.view.inputmethod.EditorInfo;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.search.SearchView;
import com.google.gson.Gson;
import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.DownloadActivityTestServer;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemMusicBinding;
import com.sun.net.httpserver.HttpServer;
import com.yysp.yysp.R;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import musicapi.MusicApiServer;
import request.HttpRequest;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailFragmentTest {

    private NavHostFragment host;

    /** Types text in home's search view and presses its done action. */
    private SearchView search(String text) {
        // Set here so the tests can reach the nav host after search returns.
        host = RefreshRecorder.host(AppTestSupport.startMain().get());
        SearchView view = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).binding.searchView;
        view.show();
        AppTestSupport.idle();
        view.getEditText().setText(text);
        // This goes to the editor action listener set on the edit text, as a keyboard's search key
        // would.
        view.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idle();
        return view;
    }

    @Test
    public void doneActionOpensSearchDetailWithTheTypedTitle() {
        // After the action the search view has closed and navigation has moved to search detail.
        assertEquals(SearchView.TransitionState.HIDDEN, search("jay").getCurrentTransitionState());
        assertEquals(R.id.searchDetailFragment, host.getNavController().getCurrentDestination().getId());
        SearchDetailFragment detail = (SearchDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("jay", detail.getArguments().getString("title"));
        // the subtitle the fragment gives its collapsing toolbar is shown
        assertEquals(detail.getString(R.string.app_name), detail.binding.toolbar.getSubtitle().toString());
    }

    @Test
    public void backFromSearchDetailShowsHomeThroughItsBinding() {
        search("jay");
        // Back goes through the activity's dispatcher, so the nav controller pops search detail
        // and returns to home.
        host.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The binding home holds must belong to the view now shown, not to one from before it was
        // navigated away from.
        assertSame(home.getView(), home.binding.getRoot());
    }

    /** One result row with its song id field and no image, as the search request's answer brings it. */
    private static String answer(String listKey, String id) {
        // Both the key and the value prefix come from decodeString; the value is that prefix
        // followed by id.
        HashMap<String, String> song = new HashMap<>();
        song.put(SearchDetailLoadCallback.decodeString("65726c70607b7167"), SearchDetailLoadCallback.decodeString("65726c706076") + id);
        // Serialises as an object whose listKey holds a one-element array of that row.
        return new Gson().toJson(Collections.singletonMap(listKey, Collections.singletonList(song)));
    }

    private static ItemMusicBinding row(SearchDetailFragment detail, int position) {
        return (ItemMusicBinding) ((BaseAdapter.BindingHolder) detail.binding.rv.findViewHolderForAdapterPosition(position)).binding;
    }

    @Test
    public void resultsShowAPlaceholderForARowWithoutImageAndLoadMoreAddsRows() throws Exception {
        search("jay");
        SearchDetailFragment detail = (SearchDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Handing the answer straight to the callback fills the list with one row without any
        // request.
        new SearchDetailLoadCallback(detail).onSuccess(200, answer(SearchDetailLoadCallback.decodeString("49697b756f706d"), "7"));
        AppTestSupport.idle();
        // the row without an image gets the placeholder icon
        DownloadActivityTestServer.waitFor(() -> {
            AppTestSupport.idle();
            return row(detail, 0).image.getDrawable() != null;
        });

        // The observer is registered just before the load-more answer, so it records only that
        // insertion.
        List<Integer> inserted = RefreshRecorder.insertions(detail.binding.rv);
        new PayloadFactory(detail).onSuccess(200, answer(PayloadFactory.decodeString(), "8"));
        // the list is told of one row inserted after the first
        assertEquals(Arrays.asList(1, 1), inserted);
    }

    @Test
    public void doneActionWithNothingTypedStaysHome() {
        // Empty text does not navigate: the view still closes and home stays the current
        // destination.
        assertEquals(SearchView.TransitionState.HIDDEN, search("").getCurrentTransitionState());
        assertEquals(R.id.homeFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void refreshAndLoadMoreEndInTheirFailurePathOnTheBlankUrl() {
        search("jay");
        SearchDetailFragment detail = (SearchDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The blank URL makes each request fail, so refresh and load-more each finish once with
        // false.
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(detail.binding.srl, true));
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(detail.binding.srl, false));
    }

    @Test
    public void moreButtonAsksTheServerForSourcesAndAFailingAnswerOnlyClosesTheLoadingDialog() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back for the API property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // home's playlists get an empty list; any other request is recorded and fails
        String homeKey = SearchResponseHandler.decodeListKey();
        byte[] home = ("{\"" + homeKey + "\":{\"" + homeKey + "\":[]}}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals(MusicApiServer.PLAYLIST_PATH)) {
                // Home's playlist request gets an empty list nested twice under its key, so home
                // loads with nothing in it.
                exchange.sendResponseHeaders(200, home.length);
                exchange.getResponseBody().write(home);
            } else {
                asked.add(exchange.getRequestURI().toString());
                // A length of -1 sends the 500 with no body.
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty(HttpRequest.API_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            search("jay");
            SearchDetailFragment detail = (SearchDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            // One row, with id 7, gives a more button to click.
            new SearchDetailLoadCallback(detail).onSuccess(200, answer(SearchDetailLoadCallback.decodeString("49697b756f706d"), "7"));
            AppTestSupport.idle();
            ItemMusicBinding row = row(detail, 0);
            assertEquals(detail.getString(R.string.fragments_more), row.more.getText().toString());

            // Requests made while opening the screen are dropped, so the count below covers only
            // the click.
            asked.clear();
            row.more.performClick();
            // Right after the click, the latest dialog is the loading dialog the click opened.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Waits until the failed answer has closed the dialog.
            DownloadActivityTestServer.waitFor(() -> !loading.isShowing());
            assertEquals(1, asked.size());
            assertFalse(loading.isShowing());
            // It is still the latest dialog, so the failure opened no other one.
            assertSame(loading, ShadowDialog.getLatestDialog());
        } finally {
            // Restored in finally, so a failing assertion does not leave later tests pointed at a
            // stopped server.
            System.clearProperty(HttpRequest.API_PROPERTY);
            server.stop(0);
        }
    }
}
