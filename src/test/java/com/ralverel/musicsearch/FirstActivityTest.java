/*
 * Follows FirstActivity from launch through its config request, driving RequestCallback by hand
 * instead of a network answer. Launch shows the static CommonUtils.loadingDialog; a failure hides
 * it and opens a retry chooser, whose positive button shows a new loading dialog and counts a try,
 * and whose negative button finishes the activity. After enough failures no chooser opens and the
 * browser fallback starts instead. A success starts MainActivity, which is then built from that
 * intent.
 */
package com.ralverel.musicsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.CommonUtils;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * A launcher intent, as a device uses to open the app's first screen.
     */
    private static FirstActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    @Test
    public void startShowsLoadingDialogAndBlankSourceEndsInBrowserFallback() {
        FirstActivity activity = start();
        // The static field holds the very dialog that is on screen.
        assertSame(CommonUtils.loadingDialog, ShadowDialog.getLatestDialog());
        assertTrue(CommonUtils.loadingDialog.isShowing());
        // The app's blank source and decoder key: no request, the browser fallback instead.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void failedSourceOpensRetryChooserWhoseButtonsRetryAndExit() {
        FirstActivity activity = start();
        // Kept because a retry replaces the static field with a new dialog.
        Dialog loading = CommonUtils.loadingDialog;
        // Calling the callback directly stands in for a failed request.
        RequestCallback callback = new RequestCallback(activity);
        callback.onFailure(new IOException());
        AppTestSupport.idle();
        assertFalse(loading.isShowing());
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Six entries, with the second one checked at first.
        assertEquals(6, chooser.getListView().getCount());
        assertEquals(1, chooser.getListView().getCheckedItemPosition());

        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(chooser.isShowing());
        // A retry shows a new loading dialog object, not the old one reopened.
        assertNotSame(loading, CommonUtils.loadingDialog);
        assertTrue(CommonUtils.loadingDialog.isShowing());
        // One positive click counts as one try.
        assertEquals(1, FirstActivity.getTries(activity));

        callback.onFailure(new IOException());
        AppTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button ends the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterTheLastTryNoChooserOpens() {
        FirstActivity activity = start();
        RequestCallback callback = new RequestCallback(activity);
        // Five failures each open a chooser; the last one is kept to compare against.
        for (int i = 0; i < 5; i++) {
            callback.onFailure(new IOException());
        }
        Dialog lastChooser = ShadowDialog.getLatestDialog();
        // Drops the fallback started at launch, so the next started activity comes from the sixth
        // failure.
        shadowOf(activity).clearNextStartedActivities();
        callback.onFailure(new IOException());
        // No new dialog appeared on the sixth failure.
        assertSame(lastChooser, ShadowDialog.getLatestDialog());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void configAnswerStartsMainActivity() {
        FirstActivity activity = start();
        // Drops the browser fallback started at launch, leaving only what onSuccess starts.
        shadowOf(activity).clearNextStartedActivities();
        // The app's config decoder decodes nothing: any answer leaves FirstActivity.config null.
        new RequestCallback(activity).onSuccess(200, "{}");
        assertFalse(CommonUtils.loadingDialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // MainActivity needs the media service bound before it is built.
        AppTestSupport.bindMediaService();
        // Built from the started intent, so it gets whatever FirstActivity put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        AppTestSupport.idle();
        assertFalse(main.isFinishing());
    }
}
