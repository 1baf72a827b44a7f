package com.ralverel.musicsearch;

import android.app.Activity;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ufeb9ufec5ufecdu632_2;
import android.support.v4.media.session.ufeedufecdufeabufec9_2;
import android.support.v4.media.ufeddu62cufeedu642_2;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.R;

import com.ralverel.musicsearch.application.Application;
import com.ralverel.musicsearch.notification.ImageStreamReader;

/**
 * Runs once the media browser connects, then subscribes to the root, builds a controller from the
 * session token and registers the controller callback.
 */
public final class MediaControllerConnectionCallback extends android.support.v4.media.u62bu64au63au647_2{
    public final MainActivity activity;

    public MediaControllerConnectionCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onConnected() {

        // An empty root id ends the connection handling here with an exception before any
        // subscription or controller is set up.
        String mediaId = MainActivity.getMediaBrowser(this.activity).ﻝبـق.ﺯﺵتﻝ.getRoot();
        android.support.v4.media.u633u64au642ufec9_2 mediaBrowserCompat = MainActivity.getMediaBrowser(this.activity);
        mediaBrowserCompat.getClass();
        if (TextUtils.isEmpty(mediaId)) {
            throw new IllegalArgumentException("parentId is empty");
        } else {
            mediaBrowserCompat.ﻝبـق.ﻝبـق(mediaId);
            android.support.v4.media.u633u64au642ufec9_2 mediaBrowserCompat2 = MainActivity.getMediaBrowser(this.activity);
            final android.support.v4.media.u63au637u62fu633_2 mediaBrowserCallback = MainActivity.getBrowserCallback(this.activity);
            mediaBrowserCompat2.getClass();
            // The same root id is checked again because the subscribe call below has its own
            // parent id and callback preconditions.
            if (TextUtils.isEmpty(mediaId)) {
                throw new IllegalArgumentException("parentId is empty");
            }
            if (mediaBrowserCallback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            mediaBrowserCompat2.ﻝبـق.ﺯﺵتﻝ(mediaId, mediaBrowserCallback);

            Application application = Application.instance;
            // The session token is created lazily from the browser's framework token
            ufeddu62cufeedu642_2 browserImpl = MainActivity.getMediaBrowser(this.activity).ﻝبـق;
            // The token is built from the framework session token only on first use and then
            // reused, so repeated connections share one token object.
            if (browserImpl.ﻭﻍﺫﻉ == null) {
                browserImpl.ﻭﻍﺫﻉ = MediaSessionCompat.Token.ﻝبـق(browserImpl.ﺯﺵتﻝ.getSessionToken(), null);
            }
            MediaSessionCompat.Token sessionToken = browserImpl.ﻭﻍﺫﻉ;
            android.support.v4.media.session.u63au637u62fu633_2 mediaController = new android.support.v4.media.session.u63au637u62fu633_2(application, sessionToken);
            Activity activity = this.activity;
            // The controller is stored both as a decor view tag and as the activity's framework
            // controller, so either lookup finds the same session.
            activity.getWindow().getDecorView().setTag(R.id.media_controller_compat_view_tag, mediaController);
            activity.setMediaController(new MediaController(activity, (MediaSession.Token) mediaController.ﺯﺵتﻝ.ﺙلﺩج));

            // Playback click handlers read the controller from this shared field, so it must be
            // set before any of those buttons can act.
            ImageStreamReader.getInstance().data = mediaController;

            ufeedufecdufeabufec9_2 mControllerCallback = MainActivity.getControllerCallback(this.activity);
            if (mControllerCallback == null)
                throw new IllegalArgumentException("callback must not be null");
            // A callback already in the set is not registered twice, and the method returns
            // without touching the handler or binder state.
            if (!mediaController.بﺙذن.add(mControllerCallback)) {
                Log.w("MediaControllerCompat", "the callback has already been registered");
                return;
            }
            // The handler is bound to the looper of the thread running onConnected, and callback
            // messages are delivered there.
            Handler handler = new Handler();
            android.support.v4.media.session.ufeddu62cufeedu642_2 callbackHandler = new android.support.v4.media.session.ufeddu62cufeedu642_2(mControllerCallback, handler.getLooper());
            mControllerCallback.ﺯﺵتﻝ = callbackHandler;
            callbackHandler.ﻝبـق = true;
            ufeb9ufec5ufecdu632_2 mControllerImpl = mediaController.ﻝبـق;
            mControllerImpl.ﻝبـق.registerCallback(mControllerCallback.ﻝبـق, handler);
            // Registration with the extra binder and the pending list share this lock, so a
            // callback cannot be lost between the two paths.
            synchronized(mControllerImpl.ﺯﺵتﻝ) {
                if (mControllerImpl.ثيغه.ﺯﺵتﻝ() != null) {
                    android.support.v4.media.session.u63aufeddu632u62b_2 mCallbackStub = new android.support.v4.media.session.u63aufeddu632u62b_2(mControllerCallback);
                    mControllerImpl.ﺵﺱﻭع.put(mControllerCallback, mCallbackStub);
                    mControllerCallback.بﺙذن = mCallbackStub;
                    try {
                        mControllerImpl.ثيغه.ﺯﺵتﻝ().ثيغه(mCallbackStub);
                        // Sends message 13 to the callback right after the stub is registered.
                        mControllerCallback.بﺙذن(13, null, null);
                    } catch (RemoteException e) {
                        Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                    }
                } else {
                    // No extra binder yet; keep the callback pending
                    mControllerCallback.بﺙذن = null;
                    // Callbacks queued here have no stub yet; the stub field is cleared so no
                    // stale one is reused.
                    mControllerImpl.بﺙذن.add(mControllerCallback);
                }
            }

        }
    }
}
