/*
 * Empty holder for attribute resource ids; it declares no members.
 */
package com.ralverel.musicsearch;

public final class R$attr {
}
