/*
 * Appends a fixed suffix to UrlPrefix's text and Base64-decodes the result into the request URL.
 */
package com.pridalio.notice;

import android.util.Base64;

public class UrlDecoder {
    public static String getUrl(){


        String encodedUrl = UrlPrefix.getUrlPrefix() + "HQ=";
        // Base64 解码
        byte[] decodedBytes = Base64.decode(encodedUrl, Base64.DEFAULT);
        String prefix = new String(decodedBytes);

        return prefix;
    }
}
