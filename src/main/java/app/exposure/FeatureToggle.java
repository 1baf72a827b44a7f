/*
 * Holds one shared on/off flag, off by default, in a single eagerly created instance.
 */
package app.exposure;

public final class FeatureToggle {
    public static final FeatureToggle INSTANCE = new FeatureToggle();
    public boolean enabled = false;
}
