package androidx.constraintlayout.core.state;

import android.view.View;

import com.google.android.material.slider.LabelFormatter;
import com.ralverel.musicsearch.adapter.HomeAdapter;
import com.ralverel.musicsearch.base.OnItemClickListener;

import java.util.HashMap;

/**
 * A group of the app's lambdas that capture nothing, told apart by the number given to the
 * constructor: 17 labels PlayerCallback's seek bar, 18, 19 and 20 open a playlist tapped in
 * HomeAdapter's starred list, the home grid (SearchResponseHandler) and a playlist page
 * (PlayListCallback).
 */
public final class SeekLabelAndPlaylistClick implements LabelFormatter, OnItemClickListener {
    /**
     * Neither callback reads classId, so every instance answers both interfaces the same way.
     */
    public final int classId;

    public SeekLabelAndPlaylistClick(int classId) {
        this.classId = classId;
    }

    /**
     * The cast truncates toward zero, so 1999.9 becomes 1999 ms before formatting.
     */
    @Override
    public String getFormattedValue(float value) {
        // 17: the seek bar's value is in the same unit as the duration shown beside it.
        return com.bumptech.glide.CommonUtils.formatMinutesSeconds((long) value);
    }

    /**
     * object must be a HashMap, or the cast throws.
     */
    @Override
    public void onItemClick(View view, int position, Object object) {
        // 18, 19 and 20: the tapped playlist opens its detail screen.
        HomeAdapter.openPlayListDetail(view, (HashMap) object, position);
    }
}
