package app.exposure;

import android.content.Context;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class ScriptLoader {
    public static String load(Context context, String name) {
        return "";
    }
}
