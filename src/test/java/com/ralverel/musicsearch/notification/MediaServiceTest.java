/*
 * Exercises MediaService through MainActivity's play, next and previous buttons and checks the
 * session's state, metadata and notification. setUp answers every request on a local server with
 * an empty 404 and queues its path in requested. It also gives every ShadowMediaPlayer source a
 * 1000 ms duration with no preparation delay, starts the activity and loads a three-item queue.
 * The controller's transport calls are relayed by reflection to the session. Tests tell which item
 * was asked for from BitmapCompressor's quality field and the requested path.
 */
package com.ralverel.musicsearch.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.session.MediaController;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ralverel.musicsearch.AppTestSupport;
import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.databinding.ActivityMainBinding;
import com.sun.net.httpserver.HttpServer;
import com.yysp.yysp.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import request.HttpRequest;

/**
 * MediaService driven from MainActivity's player buttons, through the controller its media browser
 * made. The details request goes to a server on 127.0.0.1 (the musicsearch.api setting); its empty
 * 404 answer is the failure path, since the app holds no details URL and hides the stream URL.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {
    /**
     * Paths the server has seen, in order; tests poll with a timeout because requests arrive from
     * the HTTP client's threads.
     */
    private final BlockingQueue<String> requested = new LinkedBlockingQueue<>();
    private HttpServer server;
    private MainActivity activity;
    private ActivityMainBinding binding;
    private MediaControllerCompat controller;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is recorded, so the asserted values are the paths of the items' media
            // ids, such as /song/a.
            requested.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // Every data source reports a 1000 ms duration and prepares with no delay; the duration
        // and completion tests rely on this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = AppTestSupport.startMain().get();
        // Set after the start, so that only the player's requests reach this server.
        System.setProperty(HttpRequest.API_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        binding = activity.getBinding();
        // The controller the media browser created, read from ImageStreamReader's data field.
        controller = (MediaControllerCompat) ImageStreamReader.getInstance().data;
        // Must run before any button click, since each click sends its transport call through this
        // controller.
        relayTransportControls(controller, MediaService.getSession());
        // The queue as PlaySongListener sets it: media items from metadata, handed to BitmapCompressor.
        MainActivity.mediaItemList = new ArrayList<>();
        for (String id : new String[] {"a", "b", "c"}) {
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "http://music.test/song/" + id)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Song " + id)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Singer " + id).build();
            MainActivity.mediaItemList.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        BitmapCompressor.getInstance().format = MainActivity.mediaItemList;
        MainActivity.musicAdapter.refreshData(MainActivity.mediaItemList);
        BitmapCompressor.getInstance().quality = 0;
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpRequest.API_PROPERTY);
        server.stop(0);
    }

    @Test
    public void browserConnectsAndItsControllerReachesTheSession() {
        assertTrue(MainActivity.getMediaBrowser(activity).isConnected());
        assertSame(controller, MediaControllerCompat.getMediaController(activity));
        assertEquals(MediaService.getSession().getSessionToken(), controller.getSessionToken());
        // No play has been requested yet, so the session still reports STATE_NONE.
        assertEquals(PlaybackStateCompat.STATE_NONE, controller.getPlaybackState().getState());
    }

    @Test
    public void playSendsTheCurrentItemsDetailsRequest() throws Exception {
        BitmapCompressor.getInstance().quality = 1;
        // With quality at 1, play asks for the second item's details, /song/b.
        binding.playFab.performClick();
        AppTestSupport.idle();
        assertEquals("/song/b", requested.poll(5, TimeUnit.SECONDS));
        AppTestSupport.idle();
        // The 404 answer gives no stream, so playback does not start and the state stays NONE.
        assertEquals(PlaybackStateCompat.STATE_NONE, controller.getPlaybackState().getState());
    }

    @Test
    public void nextAndPreviousMoveThroughTheQueueAndWrap() throws Exception {
        BitmapCompressor.getInstance().quality = 2;
        // From the last position, 2, next wraps round to 0 and requests /song/a.
        binding.nextButton.performClick();
        AppTestSupport.idle();
        assertEquals(0, BitmapCompressor.getInstance().quality);
        assertEquals("/song/a", requested.poll(5, TimeUnit.SECONDS));
        // Previous from 0 wraps back to the last position, 2, and requests /song/c.
        binding.prevButton.performClick();
        AppTestSupport.idle();
        assertEquals(2, BitmapCompressor.getInstance().quality);
        assertEquals("/song/c", requested.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void preparedPlayerIsPlayingWithTheItemsMetadataAndItsNotification() throws Exception {
        playPrepared();
        assertTrue(MediaService.getMediaPlayer().isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        // The session's metadata is read from private fields of its implementation, which the
        // field helper finds by name.
        MediaMetadataCompat metadata = (MediaMetadataCompat) field(field(MediaService.getSession(), "mImpl"), "mMetadata");
        assertEquals("http://music.test/song/a", metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        assertEquals("Song a", metadata.getText(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE).toString());
        // The duration is the 1000 ms that the media info provider gives every source.
        assertEquals(1000, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        Notification notification = postedNotification();
        assertEquals("Song a", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // There are three actions, with pause in the middle while playing; pausing swaps that icon
        // for play.
        assertEquals(3, notification.actions.length);
        assertEquals(R.drawable.twotone_pause_24, notification.actions[1].getIcon().getResId());
    }

    @Test
    public void pausePausesThePlayer() throws Exception {
        playPrepared();
        binding.playFab.performClick();
        AppTestSupport.idle();
        assertFalse(MediaService.getMediaPlayer().isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
        // The notification is posted again on pause, and its middle action now shows the play
        // icon.
        assertEquals(R.drawable.twotone_play_arrow_24, postedNotification().actions[1].getIcon().getResId());
    }

    @Test
    public void completionMovesToTheNextItem() throws Exception {
        playPrepared();
        // Two seconds of looper time run the 1000 ms track to its end; completion then moves
        // quality to 1 and requests /song/b.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, BitmapCompressor.getInstance().quality);
        assertEquals("/song/b", requested.poll(5, TimeUnit.SECONDS));
    }

    /** Plays the first item; its stream request is hidden (NOTES §7), so its answer goes to MediaPlayerPreparer here. */
    private void playPrepared() throws Exception {
        binding.playFab.performClick();
        AppTestSupport.idle();
        assertEquals("/song/a", requested.poll(5, TimeUnit.SECONDS));
        // Hands the preparer a stream URL directly; the shadow player prepares it with no delay
        // and playback starts.
        new MediaPlayerPreparer().onSuccess(200, "http://127.0.0.1/stream.mp3");
        AppTestSupport.idle();
    }

    private Notification postedNotification() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10086);
    }

    /**
     * Robolectric runs no media session service: a controller's transport calls go to a binder that
     * answers nothing. This does the system's part, passing them on to the session's callback binder.
     */
    private static void relayTransportControls(MediaControllerCompat controller, MediaSessionCompat session) throws Exception {
        // The session's callback binder, which receives the calls the system would forward.
        Object callback = field(session.getMediaSession(), "mCbStub");
        Field binderField = MediaController.class.getDeclaredField("mSessionBinder");
        binderField.setAccessible(true);
        Object binder = binderField.get(controller.getMediaController());
        Class<?> type = binderField.getType();
        // Replaces the controller's session binder with a proxy of the same interface that
        // intercepts each call.
        binderField.set(controller.getMediaController(), Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            for (Method target : callback.getClass().getMethods()) {
                // A call matches a callback method named on plus its name, ignoring case, that
                // takes two more parameters; for example, play(pkg) matches an onPlay taking
                // three.
                if (target.getName().equalsIgnoreCase("on" + method.getName()) && target.getParameterCount() == args.length + 2) {
                    // Two zeros are inserted after the first argument to fill the extra
                    // parameters, and the remaining arguments follow.
                    List<Object> with = new ArrayList<>(Arrays.asList(args[0], 0, 0));
                    with.addAll(Arrays.asList(args).subList(1, args.length));
                    return target.invoke(callback, with.toArray());
                }
            }
            // Calls with no matching callback method go to the original binder unchanged.
            return method.invoke(binder, args);
        }));
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Walks from the owner's class up through its superclasses, since the field may be
        // declared on a parent.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // The missing field is reported only after Object, which has no superclass, has
                // been searched.
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
