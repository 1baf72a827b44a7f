/*
 * Drives MainActivity's two bottom sheets and its player buttons through real clicks and back
 * presses. The player sheet expands from the list button and collapses on back, which is handled
 * only while the sheet toggle is enabled. The lyrics sheet locks dragging while it is expanded.
 * With ShadowTransportControls installed, the play, next, previous and sheet play buttons are
 * checked by the order of calls that reach the framework controller, after the session state is
 * set to playing.
 */
package com.ralverel.musicsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.session.MediaController;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralverel.musicsearch.databinding.ActivityMainBinding;
import com.ralverel.musicsearch.notification.MediaService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPlayerTest {

    /**
     * Runs the main looper for 500 ms twice, so work scheduled beyond the first window, such as a
     * sheet settling, also runs before the asserts.
     */
    private static void click(android.view.View view) {
        view.performClick();
        AppTestSupport.idle();
        AppTestSupport.idle();
    }

    @Test
    public void sheetsExpandAndCollapseFromTheirButtonsAndBackPress() {
        MainActivity activity = AppTestSupport.startMain().get();
        ActivityMainBinding binding = MainActivity.getBinding(activity);
        BottomSheetBehavior<?> player = MainActivity.getBottomSheetBehavior(activity);
        BottomSheetBehavior<?> lyrics = MainActivity.getLrcSheetBehavior(activity);

        // The list button expands the player sheet and turns on the toggle that claims back
        // presses.
        click(binding.listButton);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.getState());
        assertTrue(MainActivity.getSheetToggle(activity).isEnabled());
        // Back goes to the enabled toggle, which collapses the sheet and turns itself off.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        AppTestSupport.idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, player.getState());
        assertFalse(MainActivity.getSheetToggle(activity).isEnabled());

        click(binding.switchButton);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, lyrics.getState());
        // While expanded the lyrics sheet can't be dragged; collapsing it restores dragging.
        assertFalse(lyrics.isDraggable());
        click(binding.lrcImage);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, lyrics.getState());
        assertTrue(lyrics.isDraggable());

        // Nothing expanded: back is the activity's own and closes it.
        assertFalse(activity.isFinishing());
        // With both toggles off, the dispatcher falls back to finishing the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Records what reaches the framework controller: Robolectric's media session service is a no-op. */
    @Implements(MediaController.TransportControls.class)
    public static class ShadowTransportControls {
        /**
         * Static, so every shadow instance records into one list; a test must clear it before its
         * clicks.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Replaces the framework method for every TransportControls while this shadow is
         * installed.
         */
        @Implementation
        protected void play() {
            calls.add("play");
        }

        @Implementation
        protected void pause() {
            calls.add("pause");
        }

        @Implementation
        protected void skipToNext() {
            calls.add("next");
        }

        @Implementation
        protected void skipToPrevious() {
            calls.add("previous");
        }
    }

    /**
     * The shadow is installed for this test only.
     */
    @Test
    @Config(shadows = ShadowTransportControls.class)
    public void playerButtonsReachTheMediaController() {
        MainActivity activity = AppTestSupport.startMain().get();
        ActivityMainBinding binding = MainActivity.getBinding(activity);
        // Empties the list, so only the calls from the clicks below are compared.
        ShadowTransportControls.calls.clear();
        // The session is not playing yet, so this sends play.
        click(binding.playFab);
        click(binding.nextButton);
        click(binding.prevButton);
        // The play buttons read the session's state through the controller: playing, they pause.
        MediaService.getSession().setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build());
        AppTestSupport.idle();
        click(binding.sheetPlayButton);
        // One call per click, in click order; the sheet's play button sent pause because the state
        // was playing.
        assertEquals(Arrays.asList("play", "next", "previous", "pause"), ShadowTransportControls.calls);

        // The sheet's list button opens the queue dialog, identified by its title.
        click(binding.sheetListButton);
        Dialog queue = ShadowDialog.getLatestDialog();
        assertTrue(queue.isShowing());
        assertEquals(activity.getString(com.yysp.yysp.R.string.main_queue_title),
                ((TextView) queue.findViewById(com.yysp.yysp.R.id.alertTitle)).getText().toString());
    }
}
