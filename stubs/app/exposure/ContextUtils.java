package app.exposure;

import android.content.Context;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class ContextUtils {
    public static String readMacAddress(Context context) {
        return "";
    }

    public static String readHardwareAddress(int mode, Context context) {
        return "";
    }

    public static String getMetaData(Context context, String key) {
        return null;
    }
}
