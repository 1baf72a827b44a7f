/*
 * Tracks which child views of the scope views held in views are on screen, and records exposure
 * traces for them. reportExposure walks each weakly held scope and measures each direct child
 * against the configured area share. It then either extends a matching TraceEvent or files a new
 * one in pageMap, keyed first by a weak reference to the scope and then by the trace key. The
 * shared instance is built once at class load, in tracking state 1, with a background Handler
 * thread. collectViews separately walks a view tree into caller-supplied collections, and buildKey
 * reproduces the trace key for one child.
 */
package app.exposure;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import app.obtevel.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public final class FeedViewCrawler {

    /**
     * Single shared crawler; every field is set in the static block below before the object is
     * assigned here.
     */
    public static final FeedViewCrawler instance;
    static {
        FeedViewCrawler crawler = new FeedViewCrawler();
        crawler.active = true;
        // Holds WeakReference entries to scope views, so a scope can be collected without being
        // removed here; reportExposure skips entries whose referent is gone.
        crawler.views = Collections.synchronizedList(new ArrayList());
        // State 1 tracks every view; isIgnored and isSending both read this value.
        crawler.state = 1;
        crawler.changedViews = new ArrayList();
        crawler.viewAreas = new HashMap();
        // Maps a WeakReference to a scope view onto a HashMap from trace key to the list of
        // TraceEvent records filed under that key.
        crawler.pageMap = new HashMap();
        crawler.listener = null;
        crawler.lastArea = 0.0f;
        crawler.visibleRatio = 0.0f;
        crawler.lock = new Object();
        // The thread is started once, when the class loads, and handler is bound to its looper.
        HandlerThread thread = new HandlerThread("feedViewCrawlerThread");
        thread.start();
        crawler.handler = new Handler(thread.getLooper());
        instance = crawler;
    }

    public WeakReference rootRef;
    public String pageName;
    public String pageKey;
    public String stoppedPage;
    public String elapsedText;
    public String durationText;
    public long startTime;
    public boolean active;
    public boolean started;
    public PageSession pageSession;
    public Context context;
    public long lastCheckTime;
    public boolean debugMode;
    public boolean snapshotTaken;
    public List views;
    /**
     * Marked volatile so that a state written on one thread is seen by reads on another.
     */
    public volatile int state;
    public ArrayList changedViews;
    public HashMap viewAreas;
    public HashMap pageMap;
    public ExposureListener listener;
    public float lastArea;
    public float visibleRatio;
    public Handler handler;
    public Object lock;

    /**
     * Two nulls, or the same reference, count as equal; otherwise both must be non-empty and
     * equal, so null never equals an empty string.
     */
    public static boolean isSameString(String a, String b) {
        if (a == b) return true;
        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
            return a.equals(b);
        }
        return false;
    }

    /**
     * Gathers the same fields, in the same order, that reportExposure puts into a trace before
     * keying it. For the same child and scope it therefore hands TraceEvent.buildKey the same
     * arguments as the key used when a new trace is stored.
     */
    public static String buildKey(Activity activity, View target, View scope) {
        // Only a non-empty "title" entry is used here; any content text plays no part in the key.
        HashMap texts = ViewUtils.collectTitleAndContent(target, true);
        int size = texts.size();
        String title = "";
        if (size > 0) {
            title = !TextUtils.isEmpty((CharSequence) texts.get("title")) ? (String) texts.get("title") : "";
        }
        String tag = "";
        if (target != null) {
            Object value = target.getTag(-97004);
            if (value != null && (value instanceof String)) {
                tag = (String) value;
            }
        }
        String activityName = ViewUtils.getActivityName(activity);
        boolean highlighted = ViewUtils.hasTagString(scope);
        String viewPath = ViewUtils.listToPathString(ViewUtils.buildViewPath(activity, scope));
        JSONArray parentChain = ViewUtils.buildViewPath(activity, target);
        String label = ViewUtils.getTagOrDefault(target, ViewUtils.getViewIdName(scope));
        return TraceEvent.buildKey(tag, activityName, parentChain, title, label, viewPath, highlighted);
    }

    // In state 2 only views tagged with a Boolean under -97002 are tracked
    public final boolean isIgnored(View target) {
        // State 1 accepts everything. State 2 also rejects a null view, and any other state,
        // including 3, rejects every view.
        if (this.state == 1) {
            return false;
        }
        if (this.state == 2 && target != null) {
            Object tag = target.getTag(-97002);
            return tag == null || !(tag instanceof Boolean);
        }
        return true;
    }

    /**
     * True only in state 3, in which isIgnored rejects every view.
     */
    public final boolean isSending() {
        return this.state == 3;
    }

    /**
     * Clears page identity and timing strings only; state, views and pageMap are left as they are.
     */
    public final void reset() {
        this.startTime = 0L;
        this.pageKey = "";
        this.pageName = "";
        this.elapsedText = "";
        this.durationText = "";
    }

    /**
     * Recursive depth-first walk that fills three caller-owned collections. collector gets tagged
     * views that pass isIgnored and the visibility check, and extraList gets every tagged view.
     * map gets the pixel area of tagged views, WebViews and ScrollViews.
     */
    public final void collectViews(Activity activity, View target, HashMap map, ArrayList collector, ArrayList extraList) {
        View view = target;
        if (view == null) {
            return;
        }
        // When this holds, the whole subtree under the view is skipped, not only the view itself.
        if (ViewUtils.isNonRootViewInActivity(activity, view)) {
            return;
        }
        boolean isExposure = ViewUtils.hasTagString(view);
        if (isExposure && !isIgnored(view) && ViewUtils.isGloballyVisible(view)) {
            collector.add(view);
        }
        if (isExposure) {
            extraList.add(view);
        }
        // Zero-area views, for example ones not yet laid out, are kept out of map so no entry
        // holds a zero area.
        if (isExposure || (view instanceof WebView) || (view instanceof ScrollView)) {
            int area = view.getWidth() * view.getHeight();
            if (area != 0) {
                map.put(view, area);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each child is walked in its own try, so an exception in one subtree does not
                // stop the walk of its siblings.
                try {
                    collectViews(activity, group.getChildAt(i), map, collector, extraList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs in two passes with one timestamp: first every open trace is closed at that time, then
     * every child still visible enough reopens its matching trace or starts a new one. A trace
     * visible across consecutive calls therefore stays open, with its duration counted from
     * firstTime.
     */
    public final void reportExposure(Activity activity, long timestamp) {
        // Close traces that are still open at the given time
        if (this.pageMap != null && this.pageMap.size() != 0) {
            for (Map.Entry pageEntry : (Set<Map.Entry>) this.pageMap.entrySet()) {
                HashMap viewMap = (HashMap) pageEntry.getValue();
                if (viewMap != null) {
                    for (Map.Entry traceEntry : (Set<Map.Entry>) viewMap.entrySet()) {
                        ArrayList list = (ArrayList) traceEntry.getValue();
                        if (list != null && list.size() != 0) {
                            for (TraceEvent trace : (ArrayList<TraceEvent>) list) {
                                // A trace is open while beginTime equals endTime. Example: seen at
                                // 100 gives begin=end=100; a call at 200 sets end to 200 and
                                // duration "100", and the second pass, finding the child still
                                // visible, sets begin back to 200.
                                if (trace.beginTime == trace.endTime) {
                                    trace.endTime = timestamp;
                                    trace.duration = String.valueOf(timestamp - trace.firstTime);
                                }
                            }
                        }
                    }
                }
            }
        }
        List viewRefs = this.views;
        if (viewRefs != null && viewRefs.size() > 0) {
            // The index loop rereads size each step and get is wrapped in a try, so a scope
            // removed concurrently between the size check and the read is skipped rather than
            // ending the pass.
            for (int index = 0; index < viewRefs.size(); index++) {
                WeakReference ref = null;
                try {
                    ref = (WeakReference) viewRefs.get(index);
                } catch (Exception e) {
                }
                if (ref != null) {
                    View scopeView = (View) ref.get();
                    // Only visible, non-ignored ViewGroup scopes are examined, and only their
                    // direct children are measured, not deeper descendants.
                    if (scopeView != null && ViewUtils.isGloballyVisible(scopeView) && !isIgnored(scopeView) && (scopeView instanceof ViewGroup)) {
                        ViewGroup scopeGroup = (ViewGroup) scopeView;
                        for (int i = 0; i < scopeGroup.getChildCount(); i++) {
                            View child = scopeGroup.getChildAt(i);
                            if (child != null && ViewUtils.isGloballyVisible(child)) {
                                // The configured percent is clamped to 0 through 100 and turned
                                // into a fraction; for example, 150 becomes 1.0 and -5 becomes
                                // 0.0.
                                float percent = CrawlerConfig.instance.areaPercent;
                                if (percent < 0.0F) {
                                    percent = 0.0F;
                                } else if (percent > 100.0F) {
                                    percent = 100.0F;
                                }
                                float minRatio = percent / 100.0F;
                                int w = child.getWidth();
                                int h = child.getHeight();
                                // A zero-size child is skipped, since with w*h of 0 the area test
                                // below would pass for any visible part.
                                if (w * h > 0) {
                                    Rect visibleRect = null;
                                    // Hidden or gone children, and those scrolled or clipped wholly
                                    // out of view, keep a null rect and are skipped.
                                    if (child.getVisibility() == View.VISIBLE) {
                                        visibleRect = new Rect();
                                        try {
                                            if (!child.getGlobalVisibleRect(visibleRect)) {
                                                visibleRect = null;
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    if (visibleRect != null) {
                                        // Example with minRatio 0.5: a 200x100 child needs at
                                        // least 10000 visible pixels, so a 200x60 visible rect
                                        // (12000) counts and a 200x40 one (8000) does not.
                                        int vw = visibleRect.width();
                                        int vh = visibleRect.height();
                                        // Only children whose visible part reaches the configured share count
                                        if (vw * vh >= minRatio * w * h) {
                                            HashMap texts = ViewUtils.collectTitleAndContent(child, true);
                                            String title = "";
                                            String content = "";
                                            if (texts.size() > 0) {
                                                if (!TextUtils.isEmpty((CharSequence) texts.get("title"))) {
                                                    title = (String) texts.get("title");
                                                }
                                                if (!TextUtils.isEmpty((CharSequence) texts.get("content"))) {
                                                    content = (String) texts.get("content");
                                                }
                                            }
                                            String tagValue = "";
                                            // Same tag key as read in buildKey, so the trace and
                                            // its key agree on this field.
                                            Object tagObj = child.getTag(-97004);
                                            if (tagObj != null && (tagObj instanceof String)) {
                                                tagValue = (String) tagObj;
                                            }
                                            String activityName = ViewUtils.getActivityName(activity);
                                            boolean highlighted = ViewUtils.hasTagString(scopeView);
                                            String viewPath = ViewUtils.listToPathString(ViewUtils.buildViewPath(activity, scopeView));
                                            JSONArray parentChain = ViewUtils.buildViewPath(activity, child);
                                            String label = ViewUtils.getTagOrDefault(child, ViewUtils.getViewIdName(scopeView));
                                            String duration = String.valueOf(timestamp - timestamp);
                                            JSONArray extraArray = new JSONArray();
                                            TraceEvent trace = new TraceEvent();
                                            trace.tag = tagValue;
                                            trace.activityName = activityName;
                                            trace.pathArray = parentChain;
                                            trace.title = title;
                                            trace.label = label;
                                            trace.viewPath = viewPath;
                                            trace.highlighted = highlighted;
                                            trace.type = 1;
                                            trace.firstTime = timestamp;
                                            trace.endTime = timestamp;
                                            trace.beginTime = timestamp;
                                            trace.duration = duration;
                                            trace.remark = "";
                                            trace.content = content;
                                            trace.extraArray = extraArray;
                                            // Both hold the current timestamp; they are copied
                                            // onto a matched trace below to reopen it.
                                            long beginTime = trace.beginTime;
                                            long endTime = trace.endTime;
                                            // Children with no title, or whose scope has an empty
                                            // path, get no trace even though the object was
                                            // already built.
                                            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(viewPath)) {
                                                continue;
                                            }
                                            // The scope is found by comparing referents with ==,
                                            // because a fresh WeakReference to the same view would
                                            // not equal the stored key and could not be used for a
                                            // lookup.
                                            Iterator windowIterator = this.pageMap.entrySet().iterator();
                                            LinkedHashMap matchedScope = null;
                                            while (windowIterator.hasNext()) {
                                                Map.Entry windowEntry = (Map.Entry) windowIterator.next();
                                                WeakReference key = (WeakReference) windowEntry.getKey();
                                                if (key == null) {
                                                    continue;
                                                }
                                                View keyView = (View) key.get();
                                                if (keyView != null && keyView == scopeView) {
                                                    matchedScope = new LinkedHashMap();
                                                    matchedScope.put(key, (HashMap) windowEntry.getValue());
                                                    break;
                                                }
                                            }
                                            WeakReference scopeKey = null;
                                            HashMap scopeTraces = null;
                                            // Unpacks the single matched entry, leaving scopeKey
                                            // and scopeTraces null when the scope has no entry
                                            // yet.
                                            if (matchedScope != null && matchedScope.size() > 0) {
                                                Iterator scopeIterator = matchedScope.entrySet().iterator();
                                                if (scopeIterator.hasNext()) {
                                                    Map.Entry scopeEntry = (Map.Entry) scopeIterator.next();
                                                    scopeKey = (WeakReference) scopeEntry.getKey();
                                                    scopeTraces = (HashMap) scopeEntry.getValue();
                                                }
                                            }
                                            TraceEvent matchTrace = null;
                                            if (scopeTraces != null) {
                                                for (Map.Entry traceMap : (Set<Map.Entry>) scopeTraces.entrySet()) {
                                                    ArrayList traceList = (ArrayList) traceMap.getValue();
                                                    if (traceList != null && traceList.size() != 0) {
                                                        for (TraceEvent candidate : (ArrayList<TraceEvent>) traceList) {
                                                            long candidateFirst = candidate.beginTime;
                                                            long candidateEnd = candidate.endTime;
                                                            // A candidate matches only when tag, activity name,
                                                            // path array (both null, or the same JSON text),
                                                            // title, label, view path and highlighted flag all
                                                            // agree.
                                                            if (isSameString(candidate.tag, trace.tag) && isSameString(candidate.activityName, trace.activityName)) {
                                                                JSONArray srcPath = trace.pathArray;
                                                                JSONArray dstPath = candidate.pathArray;
                                                                // The final clause skips traces closed in an earlier
                                                                // call. Example: a trace closed at 300 (begin 200,
                                                                // end 300) is not matched at 400, so a new trace is
                                                                // appended under the same key. A trace closed in
                                                                // this call's first pass has end equal to the
                                                                // current timestamp and is still matched.
                                                                if (((dstPath != null || srcPath != null)
                                                                        && (dstPath == null || srcPath == null || !isSameString(dstPath.toString(), srcPath.toString())))
                                                                        || !isSameString(candidate.title, title)
                                                                        || !isSameString(candidate.label, trace.label)
                                                                        || !isSameString(candidate.viewPath, viewPath)
                                                                        || candidate.highlighted != trace.highlighted
                                                                        || (candidateFirst < candidateEnd && candidateEnd != trace.endTime)) {
                                                                    continue;
                                                                }
                                                                matchTrace = candidate;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (matchTrace == null) {
                                                // An empty key means the trace cannot be filed, so
                                                // it is dropped.
                                                String traceKey = TraceEvent.buildKey(trace.tag, trace.activityName, trace.pathArray, trace.title, trace.label, trace.viewPath, trace.highlighted);
                                                if (TextUtils.isEmpty(traceKey)) {
                                                    continue;
                                                }
                                                // First trace for this scope: a new inner map and
                                                // list are created, and a new weak key is made only
                                                // if no existing one was found.
                                                if (scopeTraces == null) {
                                                    HashMap newTraces = new HashMap();
                                                    ArrayList traces = new ArrayList();
                                                    traces.add(trace);
                                                    newTraces.put(traceKey, traces);
                                                    if (scopeKey == null) {
                                                        scopeKey = new WeakReference(scopeView);
                                                    }
                                                    this.pageMap.put(scopeKey, newTraces);
                                                } else {
                                                    // Later traces under an existing key are appended,
                                                    // so one key can hold several separate exposure
                                                    // spans.
                                                    ArrayList existing = (ArrayList) scopeTraces.get(traceKey);
                                                    if (existing == null) {
                                                        ArrayList created = new ArrayList();
                                                        created.add(trace);
                                                        scopeTraces.put(traceKey, created);
                                                    } else {
                                                        existing.add(trace);
                                                    }
                                                }
                                            } else {
                                                // Reopens the matched trace at the current
                                                // timestamp; duration keeps counting from the first
                                                // time the child was seen.
                                                matchTrace.endTime = endTime;
                                                matchTrace.beginTime = beginTime;
                                                matchTrace.duration = String.valueOf(endTime - matchTrace.firstTime);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
