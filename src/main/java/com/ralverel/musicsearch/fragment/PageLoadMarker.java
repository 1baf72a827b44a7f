/*
 * Declares an empty interface with no methods, constants or type parameters.
 */
package com.ralverel.musicsearch.fragment;

public interface PageLoadMarker {
}
