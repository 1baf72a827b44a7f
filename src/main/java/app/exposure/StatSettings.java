package app.exposure;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Process-wide analytics settings: the app key and debug flag Application sets.
 */
public final class StatSettings {
    /**
     * One shared instance, created eagerly. The fields are plain and not volatile, so nothing here
     * orders writes between threads.
     */
    public static final StatSettings instance = new StatSettings();
    public String appKey;
    public boolean debugOn;
    public String parserScript;
    public Context appContext;
    public String trackerScript;
    public JSONObject fullConfig;
    public Activity currentActivity;
}
