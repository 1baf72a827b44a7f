/*
 * Each test starts with Home showing its grid filled from the local server: position 0 is the
 * header, position 1 is the one playlist row. Setup points HttpRequest at the server through its
 * system property, starts MainActivity, then polls until the row at position 1 is bound. The tests
 * then navigate from the header's buttons and the row, check the favourites dialog's empty-name
 * error, and drive HomeAddCallback directly.
 */
package com.ralverel.musicsearch.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.DialogEditBinding;
import com.ralverel.musicsearch.databinding.ItemHomeHeaderBinding;
import com.ralverel.musicsearch.fragment.HomeFragment;
import com.ralverel.musicsearch.fragment.SearchResponseHandler;
import com.sun.net.httpserver.HttpServer;
import com.yysp.yysp.R;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import request.HttpRequest;

/**
 * Home's grid as the app fills it: its one open URL (the recommended playlists) answered by a
 * server on this machine with one playlist, the list key named by the app's own method.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdapterTest {
    private HttpServer server;
    private NavHostFragment host;
    private RecyclerView grid;

    @Before
    public void openHomeWithOnePlaylist() throws Exception {
        // Port 0 takes any free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String key = SearchResponseHandler.decodeListKey();
        // The list key nested twice around a list of one object, which becomes the playlist row at
        // position 1.
        byte[] body = ("{\"" + key + "\":{\"" + key + "\":[{\"\":\"7\"}]}}").getBytes(StandardCharsets.UTF_8);
        // Every path gets the same body, so whichever URL the app builds is answered.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The app's request base points at this server; stopServer clears it again.
        System.setProperty(HttpRequest.API_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        MainActivity activity = AppTestSupport.startMain().get();
        host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NavHostFragment).findFirst().get();
        // HomeFragment is the nav host's shown screen after startMain, and newRv is its grid.
        grid = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).binding.newRv;
        // Polls up to 100 times, sleeping 50 ms and then running the looper, until the answer has
        // been bound to the row.
        for (int i = 0; i < 100 && grid.findViewHolderForAdapterPosition(1) == null; i++) {
            Thread.sleep(50);
            AppTestSupport.idle();
        }
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpRequest.API_PROPERTY);
        server.stop(0);
    }

    private ItemHomeHeaderBinding header() {
        // Position 0 is always the header row.
        return (ItemHomeHeaderBinding) ((BaseAdapter.BindingHolder) grid.findViewHolderForAdapterPosition(0)).binding;
    }

    /** A finger's tap on the middle of the view as the window shows it: a view of no size is missed. */
    private static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates, since the root view hit-tests in window space.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root so the touch goes through normal hit-testing; the up comes 100 ms after
        // the down.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    private int destination() {
        // Runs the looper first, so a pending navigation has committed.
        AppTestSupport.idle();
        return host.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void headerNewButtonOpensPlayListAll() {
        tap(header().newGo);
        assertEquals(R.id.playListAllFragment, destination());
    }

    @Test
    public void playlistRowOpensPlayListDetail() {
        // A click on the row's item view rather than a tap on it.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.id.playListDetailFragment, destination());
    }

    @Test
    public void favouritesAddDialogShowsAnErrorOnAnEmptyNameAndSendsAFilledOne() {
        tap(header().likeGo);
        AppTestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout field = dialog.findViewById(R.id.textInputLayout);
        // With the name still empty, the field shows an error and the dialog stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(field.isErrorEnabled());
        assertTrue(dialog.isShowing());

        // A filled name, so the next click sends the add request and closes the dialog.
        field.getEditText().setText("42");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        // The add request's URL is blank: it ends in HomeAddCallback's failure toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anAddAnswerWithoutItsDataShowsTheFailureToast() {
        // A dialog binding inflated on its own stands in for the add dialog.
        DialogEditBinding edit = DialogEditBinding.inflate(LayoutInflater.from(grid.getContext()));
        edit.textInputEditText.setText("42");
        // Driving the callback directly skips the request.
        HomeAddCallback callback = new HomeAddCallback((HomeAdapter) grid.getAdapter(), edit);
        // An answer of {} has no data, which ends in the failure toast.
        callback.onSuccess(200, "{}");
        String shown = ShadowToast.getTextOfLatestToast();
        callback.onFailure(null);
        // A failure shows the same text as an answer without data.
        assertEquals(ShadowToast.getTextOfLatestToast(), shown);
    }
}
