/*
 * Finishes media setup once the MediaBrowserCompat held by MainActivity has connected. It
 * resubscribes the activity's subscription callback to the browser root and builds a
 * MediaControllerCompat from the browser's session token. It attaches that controller to the
 * activity in both support and framework form, publishes it through ImageStreamReader's data field
 * for PlaybackControlListener, and registers the activity's controller callback. All of this waits
 * for the connection, because the root id and session token are only available from a connected
 * browser.
 */
package com.ralverel.musicsearch;

import android.app.Activity;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.R;

import com.ralverel.musicsearch.application.Application;
import com.ralverel.musicsearch.notification.ImageStreamReader;

public final class MediaControllerConnectionCallback extends MediaBrowserCompat.ConnectionCallback{
    public final MainActivity activity;

    public MediaControllerConnectionCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onConnected() {

        String mediaId = MainActivity.getMediaBrowser(this.activity).getRoot();
        MediaBrowserCompat mediaBrowserCompat = MainActivity.getMediaBrowser(this.activity);
        mediaBrowserCompat.getClass();
        if (TextUtils.isEmpty(mediaId)) {
            throw new IllegalArgumentException("parentId is empty");
        } else {
            // Removing every callback on the root first means the subscribe below leaves only the
            // activity's callback registered, even if onConnected runs again after a reconnect.
            mediaBrowserCompat.unsubscribe(mediaId);
            MediaBrowserCompat mediaBrowserCompat2 = MainActivity.getMediaBrowser(this.activity);
            final MediaBrowserCompat.SubscriptionCallback mediaBrowserCallback = MainActivity.getBrowserCallback(this.activity);
            mediaBrowserCompat2.getClass();
            if (TextUtils.isEmpty(mediaId)) {
                throw new IllegalArgumentException("parentId is empty");
            }
            if (mediaBrowserCallback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            mediaBrowserCompat2.subscribe(mediaId, mediaBrowserCallback);

            Application application = Application.instance;
            // The session token is created lazily from the browser's framework token
            MediaBrowserCompat browserImpl = MainActivity.getMediaBrowser(this.activity);
            MediaSessionCompat.Token sessionToken = browserImpl.getSessionToken();
            MediaControllerCompat mediaController = new MediaControllerCompat(application, sessionToken);
            Activity activity = this.activity;
            // MediaControllerCompat.getMediaController(activity) reads the controller back from
            // this view tag. The framework controller set on the next line is where the activity
            // sends media keys and volume changes.
            activity.getWindow().getDecorView().setTag(R.id.media_controller_compat_view_tag, mediaController);
            activity.setMediaController(new MediaController(activity, (MediaSession.Token) mediaController.getSessionToken().getToken()));

            ImageStreamReader.getInstance().data = mediaController;

            MediaControllerCompat.Callback mControllerCallback = MainActivity.getControllerCallback(this.activity);
            if (mControllerCallback == null)
                throw new IllegalArgumentException("callback must not be null");
            // A no-argument Handler binds to the calling thread's looper, so controller callbacks
            // arrive on the thread that ran onConnected.
            Handler handler = new Handler();
            mediaController.registerCallback(mControllerCallback, handler);

        }
    }
}
