/*
 * Carries the data of one tracked event in public fields. copyFrom overwrites all nine fields from
 * another event. The attributes JSONObject is shared by reference rather than cloned, so later
 * edits to it show up in both events.
 */
package app.exposure;

import org.json.JSONObject;

public final class StatEvent {
    public String eventId;
    public String eventName;
    public String eventLabel;
    public long startTime;
    public long endTime;
    public boolean sent;
    public JSONObject attributes;
    public boolean instant;
    public String sessionId;

    public final void copyFrom(StatEvent statEvent) {
        this.eventId = statEvent.eventId;
        this.eventName = statEvent.eventName;
        this.eventLabel = statEvent.eventLabel;
        this.startTime = statEvent.startTime;
        this.endTime = statEvent.endTime;
        this.sent = statEvent.sent;
        this.attributes = statEvent.attributes;
        this.instant = statEvent.instant;
        this.sessionId = statEvent.sessionId;
    }
}
