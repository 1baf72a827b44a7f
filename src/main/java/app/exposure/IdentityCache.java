package app.exposure;

/**
 * Identifiers the analytics SDK caches for the process (held by DeviceIdentity).
 */
public final class IdentityCache {
    public String statId;
    public String cuid;
    public String deviceIdentifier;
    public String macAddress;
    public String wifiMacAddress;
    public String networkType;
    public String channel;
    /**
     * Starts at -1 rather than 0, while the String fields start as null.
     */
    public int versionCode = -1;
}
