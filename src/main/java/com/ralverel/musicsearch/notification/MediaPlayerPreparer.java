/*
 * Takes the reply to the request CoverTarget sends, cuts a media address out of it and prepares
 * the service's MediaPlayer with it asynchronously.
 */
package com.ralverel.musicsearch.notification;

import android.media.MediaPlayer;

import java.io.IOException;

public final class MediaPlayerPreparer extends callback.ApiCallback
{
    /**
     * Same hex-and-XOR decoding as the other decryptString methods, keyed with 0x76 and 28.
     */
    public static String decryptString(String hexString) {
        try {
            int len = hexString.length() / 2;
            byte[] bArr = new byte[len];
            char[] charArray = hexString.toCharArray();
            for (int i = 0; i < len; i++) {
                byte indexOf = (byte) ("0123456789abcdef".indexOf(charArray[i * 2]) << 4);
                int i2 = i * 2;
                bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i2 + 1]) | indexOf);
            }
            byte b = bArr[0];
            byte b2 = (byte) 28;
            bArr[0] = (byte) (b ^ 0x76);
            for (int i3 = 1; i3 < len; i3++) {
                byte b3 = bArr[i3];
                bArr[i3] = (byte) (bArr[i3 - 1] ^ b3 ^ b2);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(final int code, final Object body) {
        try {
            MediaPlayer player = MediaService.getMediaPlayer();
            // The address is the text between two decoded markers. setDataSource throws
            // IllegalStateException unless the player is idle, and that is caught and printed like
            // an IOException.
            player.setDataSource(com.bumptech.glide.CommonUtils.substringBetween((String)body, decryptString("031b024d"), decryptString("7c")));
            MediaService.getMediaPlayer().prepareAsync();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exception) {}
}
