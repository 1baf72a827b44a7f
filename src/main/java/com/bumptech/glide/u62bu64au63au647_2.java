package com.bumptech.glide;

import java.io.UnsupportedEncodingException;

/**
 * The app's decoder that RequestCallback calls on the config response. It decodes
 * nothing: it returns "".
 */
public final class u62bu64au63au647_2 {
    /**
     * Ignores data, key and charset; every call returns the empty string.
     */
    public static String سيقﻉ(String data, String key, String charset) throws UnsupportedEncodingException {
        return "";
    }
}
