/*
 * Holds a global enabled flag and a lazily created singleton. isEnabled returns enabled whichever
 * way its argument is set.
 */
package app.exposure;

import java.util.regex.Pattern;

public final class ConfigManager {
    public static boolean enabled = true;
    public static final boolean active = true;

    /**
     * Alternatives are tried left to right, and the first is \s*, which can match an empty string.
     */
    public static final Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

    public static volatile ConfigManager instance;

    public static boolean isEnabled(boolean flag) {
        if (flag) {
            return enabled;
        }
        return enabled;
    }

    public static ConfigManager getInstance() {
        // Double-checked locking: the volatile field makes an instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    ConfigManager created = new ConfigManager();
                    instance = created;
                }
            }
        }
        return instance;
    }
}
