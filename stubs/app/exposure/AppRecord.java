package app.exposure;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class AppRecord {
    public String viewKey;
    public long createTime;
    public long startTime;
    public long endTime;
    public boolean active;
    public long state;
    public long openTime;
}
