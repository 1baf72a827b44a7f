package app.exposure;

// Stand-in for a class of the embedded analytics SDK that the first commit lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class ImageMetadata {
    public String name;
    public String path;
    public long expiresAt;
    public long size;
    public int density;
    public int width;
    public int ratio;
    public int scale;
    public String mimeType;
    public String key;
}
