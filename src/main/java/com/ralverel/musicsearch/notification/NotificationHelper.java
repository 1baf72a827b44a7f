/*
 * Shows and updates the ongoing media-playback notification of a Service. showMediaNotification
 * builds the notification from a media item's description and the current playback state, ties it
 * to the media session held as the target of the TypedDispatcher singleton, and either promotes
 * the service to the foreground or reposts the notification. The static foregroundStarted flag
 * records which of those two paths has been taken. decodeString turns hex-encoded constants into
 * the channel id, action titles and system service name that the builder uses.
 */
package com.ralverel.musicsearch.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media.session.MediaButtonReceiver;

import com.ralverel.musicsearch.application.Application;
import com.yysp.yysp.R;

public final class NotificationHelper {
    /**
     * Lazily filled by getInstance; showMediaNotification is static and reads no state from it.
     */
    public static NotificationHelper instance;
    /**
     * Shared by all callers: false sends the next showMediaNotification call through
     * startForeground, true makes it only repost.
     */
    public static boolean foregroundStarted;

    static {
        decodeString("3466786474626f7f65637171747c6b63787f6f6873");
        decodeString("900852292357080a41350c54");
        NotificationHelper.foregroundStarted = false;
    }
    // Decodes a hex string whose bytes are XOR-chained with a fixed key
    public static String decodeString (String originalText) {
        try {
            // Two hex digits make one byte, so with an odd length the last digit is dropped. An
            // empty input makes the read of byte 0 throw, and the catch turns that into an empty
            // result.
            int limit = originalText.length() / 2;
            char[] array = originalText.toCharArray();
            char[] usedCharacters = {126};
            byte[] arrayOfByte = new byte[limit];
            int i = 0;
            while (i < limit) {
                // A digit outside lowercase 0-9a-f gives indexOf -1, which yields a wrong byte
                // rather than an exception.
                arrayOfByte[i] = (byte) ("0123456789abcdef".indexOf(array[i * 2]) << 4 | "0123456789abcdef".indexOf(array[(i * 2) + 1]));
                i++;
            }

            // Byte 0 is XORed with 0x79, and each later byte is XORed with the previous decoded
            // byte and with 126, the only key entry, since k % 1 is always 0. For hex 7900, the
            // bytes 0x79 and 0x00 become 0x00 and then 0x00^0x00^0x7E = 0x7E.
            byte result = (byte) (arrayOfByte[0] ^ 0x79);
            arrayOfByte[0] = result;
            for (int k = 1; k < limit; ++k) {
                arrayOfByte[k] = result ^= arrayOfByte[k] ^ usedCharacters[k % usedCharacters.length];
            }
            return new String(arrayOfByte, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static void showMediaNotification(final Service service, final MediaBrowserCompat.MediaItem mediaItem, final int playbackState) {
        final MediaDescriptionCompat description = mediaItem.getDescription();
        // Swiping the notification away fires a media-button intent for ACTION_STOP.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(Application.instance, decodeString("3466786474626f7f65637171747c6b63787f6f6873")).setContentTitle(description.getTitle()).setContentText(description.getSubtitle()).setSubText(description.getDescription()).setLargeIcon(description.getIconBitmap()).setSmallIcon(R.mipmap.ic_launcher).setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_STOP)).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Action order matters: previous, play/pause and next become indices 0, 1 and 2, which
        // setShowActionsInCompactView below refers to.
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.twotone_skip_previous_24, decodeString("097c696d"), MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)).build());
        // When playbackState is STATE_PLAYING the middle action is pause, otherwise play; it fills slot 1 of the compact
        // view.
        builder.addAction((playbackState == PlaybackStateCompat.STATE_PLAYING ? new NotificationCompat.Action.Builder(R.drawable.twotone_pause_24, decodeString("096f6a7868"), MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_PAUSE)) : new NotificationCompat.Action.Builder(R.drawable.twotone_play_arrow_24, decodeString("09627366"), MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_PLAY))).build());
        // Precondition: the TypedDispatcher singleton's target must already be a
        // MediaSessionCompat, otherwise the cast or getSessionToken fails.
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.twotone_skip_next_24, decodeString("17756372"), MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)).build()).setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(((MediaSessionCompat) TypedDispatcher.getInstance().target).getSessionToken()).setShowActionsInCompactView(0, 1, 2));
        // A bitmap icon replaces the launcher small icon; with no bitmap, the launcher icon stays.
        if (description.getIconBitmap() != null) {
            builder.setSmallIcon(IconCompat.createWithBitmap(description.getIconBitmap()));
        }
        final Notification notification = builder.build();
        notification.flags = 224;
        // Both branches use id 10086, so a repost replaces the foreground notification instead of
        // adding a second one.
        if (NotificationHelper.foregroundStarted) {
            ((NotificationManager) service.getSystemService(decodeString("177f65637171747c6b63787f"))).notify(10086, notification);
        } else {
            service.startForeground(10086, notification);
            NotificationHelper.foregroundStarted = true;
        }
    }
    /**
     * Creation happens under a class lock so that concurrent first calls make only one instance;
     * the final read is outside the lock.
     */
    public static NotificationHelper getInstance() {
        synchronized (ImageStreamReader.class) {
            if (NotificationHelper.instance == null) {
                NotificationHelper.instance = new NotificationHelper();
            }
        }
        return NotificationHelper.instance;
    }
}
