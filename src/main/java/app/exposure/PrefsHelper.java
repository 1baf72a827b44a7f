/*
 * Gives the inherited settings logic one shared instance that reads and writes a single private
 * preferences file.
 */
package app.exposure;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper extends SettingsProvider {
    public static final PrefsHelper INSTANCE = new PrefsHelper();

    @Override
    public final SharedPreferences getPrefs(Context context) {
        // Renaming this file loses previously stored values.
        return context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE);
    }
}
