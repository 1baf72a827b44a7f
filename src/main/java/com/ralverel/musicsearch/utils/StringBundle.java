/*
 * Holds four public string fields and has no behaviour.
 */
package com.ralverel.musicsearch.utils;

public final class StringBundle {
    public String firstValue;

    public String secondValue;

    public String thirdValue;

    public String fourthValue;
}
