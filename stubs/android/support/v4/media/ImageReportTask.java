package android.support.v4.media;

import android.content.Context;

import app.exposure.ImageMetadata;
import app.exposure.TraceStore;

// Stand-in for the analytics SDK's upload job, which the project lacks (no androidx.media
// class): only the constructor ExposureTask calls.
public final class ImageReportTask implements Runnable {
    public ImageReportTask(TraceStore store, Context context, ImageMetadata metadata, int mode) {
    }

    @Override
    public void run() {
    }
}
