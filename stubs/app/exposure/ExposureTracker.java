package app.exposure;

import android.os.Handler;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class ExposureTracker {
    public boolean checkForeground;
    public Handler handler;
}
