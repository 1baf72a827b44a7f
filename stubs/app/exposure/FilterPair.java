package app.exposure;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class FilterPair {
    public boolean useTyped;
    public String path;
}
