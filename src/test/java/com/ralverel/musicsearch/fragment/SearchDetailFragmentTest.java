package com.ralverel.musicsearch.fragment;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.search.SearchView;
import com.ralverel.musicsearch.AppTestSupport;
import com.yysp.yysp.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailFragmentTest {

    private NavHostFragment host;

    /** Types text in home's search view and presses its done action. */
    private SearchView search(String text) {
        host = RefreshRecorder.host(AppTestSupport.startMain().get());
        SearchView view = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).binding.searchView;
        view.show();
        AppTestSupport.idle();
        view.getEditText().setText(text);
        view.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idle();
        return view;
    }

    @Test
    public void doneActionOpensSearchDetailWithTheTypedTitle() {
        assertEquals(SearchView.TransitionState.HIDDEN, search("jay").getCurrentTransitionState());
        assertEquals(R.id.searchDetailFragment, host.getNavController().getCurrentDestination().getId());
        assertEquals("jay", host.getChildFragmentManager().getPrimaryNavigationFragment().getArguments().getString("title"));
    }

    @Test
    public void doneActionWithNothingTypedStaysHome() {
        assertEquals(SearchView.TransitionState.HIDDEN, search("").getCurrentTransitionState());
        assertEquals(R.id.homeFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void refreshAndLoadMoreEndInTheirFailurePathOnTheBlankUrl() {
        search("jay");
        SearchDetailFragment detail = (SearchDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(detail.binding.srl, true));
        assertEquals(Collections.singletonList(false), RefreshRecorder.pull(detail.binding.srl, false));
    }
}
