/*
 * Persists publish info and its last timestamp as JSON to pub.dat through the owner's FileStore.
 * It writes only when dirty is set, and clears dirty after a successful write.
 */
package app.exposure;

import org.json.JSONObject;

public final class PublishInfoStore {
    public final boolean enabled;

    public final TrackerContext owner;
    public final Counter counter;
    /**
     * Must be set by callers after they change info or lastTimestamp; otherwise save writes
     * nothing.
     */
    public boolean dirty;

    public CacheEntry info;
    public long lastTimestamp;

    public PublishInfoStore(TrackerContext owner) {
        this.owner = owner;
        Counter counter = new Counter();
        counter.count = 0L;
        this.counter = counter;
        this.enabled = true;
    }

    /**
     * Writes the info bytes, the timestamp and a format version of 1. On any exception dirty stays
     * set, so a later save tries again.
     */
    public final void save() {
        if (!enabled) {
            throw new IllegalStateException();
        }
        if (dirty) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("pub_info", this.info.toBytes());
                obj.put("pub_lst_ts", this.lastTimestamp);
                obj.put("d_form_ver", 1);

                FileStore fs = owner.fileStore;
                fs.writeText("pub.dat", obj.toString());
                this.dirty = false;
            } catch (Exception e) {}
        }
    }
}
