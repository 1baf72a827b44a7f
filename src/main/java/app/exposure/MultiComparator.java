/*
 * One comparator provides several unrelated orderings, chosen by the mode fixed at construction.
 * These cover strings, map entries, RankedItem weights and PriorityTask priorities. compare
 * switches on mode, and for modes 1 and 4 it delegates to compareEntries, which switches on mode
 * again.
 */
package app.exposure;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparator whose ordering is selected by {@code mode}.
 */
public final class MultiComparator implements Comparator {
    public final int mode;
    public final Object value;

    public MultiComparator(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 0:
                return ((String) a).compareTo((String) b);
            case 1:
                return compareEntries((Map.Entry) a, (Map.Entry) b);
            case 2:
                RankedItem ai = (RankedItem) a;
                RankedItem bi = (RankedItem) b;
                // Ascending by weight: weights 3 and 5 give -2, so the lighter item sorts first.
                return ai.weight - bi.weight;
            case 3:
                // Higher priority first; on a tie, urgent tasks come first.
                PriorityTask at = (PriorityTask) a;
                PriorityTask bt = (PriorityTask) b;
                // Subtracting a from b makes the order descending: priorities 2 and 7 give 5,
                // placing the 7 first.
                int diff = bt.priority - at.priority;
                if (diff == 0) {
                    if (at.urgent && bt.urgent) {
                        diff = 0;
                    } else if (at.urgent) {
                        diff = -1;
                    } else if (bt.urgent) {
                        diff = 1;
                    }
                }
                return diff;
            case 4:
                // Mode 4 lands in the default branch of compareEntries, comparing String values in
                // ascending order.
                return compareEntries((Map.Entry) a, (Map.Entry) b);
            default:
                // Any mode other than 1 to 4 orders like mode 0.
                return ((String) a).compareTo((String) b);
        }
    }

    public final int compareEntries(Map.Entry a, Map.Entry b) {
        switch (this.mode) {
            case 1:
                // Larger Integer value first; equal values fall back to ascending SortKey rank.
                int diff = ((Integer) b.getValue()).intValue() - ((Integer) a.getValue()).intValue();
                if (diff == 0) {
                    SortKey ka = (SortKey) a.getKey();
                    SortKey kb = (SortKey) b.getKey();
                    diff = ka.rank - kb.rank;
                }
                return diff;
            default:
                return ((String) a.getValue()).compareTo((String) b.getValue());
        }
    }
}
