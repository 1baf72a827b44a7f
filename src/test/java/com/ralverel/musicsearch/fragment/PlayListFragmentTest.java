package com.ralverel.musicsearch.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;
import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.adapter.HomeAdapter;
import com.ralverel.musicsearch.adapter.ViewPager2Adapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayListFragmentTest {

    /**
     * A playlist page in the playlist-all screen's pager. Its only creator, PlayListAllCallback,
     * runs on an answer to the categories request, whose URL is blank; the page is
     * put in as that callback puts it, through the app's ViewPager2Adapter.
     */
    private static PlayListFragment openPage() {
        MainActivity activity = AppTestSupport.startMain().get();
        NavHostFragment host = RefreshRecorder.host(activity);
        HomeAdapter.openPlayListAll(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView());
        AppTestSupport.idle();
        PlayListAllFragment all = (PlayListAllFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        PlayListFragment page = new PlayListFragment();
        page.setArguments(new Bundle());
        PlayListAllFragment.getFragments(all).add(page);
        // A new adapter over the same list, so the pager creates the page just added.
        all.binding.viewPager.setAdapter(new ViewPager2Adapter(activity, PlayListAllFragment.getFragments(all)));
        // Idle so the page's view and binding exist before the page is returned.
        AppTestSupport.idle();
        return page;
    }

    @Test
    public void refreshAndLoadMoreEndInTheirFailurePathOnTheBlankUrl() {
        PlayListFragment page = openPage();
        // true pulls a refresh, false a load-more; each must record exactly one finish, false.
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(page.binding.srl, true));
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(page.binding.srl, false));
    }

    /** A page of one playlist under the answer's key, nested twice as both callbacks read it. */
    private static String answer(String key) {
        // For a key K this gives {"K":{"K":[{"":"7"}]}}, the shape Home's grid is also answered
        // with.
        Object rows = Collections.singletonList(Collections.singletonMap("", "7"));
        return new Gson().toJson(Collections.singletonMap(key, Collections.singletonMap(key, rows)));
    }

    @Test
    public void loadMoreAddsItsPlaylistsAsInsertedRows() {
        PlayListFragment page = openPage();
        // Each callback gets the key read from its own decoder and one playlist; the recorder must
        // see two insertions of one row each.
        new PlayListCallback(page, page.binding).onSuccess(200, answer(PlayListCallback.decodeHexString("01475757")));
        List<Integer> inserted = RefreshRecorder.insertions(page.binding.rv);
        new PlayListLoadCallback(page, page.binding).onSuccess(200, answer(PlayListLoadCallback.decodeString()));
        assertEquals(Arrays.asList(1, 1), inserted);
    }
}
