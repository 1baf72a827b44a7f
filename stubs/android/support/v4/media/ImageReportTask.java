package android.support.v4.media;

import android.content.Context;

import app.exposure.ImageMetadata;
import app.exposure.TraceStore;

// Stand-in for the analytics SDK's upload job that the first commit names under this obfuscated
// name and lacks (no androidx.media class): only the constructor ExposureTask calls.
public final class ufeb9ufec5ufecdu632_2 implements Runnable {
    public ufeb9ufec5ufecdu632_2(TraceStore store, Context context, ImageMetadata metadata, int mode) {
    }

    @Override
    public void run() {
    }
}
