package app.exposure;

import android.view.View;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public interface LayoutListener {
    void onViewMatched(View view, boolean match);
}
