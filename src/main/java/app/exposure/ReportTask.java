/*
 * Carries the data for one view event, captured at construction, and turns it into a report
 * payload when run. run reads the report threshold from ConfigHolder and does nothing when it is
 * zero or less. Otherwise it renders the path items and path nodes as strings, and resolves the
 * referrer and view key through NameDictionary. It then builds the payload with PayloadFactory,
 * lets the reporter flush when it reports being full, and sends the payload.
 */
package app.exposure;

import android.content.Context;
import android.text.TextUtils;

import app.obtevel.ViewUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportTask implements Runnable {
    public final EventReporter reporter;
    public final String prefix;
    public final long timestamp;
    public final String pageUrl;
    public final int sourceType;
    public final String pageTitle;
    public final String referrer;
    public final JSONArray pathItems;
    public final String viewKey;
    public final JSONArray pathNodes;
    public final String sourceTag;
    public final Map extras;
    public final boolean flagged;
    public final JSONObject extraJson;
    public final String sessionId;
    public final JSONArray extraArray;
    public final Context context;

    /**
     * prefix and sourceType are fixed here rather than taken from arguments: prefix is always
     * empty and sourceType always 1.
     */
    public ReportTask(EventReporter reporter, Context context, String pageUrl, String pageTitle,
               long timestamp, String referrer, JSONArray pathItems, String viewKey,
               JSONArray pathNodes, String sourceTag, Map extras, boolean flagged,
               JSONObject extraJson, String sessionId, JSONArray extraArray) {
        this.reporter = reporter;
        this.context = context;
        this.prefix = "";
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
        this.sourceType = 1;
        this.timestamp = timestamp;
        this.referrer = referrer;
        this.pathItems = pathItems;
        this.viewKey = viewKey;
        this.pathNodes = pathNodes;
        this.sourceTag = sourceTag;
        this.extras = extras;
        this.flagged = flagged;
        this.extraJson = extraJson;
        this.sessionId = sessionId;
        this.extraArray = extraArray;
    }

    @Override
    public final void run() {
        // The threshold both gates the send and is passed into the payload.
        long threshold = ConfigHolder.get().config.report.threshold;
        if (threshold <= 0) {
            return;
        }
        Context ctx = this.context;
        String tag = this.prefix;
        String pageUrl = this.pageUrl;
        String pageTitle = this.pageTitle;
        int sourceType = this.sourceType;
        long timestamp = this.timestamp;
        String sourceTag = this.sourceTag;
        Map extras = this.extras;
        boolean flagged = this.flagged;
        JSONObject extraJson = this.extraJson;
        String sessionId = this.sessionId;
        JSONArray extraArray = this.extraArray;
        EventReporter reporter = this.reporter;
        String pathString = ViewUtils.listToPathString(this.pathItems);
        // Path of the form /name[index]#detail; left empty if any node fails
        String pathCodeString = "";
        JSONArray pathNodes = this.pathNodes;
        if (pathNodes != null && pathNodes.length() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < pathNodes.length(); i++) {
                    // Each node is a JSON object with an id under "p", an index under "i" and an
                    // optional detail under "d". The name comes from NameCache first, then from
                    // NameDictionary kind 0, then falls back to empty. Example: name "Row", index
                    // "3", no detail gives "/Row[3]".
                    JSONObject node = (JSONObject) pathNodes.get(i);
                    String nodeId = node.getString("p");
                    String nodeName = (String) NameCache.INSTANCE.names.get(nodeId);
                    if (TextUtils.isEmpty(nodeName)) {
                        nodeName = NameDictionary.INSTANCE.lookup(0, nodeId);
                    }
                    if (nodeName == null) {
                        nodeName = "";
                    }
                    // getString throws when "i" is missing, which discards the whole path string,
                    // not just this node.
                    String index = node.getString("i");
                    sb.append("/" + nodeName + "[" + index + "]");
                    String detail = node.optString("d");
                    if (!TextUtils.isEmpty(detail)) {
                        sb.append("#" + detail);
                    }
                }
                pathCodeString = sb.toString();
            } catch (Exception e) {
            }
        }
        String referrer = this.referrer;
        NameDictionary dictionary = NameDictionary.INSTANCE;
        // Referrer and view key are both resolved through dictionary kind 1, and an unresolved
        // value becomes an empty string.
        String resolvedReferrer = dictionary.lookup(1, referrer);
        if (resolvedReferrer == null) {
            resolvedReferrer = "";
        }
        String resolvedViewKey = dictionary.lookup(1, this.viewKey);
        String pageName = resolvedViewKey == null ? "" : resolvedViewKey;
        JSONObject payload = PayloadFactory.build(threshold, tag, pageUrl, pageTitle, sourceType,
                timestamp, 0L, null,null, resolvedReferrer, pageName, sourceTag, 3, extras, pathString,
                pathCodeString, flagged, extraJson, sessionId, extraArray);
        // The size check uses the payload before "np" is added below.
        if (reporter.isFull(payload.toString())) {
            reporter.flush(ctx);
        }
        try {
            payload.put("np", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload goes out on the reporter's own context, while release is given this task's
        // context.
        PayloadFactory.send(reporter.context, payload);
        reporter.release(ctx);
    }
}
