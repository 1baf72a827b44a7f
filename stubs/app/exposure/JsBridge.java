package app.exposure;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class JsBridge {
    public void inject(Activity activity, WebView view, String script, JSONObject config, boolean full) {
    }
}
