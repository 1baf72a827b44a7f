/*
 * Subscription callback with no overrides, so every subscription event keeps the base behaviour.
 */
package com.ralverel.musicsearch;

public final class AppMediaController extends android.support.v4.media.MediaBrowserCompat.SubscriptionCallback {
}
