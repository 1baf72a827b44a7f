package app.adid;

import android.content.Context;

// Stand-in for the analytics SDK's advertising-id reader, which the project lacks: only the
// member its code uses; it reads nothing.
public final class AdIdProvider {
    public static String getAdId(Context context) {
        return "";
    }
}
