package app.exposure;

import android.content.Context;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class ExposureCheckTask implements Runnable {
    public final ExposureTracker tracker;
    public final Context context;

    public ExposureCheckTask(ExposureTracker tracker, Context context, int mode) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
