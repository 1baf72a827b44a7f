package app.exposure;

import java.util.HashMap;
import java.util.Map;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class NameCache {
    public static final NameCache INSTANCE = new NameCache();
    public final Map names = new HashMap();
}
