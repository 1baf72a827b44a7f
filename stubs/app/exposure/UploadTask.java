package app.exposure;

import android.content.Context;

import java.util.ArrayList;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class UploadTask implements Runnable {
    public UploadTask(TraceStore store, Context context, ArrayList items, int mode) {
    }

    @Override
    public void run() {
    }
}
