package app.exposure;

import org.json.JSONArray;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class TraceEvent {
    public String tag;
    public String activityName;
    public JSONArray pathArray;
    public String title;
    public String label;
    public String viewPath;
    public boolean highlighted;
    public int type;
    public long firstTime;
    public long beginTime;
    public long startTime;
    public long endTime;
    public long expectedEnd;
    public String duration;
    public String durations;
    public String text;
    public String remark;
    public String content;
    public JSONArray extraArray;
    public int count;

    public static String buildKey(String tag, String activityName, JSONArray pathArray, String title, String label, String viewPath, boolean highlighted) {
        return "";
    }
}
