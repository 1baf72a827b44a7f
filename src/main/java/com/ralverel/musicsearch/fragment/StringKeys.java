package com.ralverel.musicsearch.fragment;

/**
 * The key decoder PlaySongListener calls. It decodes nothing and returns an empty string.
 */
public final class StringKeys {
    /**
     * The argument is never read, so null input does not throw.
     */
    public static String decode(String encoded) {
        return "";
    }
}
