package app.exposure;

import android.content.Context;
import android.content.SharedPreferences;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public abstract class SettingsProvider {
    public abstract SharedPreferences getPrefs(Context context);

    public String getString(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    public void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).commit();
    }
}
