package com.ralverel.musicsearch.utils;

/**
 * URL parts for the download-source requests: decode and buildUrl decode nothing and return "",
 * and BASE is blank.
 */
public final class UrlConstants {
    /**
     * A shared instance for callers of the instance method decode. It holds no state.
     */
    public static final UrlConstants INSTANCE = new UrlConstants();
    public static final String BASE = "";

    public static String buildUrl(String encoded) {
        return "";
    }

    public String decode(String encoded) {
        return "";
    }
}
