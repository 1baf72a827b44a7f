/*
 * MediaControllerCompat callback that keeps MainActivity's player UI in step with the media
 * session. Playback-state changes start or stop the progress runnable on the activity's handler
 * and swap the play and pause icons. Metadata changes fill in the titles and artwork, load a
 * blurred background through Glide and rebind the control listeners. They also reset the seekbar
 * to the track length and load the lyric lines. The current position comes from
 * BitmapCompressor.getInstance().quality, which is used as the index into MainActivity.playList,
 * lrcRv and musicAdapter.
 */
package com.ralverel.musicsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaControllerCompat;

import com.bumptech.glide.RequestManager;
import com.ralverel.musicsearch.notification.BitmapCompressor;
import com.yysp.yysp.R;

public final class PlayerCallback extends MediaControllerCompat.Callback {
    // 解码十六进制编码的字符串
    public static String decryptString(String string) {
        // Same decoding as in BackPressedCallback except for the constants: byte 0 is XORed with
        // 12, and each later byte with its already-decoded predecessor ^ 73. For example, "0d"
        // gives 0x0d ^ 12 = 0x01. Failures are printed and return an empty result.
        try {
            int len = string.length()/2;
            final char[] sBytes=string.toCharArray();
            final byte[] kBytes=new byte[len];
            for (int i = 0; i < len; i++)
                kBytes[i] = (byte) ("0123456789abcdef".indexOf(sBytes[i*2]) << 4 | "0123456789abcdef".indexOf(sBytes[i*2+1]));
            for (int i = 0; i < len; i++)
                kBytes[i] ^= i == 0 ? 12 : kBytes[i - 1] ^ 73;
            return new String(kBytes, "UTF-8");
        } catch (Exception ignored) { ignored.printStackTrace();return ""; }
    }
    public final MainActivity activity;
    public PlayerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        // A null state is ignored, and the icons and progress updates stay as they were.
        if (state == null) return;
        int playbackState = state.getState();
        // Defaults to the play icon; only STATE_PLAYING replaces it with pause.
        int icon = R.drawable.twotone_play_arrow_24;
        switch (playbackState) {
            case PlaybackStateCompat.STATE_PLAYING:
                // Posting the progress runnable starts the periodic progress updates. The paused
                // and none branch removes the same runnable, so those updates stop.
                MainActivity.getHandler(activity).post(MainActivity.getProgressRunnable(activity));
                // The assignment inside the call stores the pause icon in icon, so playFab on the
                // next line shows the same image.
                MainActivity.getBinding(activity).sheetPlayButton.setIconResource(icon = R.drawable.twotone_pause_24);
                MainActivity.getBinding(activity).playFab.setImageResource(icon);
                break;
            // Paused and none share this branch. Any other state, such as buffering or stopped,
            // matches no case and leaves the icons and runnable alone.
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_NONE:
                MainActivity.getHandler(activity).removeCallbacks(MainActivity.getProgressRunnable(activity));
                MainActivity.getBinding(activity).sheetPlayButton.setIconResource(icon);
                MainActivity.getBinding(activity).playFab.setImageResource(icon);
                break;
        }
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        // A null metadata object changes nothing, including the listeners and the seekbar range.
        if (metadata == null) return;
        MainActivity.getBinding(activity).songName.setText(metadata.getString(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f4254545140")));
        MainActivity.getBinding(activity).singerName.setText(metadata.getString(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f454f5e5f54545140")));
        // sheetName and songName read the same key, as do sheetSubname and singerName, so the
        // collapsed view and the sheet show the same text.
        MainActivity.getBinding(activity).sheetName.setText(metadata.getString(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f4254545140")));
        MainActivity.getBinding(activity).sheetSubname.setText(metadata.getString(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f454f5e5f54545140")));
        MainActivity.getBinding(activity).sheetIcon.setImageBitmap(metadata.getBitmap(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f5f434548")));
        MainActivity.getBinding(activity).sheetImage.setImageBitmap(metadata.getBitmap(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f5f434548")));
        // The duration is a long cast to int for the circular progress maximum. Values beyond the
        // int range would wrap.
        MainActivity.getBinding(activity).progressCircular.setMax((int) metadata.getLong(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c0623584e5a5c544f48")));
        // 以模糊处理后的封面作为背景图
        RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        com.bumptech.glide.RequestBuilder bitmapRequest = requestManager.asBitmap()
                .load(metadata.getBitmap(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f5f434548")));
        // No disk caching is used, because each cover bitmap is blurred from memory.
        com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
        com.bumptech.glide.RequestBuilder cachedRequest = bitmapRequest.apply(new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(diskCacheStrategy));
        // BlurTransformation(25, 1) blurs with radius 25 and sampling 1, so the image is not
        // downscaled before blurring.
        jp.wasabeef.glide.transformations.BlurTransformation blur = new jp.wasabeef.glide.transformations.BlurTransformation(25, 1);
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap is decoded at its own
        // size. IMMEDIATE puts this load ahead of other queued requests.
        com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) cachedRequest.apply(new com.bumptech.glide.request.RequestOptions()
                .transform(blur)).override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .priority(com.bumptech.glide.Priority.IMMEDIATE);
        request.into(new MainImageTarget(PlayerCallback.this,MainActivity.getBinding(activity).imageBack));
        // setOnClickListener replaces the previous listener, so each metadata change rebinds the
        // four playback buttons.
        MainActivity.getBinding(activity).sheetPlayButton.setOnClickListener(new PlaybackControlListener(0));
        MainActivity.getBinding(activity).playFab.setOnClickListener(new PlaybackControlListener(1));
        MainActivity.getBinding(activity).nextButton.setOnClickListener(new PlaybackControlListener(2));
        MainActivity.getBinding(activity).prevButton.setOnClickListener(new PlaybackControlListener(3));
        // Stores in minfo the value under the first decoded key if the current playList entry has
        // it, and otherwise the value under the second key. String.valueOf turns a missing value
        // into the text "null".
        MainActivity.minfo=String.valueOf(MainActivity.playList.get(BitmapCompressor.getInstance().quality).containsKey(decryptString("614d4e4140"))?MainActivity.playList.get(BitmapCompressor.getInstance().quality).get(decryptString("614d4e4140")):MainActivity.playList.get(BitmapCompressor.getInstance().quality).get(decryptString("414d4e4140")));
        MainActivity.getBinding(activity).switchButton.setOnClickListener(new listeners.MetadataClickListener(1,PlayerCallback.this,metadata));
        MainActivity.getBinding(activity).listButton.setOnClickListener(new ActionClickListener(2,PlayerCallback.this));
        // Start and value are reset to 0 before the new end is set, so the current value stays
        // inside the new range even when the next track is shorter.
        MainActivity.getBinding(activity).seekbar.setValueFrom(0);
        MainActivity.getBinding(activity).seekbar.setValue(0);
        MainActivity.getBinding(activity).seekbar.setValueTo(metadata.getLong(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c0623584e5a5c544f48")));
        MainActivity.getBinding(activity).seekbar.setLabelFormatter(new androidx.constraintlayout.core.state.SeekLabelAndPlaylistClick(17));
        // The end label is formatted as minutes and seconds from the same duration that bounds the
        // seekbar.
        MainActivity.getBinding(activity).max.setText(com.bumptech.glide.CommonUtils.formatMinutesSeconds((int) metadata.getLong(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c0623584e5a5c544f48"))));
        MainActivity.getBinding(activity).seekbar.addOnChangeListener(new ForwardingListener(PlayerCallback.this));
        MainActivity.getBinding(activity).seekbar.addOnSliderTouchListener(new SheetActionListener(PlayerCallback.this));
        MainActivity.getBinding(activity).sheetLrcText.setText("");
        // The lyric text is split on a decoded separator, and String.split treats that separator
        // as a regular expression.
        MainActivity.setLrcLines(activity,metadata.getString(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f52485f595852504d544f48")).split(decryptString("06")));
        // The lyric list scrolls to the current index, and the song list highlights the same
        // index.
        MainActivity.getBinding(activity).lrcRv.smoothScrollToPosition(BitmapCompressor.getInstance().quality);
        MainActivity.musicAdapter.setSelection(BitmapCompressor.getInstance().quality);
    }
}
