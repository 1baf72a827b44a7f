package app.exposure;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class PageSnapshot {
    public String pageName;
    public String pageTitle;
    public long stayTime;
    public long checkTime;
    public int visibleWidth;
    public int visibleHeight;
    public int contentWidth;
    public int contentHeight;
    public String elapsedText;
    public String durationText;
}
