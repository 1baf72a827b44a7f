/*
 * Returns the same constant string on every call and holds no state.
 */
package com.pridalio.notice;

public class UrlPrefix {
    public static String getUrlPrefix(){
        // Base64 编码的前半部分，由 UrlDecoder 补全后解码
        String encoded="aHR0cDovL2Z4aDEuY29tL2RhdGEveXlzcC50e";
        return encoded;
    }
}
