/*
 * Styleable holder whose only member is an empty array of attribute ids.
 */
package com.ralverel.musicsearch;

public final class R$styleable {
  public static final int[] attributeIds = new int[] {};
}
