package app.exposure;

import android.app.Activity;

import java.util.ArrayList;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class ExposureUiTask implements Runnable {
    public final FeedViewCrawler crawler;
    public final ArrayList nodes;
    public final long time;
    public final Activity activity;

    public ExposureUiTask(FeedViewCrawler crawler, ArrayList nodes, long time, ArrayList collected, Activity activity) {
        this.crawler = crawler;
        this.nodes = nodes;
        this.time = time;
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
