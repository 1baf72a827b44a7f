package com.ralverel.musicsearch.fragment;

import android.content.Context;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * A header and footer for a list's SmartRefreshLayout (the app's layouts have none): the layout
 * then runs a pull as a device does, calling the listeners the fragment registered, and tells the
 * header or footer whether the refresh or load-more it ended succeeded.
 */
public class RefreshRecorder extends SimpleComponent implements RefreshHeader, RefreshFooter {
    /**
     * Each onFinish call appends its success flag in order, and this same list is returned, so a
     * caller sees every finish reported during a pull.
     */
    public final List<Boolean> finished = new ArrayList<>();

    public RefreshRecorder(Context context) {
        super(context, null, 0);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        finished.add(success);
        // Returning 0 asks the layout for no extra delay before it closes the header or footer.
        return 0;
    }

    /** Fits a header (refresh) or footer (load-more), pulls, and returns what the layout reported. */
    public static List<Boolean> pull(SmartRefreshLayout layout, boolean refresh) {
        RefreshRecorder recorder = new RefreshRecorder(layout.getContext());
        if (refresh) {
            // Full width and a fixed height of 100 give the component a size the layout can pull
            // to.
            layout.setRefreshHeader(recorder, ViewGroup.LayoutParams.MATCH_PARENT, 100);
        } else {
            layout.setRefreshFooter(recorder, ViewGroup.LayoutParams.MATCH_PARENT, 100);
        }
        // One idle pass lets the layout attach the component before the pull starts.
        AppTestSupport.idle();
        if (refresh) {
            layout.autoRefresh();
        } else {
            layout.autoLoadMore();
        }
        // A fixed count of idle passes, not a wait on a condition: a finish reported after these
        // six is not recorded.
        for (int i = 0; i < 6; i++) {
            AppTestSupport.idle();
        }
        return recorder.finished;
    }

    /** Records each range the list's adapter reports as inserted, as start and count. */
    public static List<Integer> insertions(RecyclerView list) {
        List<Integer> inserted = new ArrayList<>();
        // Only insertions after registration are recorded, as pairs of start then count, so
        // register before the action being checked.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
                inserted.add(count);
            }
        });
        return inserted;
    }

    public static NavHostFragment host(MainActivity activity) {
        // get() throws NoSuchElementException when no NavHostFragment is attached.
        return (NavHostFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NavHostFragment).findFirst().get();
    }
}
