package app.exposure;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class RuleConfig {
    public int type;
    // the pattern of the page addresses the rule applies to
    public String url;
}
