/*
 * Empty marker interface; types mark themselves only by implementing it.
 */
package com.ralverel.musicsearch.base;

public interface BaseTag {
}
