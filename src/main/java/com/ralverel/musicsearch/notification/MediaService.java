package com.ralverel.musicsearch.notification;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * The media browser service. It keeps the one shared MediaPlayer and the media session (stored in
 * TypedDispatcher.getInstance().target), and plays the queue that the shared BitmapCompressor
 * holds: format is the list of media items, quality the index of the current one.
 */
public final class MediaService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Every client gets this root. onLoadChildren ignores parentId and always returns the queue.
     */
    public static final String ROOT_ID = "root";
    public static MediaPlayer mediaPlayer;
    /**
     * The metadata CoverTarget last built for the item it stored in the queue.
     */
    public static MediaMetadataCompat metadata;

    /**
     * Mirrors the last state published to the session. Only setState changes it.
     */
    public int state = PlaybackStateCompat.STATE_NONE;
    // The queue and index the player was last loaded from; play resumes only that item.
    public Object loadedQueue;
    /**
     * -1 means nothing has been loaded yet.
     */
    public int loadedIndex = -1;

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static MediaSessionCompat getSession() {
        return (MediaSessionCompat) TypedDispatcher.getInstance().target;
    }

    public static List<MediaBrowserCompat.MediaItem> getQueue() {
        return (List<MediaBrowserCompat.MediaItem>) BitmapCompressor.getInstance().format;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored statically so other classes reach the player through getMediaPlayer. Each new
        // service instance replaces it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        final MediaSessionCompat session = new MediaSessionCompat(this, "MediaService");
        TypedDispatcher.getInstance().target = session;
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                play();
            }

            @Override
            public void onPause() {
                pause();
            }

            @Override
            public void onSkipToNext() {
                // skipTo wraps, so next on the last item goes to the first and previous on the
                // first goes to the last.
                skipTo(BitmapCompressor.getInstance().quality + 1);
            }

            @Override
            public void onSkipToPrevious() {
                skipTo(BitmapCompressor.getInstance().quality - 1);
            }

            @Override
            public void onSeekTo(long pos) {
                seekTo(pos);
            }
        });
        // A playback state is published before the session becomes active, so controllers never
        // see it without one.
        setState(PlaybackStateCompat.STATE_NONE);
        session.setActive(true);
        setSessionToken(session.getSessionToken());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Media buttons (the notification's actions among them) arrive here through
        // MediaButtonReceiver and go on to the session callback.
        MediaButtonReceiver.handleIntent(getSession(), intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot(ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // A copy is sent, so the result is not the shared queue list itself.
        result.sendResult(new ArrayList<>(getQueue()));
    }

    public void play() {
        // A paused player resumes when the queue and index are still the ones it was loaded
        // from; anything else loads the current item.
        if (state == PlaybackStateCompat.STATE_PAUSED && loadedQueue == getQueue() && loadedIndex == BitmapCompressor.getInstance().quality) {
            mediaPlayer.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
            // The notification shows the item at loadedIndex, which equals the current index on
            // this path.
            NotificationHelper.showMediaNotification(this, getQueue().get(loadedIndex), state);
            return;
        }
        load();
    }

    public void pause() {
        // Pause is ignored unless playing, so this path only moves PLAYING to PAUSED.
        if (state != PlaybackStateCompat.STATE_PLAYING) {
            return;
        }
        mediaPlayer.pause();
        setState(PlaybackStateCompat.STATE_PAUSED);
        NotificationHelper.showMediaNotification(this, getQueue().get(loadedIndex), state);
    }

    /**
     * Moves the queue index to index, wrapping at both ends, and loads that item.
     */
    public void skipTo(int index) {
        final List<MediaBrowserCompat.MediaItem> queue = getQueue();
        if (queue.isEmpty()) {
            return;
        }
        // Java's % keeps the dividend's sign, hence the added size. With 5 items, -1 gives (-1 +
        // 5) % 5 = 4 and 5 gives 0.
        BitmapCompressor.getInstance().quality = (index % queue.size() + queue.size()) % queue.size();
        load();
    }

    public void seekTo(long position) {
        // Seeking is ignored while no item is prepared; load sets NONE until onPrepared.
        if (state == PlaybackStateCompat.STATE_NONE) {
            return;
        }
        mediaPlayer.seekTo((int) position);
        // The same state is published again so the session reports the new position.
        setState(state);
    }

    /**
     * Stops the player and sends the details request of the current item; MediaInfoParser goes
     * on from its answer (cover, then the stream request that MediaPlayerPreparer answers).
     */
    public void load() {
        final List<MediaBrowserCompat.MediaItem> queue = getQueue();
        final int index = BitmapCompressor.getInstance().quality;
        // An out-of-range index leaves the player, the state and the loaded markers unchanged.
        if (index < 0 || index >= queue.size()) {
            return;
        }
        // Recorded before the request, so the item counts as loaded while it is still being
        // fetched.
        loadedQueue = queue;
        loadedIndex = index;
        // reset returns the player to idle so the next item's source can be set. The state stays
        // NONE until onPrepared.
        mediaPlayer.reset();
        setState(PlaybackStateCompat.STATE_NONE);
        final request.HttpRequest detailsRequest = new request.HttpRequest();
        // The details URL is the item's media id as it is.
        detailsRequest.url = queue.get(index).getDescription().getMediaId();
        // The answer arrives asynchronously; nothing after this line waits for it.
        detailsRequest.build().enqueue(new MediaInfoParser());
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // Taken again from the current queue and index, which the notification and metadata below
        // also use.
        loadedQueue = getQueue();
        loadedIndex = BitmapCompressor.getInstance().quality;
        final MediaBrowserCompat.MediaItem item = getQueue().get(loadedIndex);
        final MediaDescriptionCompat description = item.getDescription();
        final MediaMetadataCompat.Builder builder;
        // The metadata CoverTarget built for this item keeps all its fields; without it the
        // fields come from the item's description.
        if (metadata != null && TextUtils.equals(metadata.getDescription().getMediaId(), description.getMediaId())) {
            builder = new MediaMetadataCompat.Builder(metadata);
        } else {
            builder = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId())
                    .putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, description.getTitle())
                    .putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, description.getSubtitle())
                    .putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description.getDescription())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, description.getIconBitmap());
        }
        // The duration, in milliseconds, comes from the prepared player and overrides any earlier
        // value.
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mp.getDuration());
        getSession().setMetadata(builder.build());
        setState(PlaybackStateCompat.STATE_PLAYING);
        NotificationHelper.showMediaNotification(this, item, state);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Through skipTo's wrap, the last item is followed by the first, and a single item
        // replays.
        skipTo(BitmapCompressor.getInstance().quality + 1);
    }

    public void setState(int newState) {
        state = newState;
        getSession().setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(newState, newState == PlaybackStateCompat.STATE_NONE ? 0 : mediaPlayer.getCurrentPosition(), 1.0f)
                .build());
    }

    @Override
    public void onDestroy() {
        getSession().release();
        mediaPlayer.release();
        super.onDestroy();
    }
}
