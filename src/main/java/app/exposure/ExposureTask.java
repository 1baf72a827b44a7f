/*
 * Runs one step of page exposure tracking against a shared FeedViewCrawler, chosen by the mode
 * given at construction. Mode 2 opens a page: it stores the application context, a weak root
 * reference and the start time, and decides whether the debug snapshot is on. Mode 0 walks the
 * activity's decor view, may record weak view references for that snapshot, and posts
 * ExposureUiTask to the UI thread. Mode 1 hands off to the crawler's reportExposure. The default
 * mode closes the page: it may upload a PageSnapshot, closes open records and events with the stop
 * time, uploads both sets through TraceStore's handler, then clears the crawler's maps. Every mode
 * reads or writes the same crawler fields, so the start must run before capture and stop for
 * lastCheckTime and debugMode to be meaningful.
 */
package app.exposure;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.obtevel.ViewUtils;

public final class ExposureTask implements Runnable {
    /**
     * Held weakly so a queued task does not keep a finished activity alive; each branch checks
     * get() and quietly ends when the activity is gone.
     */
    public final WeakReference activityRef;
    /**
     * Serves as the capture time in mode 0, the page start time in mode 2 and the stop time in the
     * default mode.
     */
    public final long timestamp;
    public final int mode;
    /**
     * Shared state that the modes hand to one another, such as lastCheckTime, debugMode,
     * changedViews, viewAreas and pageMap.
     */
    public final FeedViewCrawler tracker;

    /**
     * Stores the four values exactly as given; nothing runs until run() is called.
     */
    public ExposureTask(FeedViewCrawler tracker, WeakReference activityRef, long timestamp, int mode) {
        this.mode = mode;
        this.tracker = tracker;
        this.activityRef = activityRef;
        this.timestamp = timestamp;
    }

    // Mode 0 collects the views, 1 reports the exposure, 2 marks a page start,
    // any other mode marks a page stop and hands the collected data to the uploader.
    @Override
    public final void run() {
        // Both break and return end run, so each case does its work and then stops.
        switch (this.mode) {
            case 0:
                Activity activity = (Activity) this.activityRef.get();
                if (activity != null) {
                    long now = this.timestamp;
                    FeedViewCrawler crawler = this.tracker;
                    // Has no effect beyond throwing NullPointerException when tracker is null.
                    crawler.getClass();
                    HashMap viewMap = new HashMap();
                    ArrayList collected = new ArrayList();
                    ArrayList pending = new ArrayList();
                    // The decor view is the starting point of the walk and is also kept as the
                    // last fallback for the snapshot.
                    View rootView = ViewUtils.getDecorView(activity);
                    crawler.collectViews(activity, rootView, viewMap, collected, pending);
                    if (crawler.debugMode && !crawler.snapshotTaken) {
                        long elapsed = now - crawler.lastCheckTime;
                        // Views are captured for the debug snapshot only once per page, tracked by
                        // snapshotTaken, and only after more than 50 ms since the page started. The
                        // first check already excludes negative gaps.
                        if (elapsed > 0 && elapsed > 50) {
                            Set entrySet = viewMap.entrySet();
                            ArrayList sortedEntries = new ArrayList(entrySet);
                            // The stop branch later uses the first reference that is still alive,
                            // so this sort order decides which view the snapshot measures.
                            Collections.sort(sortedEntries, new ExposureOrderComparator(0));
                            ArrayList viewRefs = new ArrayList(sortedEntries.size());
                            Iterator it = sortedEntries.iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                Object key = entry.getKey();
                                viewRefs.add(new WeakReference(key));
                            }
                            // Added after the sorted views so the decor view is chosen only when
                            // every earlier view has been collected.
                            viewRefs.add(new WeakReference(rootView));
                            // Replaces any earlier list; with snapshotTaken now true, later mode 0
                            // runs on this page leave the list alone until stop clears it.
                            crawler.changedViews = viewRefs;
                            crawler.snapshotTaken = true;
                        }
                    }
                    // The gathered lists and the capture time go to the UI thread in one task;
                    // this background step does not touch them again.
                    activity.runOnUiThread(new ExposureUiTask(crawler, pending, now, collected, activity));
                    break;
                } else {
                    return;
                }
            case 1:
                Activity reportActivity = (Activity) this.activityRef.get();
                if (reportActivity != null) {
                    // No timestamp logic here; the crawler gets the live activity and this task's
                    // time.
                    this.tracker.reportExposure(reportActivity, this.timestamp);
                    return;
                }
                return;
            case 2:
                FeedViewCrawler startedCrawler = this.tracker;
                // Set before the activity check, so the crawler counts as active even when the
                // activity has already been collected.
                startedCrawler.active = true;
                Activity startedActivity = (Activity) this.activityRef.get();
                if (startedActivity != null) {
                    // The application context is kept rather than the activity, because the stop
                    // branch uses it for size conversion and uploads after the activity may be
                    // gone.
                    startedCrawler.context = startedActivity.getApplicationContext();
                    startedCrawler.rootRef = new WeakReference(startedActivity);
                    long startTimestamp = this.timestamp;
                    // This start time is the base for mode 0's 50 ms check and for the snapshot's
                    // checkTime and stayTime at stop.
                    startedCrawler.lastCheckTime = startTimestamp;
                    String pageName = ViewUtils.getActivityName(startedActivity);
                    String previousPage = startedCrawler.stoppedPage;
                    // debugMode is only reconsidered when a named page differs from the page last
                    // stopped; reopening that same page keeps the earlier setting.
                    if (!TextUtils.isEmpty(pageName) && !pageName.equals(previousPage)) {
                        startedCrawler.debugMode = false;
                        String lastPageKey = startedCrawler.pageKey;
                        String lastStoppedPage = startedCrawler.stoppedPage;
                        long lastStartTime = startedCrawler.startTime;
                        long checkTime = startedCrawler.lastCheckTime;
                        // debugMode turns on only when the last page key matches the page just
                        // stopped, the new page is different, and the gap from startTime to this
                        // start is between 0 and 5000 ms, both ends excluded. For example,
                        // startTime 10000 and a start at 13000 give 3000, which turns it on; a
                        // start at 16000 gives 6000, which leaves it off.
                        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(lastPageKey) && !TextUtils.isEmpty(lastStoppedPage) && !pageName.equals(lastPageKey) && lastPageKey.equals(lastStoppedPage)) {
                            long interval = checkTime - lastStartTime;
                            if (interval > 0 && interval < 5000) {
                                startedCrawler.debugMode = true;
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                FeedViewCrawler stoppedCrawler = this.tracker;
                // Cleared before the activity check, so the crawler stops counting as active even
                // if the rest of this branch is skipped.
                stoppedCrawler.active = false;
                Activity stoppedActivity = (Activity) this.activityRef.get();
                if (stoppedActivity != null) {
                    FeedViewCrawler crawler = this.tracker;
                    long stopTime = this.timestamp;
                    crawler.getClass();
                    String currentPage = ViewUtils.getActivityName(stoppedActivity);
                    // Remembered so the next mode 2 run can tell whether the user came back to the
                    // same page.
                    crawler.stoppedPage = currentPage;
                    if (!TextUtils.isEmpty(crawler.pageKey) && !crawler.pageKey.equals(currentPage)) {
                        // A zero startTime makes mode 2's interval equal the whole new timestamp
                        // instead of a short gap.
                        crawler.startTime = 0;
                    }
                    // The snapshot is built only on pages that mode 2 flagged; the record and
                    // event handling below runs either way.
                    if (crawler.debugMode) {
                        long checkTime = crawler.lastCheckTime;
                        ArrayList viewRefs = crawler.changedViews;
                        if (viewRefs != null) {
                            // An empty list still yields a candidate, the current decor view; a
                            // null list skips the snapshot and its reset altogether.
                            if (viewRefs.size() == 0) {
                                viewRefs.add(new WeakReference(ViewUtils.getDecorView(stoppedActivity)));
                            }
                            // First view that is still alive, or null
                            View view = null;
                            Iterator refIterator = viewRefs.iterator();
                            while (true) {
                                if (refIterator.hasNext()) {
                                    WeakReference reference = (WeakReference) refIterator.next();
                                    if (reference != null) {
                                        view = (View) reference.get();
                                        if (view != null) {
                                            break;
                                        }
                                    }
                                } else {
                                    view = null;
                                    break;
                                }
                            }
                            // Both texts must be present for a snapshot to be built; if either is
                            // missing, nothing is sent but the references are still cleared below.
                            if (!TextUtils.isEmpty(crawler.pageName)) {
                                String elapsedText = crawler.elapsedText;
                                if (!TextUtils.isEmpty(elapsedText)) {
                                    String pageName = ViewUtils.getActivityName(stoppedActivity);
                                    CharSequence title = stoppedActivity.getTitle();
                                    String titleText = title != null ? title.toString() : "";
                                    if (TextUtils.isEmpty(titleText)) {
                                        titleText = "";
                                    }
                                    // The title is capped at 256 characters, so a 300 character
                                    // title keeps only its first 256.
                                    if (titleText.length() > 256) {
                                        titleText = titleText.substring(0, 256);
                                    }
                                    String pageTitle = titleText;
                                    // Full content size of the view
                                    ArrayList contentSize = new ArrayList();
                                    int contentWidth = 0;
                                    int contentHeight = 0;
                                    if (view != null) {
                                        int width = view.getWidth();
                                        int height = view.getHeight();
                                        if (view instanceof WebView) {
                                            // The UI thread handles the WebView; waits at most five seconds
                                            synchronized (crawler.lock) {
                                                // wait releases crawler.lock until it is notified or
                                                // 5000 ms pass; any exception, interruption
                                                // included, is swallowed and the code goes on.
                                                stoppedActivity.runOnUiThread(new DetachTask(1, crawler, (WebView) view));
                                                try {
                                                    crawler.lock.wait(5000L);
                                                } catch (Exception e) {
                                                }
                                                // The product is read after the wait whether it
                                                // ended by notify or by timeout, and the cast drops
                                                // the fraction: lastArea 1000 and visibleRatio 1.55
                                                // give 1550.
                                                contentHeight = (int) (crawler.lastArea * crawler.visibleRatio);
                                            }
                                        } else if (view instanceof ScrollView) {
                                            ScrollView scrollView = (ScrollView) view;
                                            if (scrollView.getChildCount() > 0) {
                                                // A ScrollView's scrollable size is its first
                                                // child's size; with no child the view's own size is
                                                // used.
                                                contentWidth = scrollView.getChildAt(0).getWidth();
                                                contentHeight = scrollView.getChildAt(0).getHeight();
                                            }
                                        } else {
                                            if (view instanceof ListView) {
                                                ListView listView = (ListView) view;
                                                try {
                                                    contentHeight = listView.getHeight();
                                                    try {
                                                        if (listView.getChildCount() > 0) {
                                                            int childHeight = listView.getChildAt(0).getHeight();
                                                            Adapter adapter = listView.getAdapter();
                                                            // The full list height is estimated as the first
                                                            // row's height times the item count, or times 1 with
                                                            // no adapter: 120 px rows and 30 items give 3600,
                                                            // which replaces an 1800 px view height, while a
                                                            // smaller product leaves the view height in place.
                                                            int totalHeight = childHeight * (adapter != null ? adapter.getCount() : 1);
                                                            if (totalHeight >= contentHeight) {
                                                                contentHeight = totalHeight;
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (view instanceof GridView) {
                                                GridView gridView = (GridView) view;
                                                contentHeight = gridView.getHeight();
                                                if (gridView.getChildCount() > 0) {
                                                    int childHeight = gridView.getChildAt(0).getHeight();
                                                    Adapter adapter = gridView.getAdapter();
                                                    int numColumns = gridView.getNumColumns();
                                                    // Rows are the item count divided by the columns,
                                                    // rounded up: 25 items in 4 columns give 7 rows, and
                                                    // 7 rows of 200 px give 1400. With no adapter or
                                                    // zero columns, one row is assumed.
                                                    int rows = (adapter == null || numColumns == 0) ? 1 : (int) Math.ceil((double) adapter.getCount() / numColumns);
                                                    int totalHeight = childHeight * rows;
                                                    if (totalHeight >= contentHeight) {
                                                        contentHeight = totalHeight;
                                                    }
                                                }
                                            } else if (ViewUtils.isRecyclerView(view)) {
                                                try {
                                                    RecyclerView recyclerView = (RecyclerView) view;
                                                    // Scroll ranges give the RecyclerView's full content
                                                    // size; any exception leaves both values at zero, so
                                                    // the view's own size is used.
                                                    contentWidth = recyclerView.computeHorizontalScrollRange();
                                                    contentHeight = recyclerView.computeVerticalScrollRange();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        // A measured content size replaces the view's size only
                                        // when nonzero, and negative results are clamped to zero,
                                        // the width as it is stored.
                                        if (contentWidth != 0) {
                                            width = contentWidth;
                                        }
                                        if (contentHeight != 0) {
                                            height = contentHeight;
                                        }
                                        if (height <= 0) {
                                            height = 0;
                                        }
                                        contentSize.add(Integer.valueOf(width > 0 ? width : 0));
                                        contentSize.add(Integer.valueOf(height));
                                    } else {
                                        contentSize.add(0);
                                        contentSize.add(0);
                                    }
                                    // Both content sizes go through ImageDecodeUtils.dpToPx with
                                    // the stored application context, the same as the visible
                                    // sizes below, so the two pairs can be compared.
                                    int contentWidthPx = ImageDecodeUtils.dpToPx(crawler.context, ((Integer) contentSize.get(0)).intValue());
                                    int contentHeightPx = ImageDecodeUtils.dpToPx(crawler.context, ((Integer) contentSize.get(1)).intValue());
                                    // Scrolled edge of the visible part
                                    ArrayList visibleSize = new ArrayList();
                                    if (view == null) {
                                        visibleSize.add(0);
                                        visibleSize.add(0);
                                    } else {
                                        int visibleWidth = view.getWidth();
                                        int visibleHeight = view.getHeight();
                                        int offsetX = 0;
                                        int offsetY = 0;
                                        if (view instanceof WebView) {
                                            // A WebView reports its own scroll position, which is
                                            // added to its size to get the farthest point seen.
                                            offsetX = view.getScrollX();
                                            offsetY = view.getScrollY();
                                        } else if (view instanceof ScrollView) {
                                            ScrollView scrolledView = (ScrollView) view;
                                            if (scrolledView.getChildCount() > 0) {
                                                offsetX = scrolledView.getScrollX();
                                                offsetY = scrolledView.getScrollY();
                                            }
                                        } else if (view instanceof ListView) {
                                            ListView scrolledList = (ListView) view;
                                            if (scrolledList.getChildCount() > 0) {
                                                View childAt = scrolledList.getChildAt(0);
                                                // The ListView offset is estimated as rows above the
                                                // first visible one times the row height, plus the
                                                // part of that row scrolled off: position 5, 100 px
                                                // rows and a top of -30 give 530.
                                                offsetY = (-childAt.getTop()) + (scrolledList.getFirstVisiblePosition() * childAt.getHeight());
                                            }
                                        } else if (view instanceof GridView) {
                                            GridView scrolledGrid = (GridView) view;
                                            if (scrolledGrid.getChildCount() > 0) {
                                                View childAt = scrolledGrid.getChildAt(0);
                                                int numColumns = scrolledGrid.getNumColumns();
                                                // The GridView counts whole rows above the first
                                                // visible item: position 8, 4 columns, 200 px rows
                                                // and a top of -50 give 2 * 200 + 50 = 450. Zero
                                                // columns count as one row.
                                                offsetY = (-childAt.getTop()) + ((numColumns != 0 ? scrolledGrid.getFirstVisiblePosition() / numColumns : 1) * childAt.getHeight());
                                            }
                                        } else if (ViewUtils.isRecyclerView(view)) {
                                            try {
                                                RecyclerView recycler = (RecyclerView) view;
                                                offsetX = recycler.computeHorizontalScrollOffset();
                                                offsetY = recycler.computeVerticalScrollOffset();
                                            } catch (Exception e) {
                                            }
                                        }
                                        // Size plus offset is the far edge of what has been
                                        // scrolled into view: a 1800 px list scrolled 530 px
                                        // reaches 2330.
                                        int right = visibleWidth + offsetX;
                                        int bottom = visibleHeight + offsetY;
                                        if (bottom <= 0) {
                                            bottom = 0;
                                        }
                                        visibleSize.add(Integer.valueOf(right > 0 ? right : 0));
                                        visibleSize.add(Integer.valueOf(bottom));
                                    }
                                    int visibleWidthPx = ImageDecodeUtils.dpToPx(crawler.context, ((Integer) visibleSize.get(0)).intValue());
                                    int visibleHeightPx = ImageDecodeUtils.dpToPx(crawler.context, ((Integer) visibleSize.get(1)).intValue());
                                    // Content is raised to at least the visible edge, so a
                                    // snapshot never reports more seen than exists.
                                    if (visibleWidthPx > contentWidthPx) {
                                        contentWidthPx = visibleWidthPx;
                                    }
                                    if (visibleHeightPx > contentHeightPx) {
                                        contentHeightPx = visibleHeightPx;
                                    }
                                    // A zero width or height, for example with no live view, means
                                    // no snapshot is sent.
                                    if (!(contentWidthPx == 0 || contentHeightPx == 0)) {
                                        String durationText = crawler.durationText;
                                        PageSnapshot snapshot = new PageSnapshot();
                                        snapshot.pageName = pageName;
                                        snapshot.pageTitle = pageTitle;
                                        // stayTime is the time the page stayed visible, from the
                                        // last check to the stop.
                                        snapshot.stayTime = stopTime - checkTime;
                                        snapshot.checkTime = checkTime;
                                        snapshot.visibleWidth = visibleWidthPx;
                                        snapshot.visibleHeight = visibleHeightPx;
                                        snapshot.contentWidth = contentWidthPx;
                                        snapshot.contentHeight = contentHeightPx;
                                        snapshot.elapsedText = elapsedText;
                                        snapshot.durationText = durationText;
                                        Context appContext = crawler.context;
                                        TraceStore tracer = TraceStore.instance;
                                        tracer.getClass();
                                        // Every upload in this branch, this one included, is
                                        // posted only when DeviceIdentity is not enabled and
                                        // ConfigManager.enabled is set, and it then runs on
                                        // TraceStore's handler rather than here.
                                        if (!DeviceIdentity.getInstance().enabled) {
                                            ConfigManager.getInstance().getClass();
                                            if (ConfigManager.enabled) {
                                                tracer.handler.post(new android.support.v4.media.SnapshotUploadTask(tracer, appContext, snapshot, 2));
                                            }
                                        }
                                    }
                                }
                            }
                            // The snapshot is dropped and snapshotTaken is reset even when nothing was
                            // sent, so the next page can capture again.
                            crawler.changedViews.clear();
                            crawler.snapshotTaken = false;
                        }
                    }
                    HashMap viewAreas = crawler.viewAreas;
                    HashMap pageMap = crawler.pageMap;
                    // Records still open, whose state equals openTime, take the stop time as
                    // openTime before they are gathered for upload.
                    for (Map.Entry areaEntry : (Set<Map.Entry>) viewAreas.entrySet()) {
                        ArrayList records = (ArrayList) areaEntry.getValue();
                        if (records != null && records.size() != 0) {
                            Iterator recordIterator = records.iterator();
                            while (recordIterator.hasNext()) {
                                AppRecord trackInfo = (AppRecord) recordIterator.next();
                                if (trackInfo.state == trackInfo.openTime) {
                                    trackInfo.openTime = stopTime;
                                }
                            }
                        }
                    }
                    Iterator pageIterator = pageMap.entrySet().iterator();
                    while (pageIterator.hasNext()) {
                        Map.Entry pageEntry = (Map.Entry) pageIterator.next();
                        HashMap eventsByKey = (HashMap) pageEntry.getValue();
                        if (eventsByKey != null && eventsByKey.size() != 0) {
                            for (Map.Entry eventEntry : (Set<Map.Entry>) eventsByKey.entrySet()) {
                                ArrayList events = (ArrayList) eventEntry.getValue();
                                if (events != null && events.size() != 0) {
                                    Iterator eventIterator = events.iterator();
                                    while (eventIterator.hasNext()) {
                                        TraceEvent event = (TraceEvent) eventIterator.next();
                                        // Events still open, whose expectedEnd equals endTime, end
                                        // at the stop and store their duration as text: a start of
                                        // 1000 and a stop of 4500 give "3500", which the merge
                                        // below reads back as a number.
                                        if (event.expectedEnd == event.endTime) {
                                            event.endTime = stopTime;
                                            event.text = String.valueOf(stopTime - event.startTime);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // All areas' records go into one new list, so clearing the area lists below
                    // does not empty what was posted.
                    ArrayList allRecords = new ArrayList();
                    Iterator areaIterator = crawler.viewAreas.entrySet().iterator();
                    while (areaIterator.hasNext()) {
                        Map.Entry areaEntry = (Map.Entry) areaIterator.next();
                        ArrayList areaRecords = (ArrayList) areaEntry.getValue();
                        if (areaRecords != null && areaRecords.size() != 0) {
                            allRecords.addAll(areaRecords);
                        }
                    }
                    // The comparator sets the order in which records are uploaded.
                    Collections.sort(allRecords, new ExposureOrderComparator(1));
                    TraceStore viewTracer = TraceStore.instance;
                    Context viewContext = crawler.context;
                    viewTracer.getClass();
                    if (!DeviceIdentity.getInstance().enabled) {
                        ConfigManager.getInstance().getClass();
                        if (ConfigManager.enabled) {
                            viewTracer.handler.post(new UploadTask(viewTracer, viewContext, allRecords, 0));
                        }
                    }
                    // Each list is emptied before the map, so a list still referenced elsewhere
                    // loses its records too.
                    HashMap areasToClear = crawler.viewAreas;
                    Iterator clearIterator = areasToClear.entrySet().iterator();
                    while (clearIterator.hasNext()) {
                        Map.Entry clearEntry = (Map.Entry) clearIterator.next();
                        ArrayList areaRecords = (ArrayList) clearEntry.getValue();
                        if (areaRecords != null) {
                            areaRecords.clear();
                        }
                    }
                    areasToClear.clear();
                    // Merges the events of each key into its first event
                    HashMap pagesToMerge = crawler.pageMap;
                    ArrayList mergedEvents = new ArrayList();
                    Iterator mergeIterator = pagesToMerge.entrySet().iterator();
                    while (mergeIterator.hasNext()) {
                        Map.Entry mergeEntry = (Map.Entry) mergeIterator.next();
                        Iterator keyIterator = ((HashMap) mergeEntry.getValue()).entrySet().iterator();
                        ArrayList pageEvents = new ArrayList();
                        while (keyIterator.hasNext()) {
                            Map.Entry keyEntry = (Map.Entry) keyIterator.next();
                            ArrayList keyEvents = (ArrayList) keyEntry.getValue();
                            TraceEvent merged;
                            if (keyEvents == null || keyEvents.size() == 0) {
                                merged = null;
                            } else {
                                // The events are sorted first, so the earliest kept event in this
                                // order becomes the carrier and the base for offsets.
                                Collections.sort(keyEvents, new ExposureOrderComparator(3));
                                StringBuilder durationBuilder = new StringBuilder();
                                StringBuilder textBuilder = new StringBuilder();
                                int totalCount = 0;
                                long firstStart = 0;
                                TraceEvent first = null;
                                Iterator keyEventIterator = keyEvents.iterator();
                                while (keyEventIterator.hasNext()) {
                                    TraceEvent current = (TraceEvent) keyEventIterator.next();
                                    long start = current.startTime;
                                    String text = current.text;
                                    // Events shorter than the configured minimum are skipped
                                    try {
                                        // Text that does not parse as a number is kept rather than
                                        // skipped, because the exception is swallowed.
                                        if (Long.valueOf(text).longValue() < CrawlerConfig.instance.minDuration) {
                                            continue;
                                        }
                                    } catch (Exception e) {
                                    }
                                    // The first kept event carries the merged result; zero marks
                                    // that no event has been kept yet.
                                    if (firstStart == 0) {
                                        firstStart = start;
                                        first = current;
                                    }
                                    // Offsets are measured from the carrier's start and clamped at
                                    // zero.
                                    long offset = start - firstStart;
                                    if (offset < 0) {
                                        offset = 0;
                                    }
                                    if (TextUtils.isEmpty(textBuilder.toString())) {
                                        textBuilder.append(text);
                                    } else {
                                        textBuilder.append("|" + text);
                                    }
                                    // Example with a minimum of 100: events starting at 1000, 1600
                                    // and 2500 with texts "300", "200" and "50" keep only the
                                    // first two, giving text "300|200", durations "0|600" and the
                                    // sum of their two counts.
                                    durationBuilder.append((TextUtils.isEmpty(durationBuilder.toString()) ? new StringBuilder("") : new StringBuilder("|")).append(offset).toString());
                                    totalCount += current.count;
                                }
                                // When every event of a key is skipped, first stays null and that
                                // key adds nothing to the upload.
                                if (first != null) {
                                    first.text = textBuilder.toString();
                                    first.durations = durationBuilder.toString();
                                    first.count = totalCount;
                                }
                                merged = first;
                            }
                            if (merged != null) {
                                pageEvents.add(merged);
                            }
                        }
                        mergedEvents.addAll(pageEvents);
                    }
                    // Merged events are sorted and posted as a separate upload from the records,
                    // with the second constructor value 1 instead of 0.
                    Collections.sort(mergedEvents, new ExposureOrderComparator(2));
                    TraceStore eventTracer = TraceStore.instance;
                    Context eventContext = crawler.context;
                    eventTracer.getClass();
                    if (!DeviceIdentity.getInstance().enabled) {
                        ConfigManager.getInstance().getClass();
                        if (ConfigManager.enabled) {
                            eventTracer.handler.post(new UploadTask(eventTracer, eventContext, mergedEvents, 1));
                        }
                    }
                    // The inner lists and maps are emptied; the merged carrier events stay
                    // reachable through mergedEvents, which the posted task holds.
                    HashMap pagesToClear = crawler.pageMap;
                    Iterator pageClearIterator = pagesToClear.entrySet().iterator();
                    while (pageClearIterator.hasNext()) {
                        Map.Entry pageClearEntry = (Map.Entry) pageClearIterator.next();
                        HashMap keyedEvents = (HashMap) pageClearEntry.getValue();
                        if (keyedEvents != null) {
                            for (Map.Entry keyedEntry : (Set<Map.Entry>) ((HashMap) pageClearEntry.getValue()).entrySet()) {
                                ((ArrayList) keyedEntry.getValue()).clear();
                            }
                            keyedEvents.clear();
                        }
                    }
                    pagesToClear.clear();
                    // Posted last, after the maps are cleared, so the UI thread cleanup runs once
                    // this page's data has been handed off.
                    stoppedActivity.runOnUiThread(new ScrollListenerCleaner(crawler, 1));
                    return;
                }
                return;
        }
    }
}
