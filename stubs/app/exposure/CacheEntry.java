package app.exposure;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class CacheEntry {
    public static final String[] PREFIXES = {"", "", ""};
    public long timestamp;
    public int version;
    public String type;
    public String key;
    public String checkKey;
    public String value;
    public boolean isSealed;
    public String extra;
    public boolean hasReport;
    public String sign;

    public String toBytes() {
        return "";
    }
}
