package com.ralverel.musicsearch.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.adapter.HomeAdapter;
import com.ralverel.musicsearch.adapter.ViewPager2Adapter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayListFragmentTest {

    /**
     * A playlist page in the playlist-all screen's pager. Its only creator, PlayListAllCallback,
     * runs on an answer to the categories request, whose URL is blank in the first commit; the
     * page is put in as that callback puts it, through the app's ViewPager2Adapter.
     */
    @Test
    public void refreshAndLoadMoreEndInTheirFailurePathOnTheBlankUrl() {
        MainActivity activity = AppTestSupport.startMain().get();
        NavHostFragment host = RefreshRecorder.host(activity);
        HomeAdapter.openPlayListAll(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView());
        AppTestSupport.idle();
        PlayListAllFragment all = (PlayListAllFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        PlayListFragment page = new PlayListFragment();
        page.setArguments(new Bundle());
        PlayListAllFragment.getFragments(all).add(page);
        all.binding.viewPager.setAdapter(new ViewPager2Adapter(activity, PlayListAllFragment.getFragments(all)));
        AppTestSupport.idle();
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(page.binding.srl, true));
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(page.binding.srl, false));
    }
}
