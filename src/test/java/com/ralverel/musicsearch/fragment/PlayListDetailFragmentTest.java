/*
 * Opens a playlist's detail screen from home through HomeAdapter.openPlayListDetail, then pulls to
 * refresh with a RefreshRecorder header; its request URL is blank, so the refresh ends once and is
 * reported as failed.
 */
package com.ralverel.musicsearch.fragment;

import static org.junit.Assert.assertEquals;

import androidx.navigation.fragment.NavHostFragment;

import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.adapter.HomeAdapter;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayListDetailFragmentTest {

    @Test
    public void refreshEndsInItsFailurePathOnTheBlankUrl() {
        NavHostFragment host = RefreshRecorder.host(AppTestSupport.startMain().get());
        HomeAdapter.openPlayListDetail(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView(), new HashMap<>(), 1);
        AppTestSupport.idle();
        PlayListDetailFragment detail = (PlayListDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // A single false means the layout finished the refresh exactly once and marked it
        // unsuccessful.
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(detail.binding.srl, true));
    }
}
