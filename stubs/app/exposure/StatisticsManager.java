package app.exposure;

import android.content.Context;

/**
 * Stand-in for the entry of the analytics service (not part of this program): only the members
 * Application calls. start does nothing.
 */
public final class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
    }
}
