/*
 * Runs one of four jobs chosen by an integer id, casting the shared payload to the type that job
 * needs. Id 0 checks that the app is in the foreground when the tracker requires it, then posts a
 * new ExposureCheckTask to the tracker's handler. Id 1 drops dead view references, sends a pending
 * exposure report, closes open exposure records and opens or refreshes a record for each visible
 * node. Id 2 marks the app state as foregrounded once and saves a record. Any other id runs a
 * blocking loop that writes queued websocket buffers until it is interrupted or the write fails.
 */
package app.exposure;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.obtevel.ViewUtils;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * taskId chooses the branch in run, and payload must have the type that branch casts to, or run
 * throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ExposureCheckTask task = (ExposureCheckTask) this.payload;
                final ExposureTracker tracker = task.tracker;
                Context context = task.context;
                // When checkForeground is false the foreground test is skipped and the follow-up
                // task is always posted; otherwise nothing is posted while the app is in the
                // background.
                if (!tracker.checkForeground || AppMetaData.isAppForeground(context)) {
                    tracker.handler.post(new ExposureCheckTask(tracker, context, 1));
                    return;
                }
                return;
            case 1:
                ExposureUiTask uiTask = (ExposureUiTask) this.payload;
                List<WeakReference<View>> list = uiTask.crawler.views;
                if (list != null && list.size() != 0) {
                    // Dead entries are collected first and removed in one removeAll call, because
                    // removing them inside the index loop would shift later entries and skip some
                    // of them.
                    ArrayList<Reference> deleteNodes = new ArrayList<>();

                    //list 中的每一个View 若已被回收或其ViewTreeObserver已失效，则加入到要删除的node列表中
                    for (int i = 0; i < list.size(); i++) {
                        Reference viewNode = null;
                        // If get throws, viewNode stays null and that null is queued for removal
                        // like any other dead entry.
                        try {
                            viewNode = list.get(i);
                        } catch (Exception e) {
                        }
                        if (viewNode == null) {
                            deleteNodes.add(viewNode);
                        } else {
                            View view = (View) viewNode.get();
                            if (view == null) {
                                deleteNodes.add(viewNode);
                            } else {
                                ViewTreeObserver observer = view.getViewTreeObserver();
                                if (observer == null) {
                                    deleteNodes.add(viewNode);
                                } else if (!observer.isAlive()) {
                                    deleteNodes.add(viewNode);
                                }
                            }
                        }
                    }
                    list.removeAll(deleteNodes);
                }

                FeedViewCrawler crawler = uiTask.crawler;
                // The active flag is cleared even when the activity reference is missing or
                // already collected, so in that case the pending report is dropped rather than
                // retried on the next run.
                if (crawler.active) {
                    Reference<Activity> activityReference = crawler.rootRef;
                    long time = uiTask.time;
                    if (activityReference != null) {
                        Activity activity = activityReference.get();
                        if (activity != null) {
                            crawler.reportExposure(activity, time);
                        }
                    }
                    uiTask.crawler.active = false;
                }

                HashMap<WeakReference<View>, ArrayList<AppRecord>> map = uiTask.crawler.viewAreas;
                long time = uiTask.time;

                //如果map不为空，且长度不为0，将所有startTime==endTime的记录的endTime赋值为time （当前时间）
                if (map != null && map.size() != 0) {
                    for (Map.Entry<WeakReference<View>, ArrayList<AppRecord>> entry : map.entrySet()) {
                        ArrayList<AppRecord> records = entry.getValue();
                        if (records != null && records.size() != 0) {
                            for (AppRecord record : records) {
                                // Example: a record with start 100 and end 100, at time 250, gets
                                // end 250. The match step below may then refresh it again in this
                                // same run, because its end now equals time.
                                if (record.startTime == record.endTime) {
                                    record.endTime = time;
                                }
                            }
                        }
                    }
                }


                // Null nodes and views that are not globally visible get no record. Any record
                // they already have was closed by the step above.
                for (View view : (ArrayList<View>) uiTask.nodes) {
                    Activity activity = uiTask.activity;

                    if (view != null && ViewUtils.isGloballyVisible(view)) {
                        String pageName = ViewUtils.getActivityName(activity);
                        String viewKey = ViewUtils.listToPathString(ViewUtils.buildViewPath(activity, view));
                        boolean active = ViewUtils.hasTagString(view);
                        AppRecord appRecord = new AppRecord();
                        appRecord.viewKey = viewKey;
                        appRecord.createTime = time;
                        appRecord.endTime = time;
                        appRecord.startTime = time;
                        appRecord.active = active;

                        // An empty view path yields no record, so such a view is never tracked.
                        if (!TextUtils.isEmpty(viewKey)) {

                            LinkedHashMap<WeakReference<View>, ArrayList<AppRecord>> found = null;
                            // Matching compares the referents by identity. WeakReference keeps
                            // Object's identity equals, so looking up a fresh WeakReference of the
                            // view would never find the existing key.
                            for (Map.Entry<WeakReference<View>, ArrayList<AppRecord>> entry : map.entrySet()) {
                                WeakReference<View> key = entry.getKey();
                                if (key != null) {
                                    View keyView = key.get();
                                    if (keyView != null && keyView == view) {
                                        ArrayList<AppRecord> records = entry.getValue();
                                        found = new LinkedHashMap<>(1);
                                        found.put(key, records);
                                        break;
                                    }
                                }
                            }

                            WeakReference<View> exitNode = null;
                            ArrayList<AppRecord> exitRecords = null;
                            // found holds at most one entry, and this loop only unpacks its key
                            // and record list.
                            if (found != null && found.size() > 0) {
                                for (Map.Entry<WeakReference<View>, ArrayList<AppRecord>> entry : found.entrySet()) {
                                    exitNode = entry.getKey();
                                    exitRecords = entry.getValue();
                                    break;
                                }
                            }

                            // 查找viewKey和状态相同、且未结束或刚在本次更新过的已有记录
                            AppRecord existRecord = null;
                            if (exitRecords != null) {
                                for (AppRecord existK : exitRecords) {
                                    String existKey = existK.viewKey;
                                    long existEndTime = existK.endTime;
                                    long existStartTime = existK.startTime;
                                    if (viewKey.equals(existKey)) {
                                        if (appRecord.active == existK.active) {
                                            // A record already closed in an earlier run (start
                                            // before end, end not equal to time) is skipped. For
                                            // example, start 100 and end 180 at time 250 are left
                                            // as they are, while start 100 and end 250, closed
                                            // just above in this run, are reused.
                                            if (existStartTime < existEndTime && existEndTime != time) {
                                                continue;
                                            }
                                            existRecord = existK;
                                            break;
                                        }
                                    }
                                }
                            }

                            // When nothing matches, the new record is appended. The view's
                            // existing key is reused so the map gets no second entry for the same
                            // view, and a new WeakReference is made only for a view not seen
                            // before.
                            if (existRecord == null) {
                                if (exitRecords == null) {
                                    exitRecords = new ArrayList<>();
                                }
                                exitRecords.add(appRecord);

                                WeakReference<View> nodeKey = exitNode;
                                if (nodeKey == null) {
                                    nodeKey = new WeakReference(view);
                                }
                                map.put(nodeKey, exitRecords);
                            } else {
                                // Setting start and end both to time marks the record as open
                                // again, so the next run's closing step will set its end.
                                existRecord.endTime = time;
                                existRecord.startTime = time;
                            }
                        }
                    }
                }
                return;
            case 2:
                // The flag is set to true whether or not the save succeeds, so a failed save is
                // not attempted again by this task.
                if (!((AppState) this.payload).foreground) {
                    AppState appState = (AppState) this.payload;
                    boolean save = Codec.saveRecord(appState.appContext, appState.processName, 1);
                    ((AppState) this.payload).foreground = true;
                    // The script is loaded only after a successful save.
                    if (save) {
                        appState.trackerScript = PermissionUtils.loadScript(appState.appContext, "mtj_autoTracker.js");
                    }
                }
                return;
            default:
                WebSocketClient client = (WebSocketClient) this.payload;
                // From here on the pool thread acts as the websocket writer and keeps running
                // until it is interrupted or a write fails.
                Thread.currentThread().setName("WebsocketWriteThread");
                while (true) {
                    try {
                        if (Thread.interrupted()) {
                            return;
                        }
                        // take blocks until a buffer is queued. An interrupt during the wait ends
                        // the loop through InterruptedException.
                        ByteBuffer buffer = (ByteBuffer) client.writer.queue.take();
                        // Bytes are written from index 0 of the backing array up to the buffer's
                        // limit, and the buffer's position is ignored.
                        client.output.write(buffer.array(), 0, buffer.limit());
                        client.output.flush();
                    } catch (IOException unused) {
                        // After a write failure the writer's error handler is called once and the
                        // thread stops writing.
                        client.writer.onError();
                        return;
                    } catch (InterruptedException unused2) {
                        return;
                    }
                }
        }
    }

    public int taskId;

    public final Object payload;

    public TaskRunnable(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Id 3 matches no case label, so this task always runs the default websocket write loop.
     */
    public TaskRunnable(WebSocketClient webSocketClient) {
        this(3, webSocketClient);
    }
}
