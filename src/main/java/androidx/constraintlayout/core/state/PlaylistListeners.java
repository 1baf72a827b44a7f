package androidx.constraintlayout.core.state;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.adapter.HomeAdapter;
import com.ralverel.musicsearch.adapter.OnMoreClickListener;
import com.ralverel.musicsearch.base.OnLongItemClickListener;
import com.ralverel.musicsearch.fragment.PlayListAllCallback;
import com.ralverel.musicsearch.fragment.PlayListAllFragment;
import com.ralverel.musicsearch.fragment.PlayListDetailFragment;
import com.ralverel.musicsearch.fragment.PlayListDetailLoadCallback;

import java.util.HashMap;

/**
 * A group of the app's lambdas that capture one object, told apart by the number given to the
 * constructor: 9 long-presses a starred playlist (captures the HomeAdapter), 11 titles the
 * playlist category tabs (captures the PlayListAllCallback), 13 is a song's "more" button in a
 * playlist's detail (captures the PlayListDetailLoadCallback).
 */
public final class PlaylistListeners implements OnLongItemClickListener, TabLayoutMediator.TabConfigurationStrategy, OnMoreClickListener {
    /**
     * None of the callbacks below reads classId. Each one casts capture to the type listed for its
     * number, so a mismatched pair throws ClassCastException.
     */
    public final int classId;
    public final Object capture;

    public PlaylistListeners(int classId, Object capture) {
        this.classId = classId;
        this.capture = capture;
    }

    @Override
    public void onLongItemClick(View view, int position, Object object) {
        // 9: asks whether to remove the starred playlist.
        HomeAdapter.openRemoveDialog((HomeAdapter) capture, view, (HashMap) object, position);
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // 11: tab i is titled by the category name stored at index i.
        tab.setText(String.valueOf(PlayListAllFragment.getStrings(((PlayListAllCallback) capture).fragment).get(position)));
    }

    @Override
    public void onMoreClick(HashMap musics) {
        // 13: the same dialog as the search results' "more" button, for a playlist's song. The
        // keys are read through the detail fragment's decoder, which is blank.
        FragmentActivity activity = ((PlayListDetailLoadCallback) capture).fragment.context;
        // The url and name passed below come from the same key, so they carry one value.
        // String.valueOf turns a missing entry into "null".
        String name = String.valueOf(musics.get(PlayListDetailFragment.stringDecrypt("", 40)));
        // The activity must be a MainActivity, or the cast throws. Its binding root is passed on
        // as the CoordinatorLayout.
        com.bumptech.glide.CommonUtils.showDialogAndSubmit(activity, name, String.valueOf(musics.get(PlayListDetailFragment.stringDecrypt("", 40))), ((MainActivity) activity).getBinding().getRoot());
    }
}
