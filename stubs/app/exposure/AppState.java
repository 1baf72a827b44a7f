package app.exposure;

import android.app.Activity;
import android.content.Context;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class AppState {
    public static final AppState INSTANCE = new AppState();
    public String trackerScript;
    public Context appContext;
    public Activity activity;
    public boolean foreground;
    public String processName;
}
