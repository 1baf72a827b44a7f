package android.support.v4.media;

import android.content.Context;

import app.exposure.PageSnapshot;
import app.exposure.TraceStore;

// Stand-in for the analytics SDK's upload job, which the project lacks (no androidx.media
// class): only the constructor ExposureTask calls.
public final class SnapshotUploadTask implements Runnable {
    public SnapshotUploadTask(TraceStore store, Context context, PageSnapshot snapshot, int mode) {
    }

    @Override
    public void run() {
    }
}
