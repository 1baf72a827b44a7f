package app.exposure;

import java.util.Comparator;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class ExposureOrderComparator implements Comparator {
    public ExposureOrderComparator(int mode) {
    }

    @Override
    public int compare(Object a, Object b) {
        return 0;
    }
}
