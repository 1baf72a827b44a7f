package app.exposure;

import android.webkit.WebView;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class DetachTask implements Runnable {
    public DetachTask(int mode, FeedViewCrawler crawler, WebView view) {
    }

    @Override
    public void run() {
    }
}
