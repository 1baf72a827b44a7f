package app.exposure;

// Stand-in for a class of the embedded analytics SDK that the project lacks: only the members
// its unreached code uses (no part of the app calls it).
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    public final Config config = new Config();

    public static ConfigHolder get() {
        return INSTANCE;
    }

    public static final class Config {
        public final Report report = new Report();
    }

    public static final class Report {
        public long threshold;
    }
}
