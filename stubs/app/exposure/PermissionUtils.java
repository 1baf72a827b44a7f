package app.exposure;

import android.content.Context;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return false;
    }

    public static String loadScript(Context context, String name) {
        return "";
    }
}
