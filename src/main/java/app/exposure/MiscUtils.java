package app.exposure;

public final class MiscUtils {
    // Set once the statistics setup in Application has run in this process.
    public static boolean started;

    /** The protocol name the image client's SSLContext is created with. */
    public static String tlsProtocol() {
        // The same fixed name on every call. No version number is given.
        return "TLS";
    }
}
