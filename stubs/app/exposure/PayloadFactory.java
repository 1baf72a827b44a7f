package app.exposure;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class PayloadFactory {
    public static JSONObject build(long threshold, String tag, String pageUrl, String pageTitle, int sourceType,
            long timestamp, long duration, String a, String b, String referrer, String pageName, String sourceTag,
            int kind, Map extras, String path, String pathCode, boolean flagged, JSONObject extraJson,
            String sessionId, JSONArray extraArray) {
        return new JSONObject();
    }

    public static void send(Context context, JSONObject payload) {
    }
}
