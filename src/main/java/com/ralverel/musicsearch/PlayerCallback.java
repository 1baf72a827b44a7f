package com.ralverel.musicsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.ufeedufecdufeabufec9_2;

import com.bumptech.glide.ufea9u630u62dufebd_2;
import com.ralverel.musicsearch.notification.BitmapCompressor;
import com.yysp.yysp.R;

public final class PlayerCallback extends ufeedufecdufeabufec9_2 {
    // 解码十六进制编码的字符串
    public static String decryptString(String string) {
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
    public final void ﺯﺵتﻝ(PlaybackStateCompat state) {
        // A null state is ignored, so the icons and progress updates stay as they were.
        if (state == null) return;
        int playbackState = state.ثيغه;
        int icon = R.drawable.twotone_play_arrow_24;
        // Playing posts the progress runnable and shows the pause icon. Paused and none remove
        // that runnable and show the play icon. Any other state leaves the UI untouched.
        switch (playbackState) {
            case PlaybackStateCompat.STATE_PLAYING:
                MainActivity.getHandler(activity).post(MainActivity.getProgressRunnable(activity));
                MainActivity.getBinding(activity).sheetPlayButton.setIconResource(icon = R.drawable.twotone_pause_24);
                MainActivity.getBinding(activity).playFab.setImageResource(icon);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_NONE:
                MainActivity.getHandler(activity).removeCallbacks(MainActivity.getProgressRunnable(activity));
                MainActivity.getBinding(activity).sheetPlayButton.setIconResource(icon);
                MainActivity.getBinding(activity).playFab.setImageResource(icon);
                break;
        }
    }

    @Override
    public final void ﻝبـق(MediaMetadataCompat metadata) {
        // Null metadata leaves every view as it was.
        if (metadata == null) return;
        MainActivity.getBinding(activity).songName.setText(metadata.ﺵﺱﻭع(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f4254545140")));
        MainActivity.getBinding(activity).singerName.setText(metadata.ﺵﺱﻭع(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f454f5e5f54545140")));
        MainActivity.getBinding(activity).sheetName.setText(metadata.ﺵﺱﻭع(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f4254545140")));
        MainActivity.getBinding(activity).sheetSubname.setText(metadata.ﺵﺱﻭع(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f454f5e5f54545140")));
        MainActivity.getBinding(activity).sheetIcon.setImageBitmap(metadata.ﻝبـق(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f5f434548")));
        MainActivity.getBinding(activity).sheetImage.setImageBitmap(metadata.ﻝبـق(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f5f434548")));
        MainActivity.getBinding(activity).progressCircular.setMax((int) metadata.بﺙذن(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c0623584e5a5c544f48")));
        // 以模糊处理后的封面作为背景图
        ufea9u630u62dufebd_2 requestManager = com.bumptech.glide.ufeafufeb5u62aufedd.ﺯﺵتﻝ(activity).ﻭﻍﺫﻉ(activity);
        Context context = requestManager.ﺙلﺩج;
        com.bumptech.glide.ufeafufeb5u62aufedd glide = requestManager.ثيغه;
        com.bumptech.glide.u633u64au642ufec9_2 bitmapRequest = new com.bumptech.glide.u633u64au642ufec9_2(glide,
                requestManager, Bitmap.class, context).يﺭسل(ufea9u630u62dufebd_2.ﻝفﻱه)
                .طكزﺹ(metadata.ﻝبـق(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f5f434548")));
        ufe9du645u62dufeaf.ufeddu641ufef1u647_2 diskCacheStrategy = ufe9du645u62dufeaf.ufeb5u628u647ufea9_2.ﻝبـق;
        com.bumptech.glide.u633u64au642ufec9_2 cachedRequest = bitmapRequest.يﺭسل((ufed9ufeabu62au643.u62bu64au63au647_2) new ufed9ufeabu62au643.u62bu64au63au647_2()
                .ﺵﺱﻭع(diskCacheStrategy));
        ufe8eu641u634ufea5.ufeddu628u640u642_2 blur = new ufe8eu641u634ufea5.ufeddu628u640u642_2(25, 1);
        com.bumptech.glide.u633u64au642ufec9_2 request = (com.bumptech.glide.u633u64au642ufec9_2) ((com.bumptech.glide.u633u64au642ufec9_2) cachedRequest.يﺭسل((ufed9ufeabu62au643.u62bu64au63au647_2) new ufed9ufeabu62au643.u62bu64au63au647_2()
                .غطدس(blur, true)).فمضﺝ(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .ﻭﻍﺫﻉ(com.bumptech.glide.ufeafu643u639u636_2.IMMEDIATE);
        request.ﻁوﻡض(new MainImageTarget(PlayerCallback.this,MainActivity.getBinding(activity).imageBack),request);
        // Control listeners are rebuilt on each metadata change and replace those set by the
        // previous call.
        MainActivity.getBinding(activity).sheetPlayButton.setOnClickListener(new PlaybackControlListener(0));
        MainActivity.getBinding(activity).playFab.setOnClickListener(new PlaybackControlListener(1));
        MainActivity.getBinding(activity).nextButton.setOnClickListener(new PlaybackControlListener(2));
        MainActivity.getBinding(activity).prevButton.setOnClickListener(new PlaybackControlListener(3));
        // minfo takes one key's value when the current playlist entry has that key, otherwise
        // another key's. String.valueOf turns a missing value into the text "null".
        MainActivity.minfo=String.valueOf(MainActivity.playList.get(BitmapCompressor.getInstance().quality).containsKey(decryptString("614d4e4140"))?MainActivity.playList.get(BitmapCompressor.getInstance().quality).get(decryptString("614d4e4140")):MainActivity.playList.get(BitmapCompressor.getInstance().quality).get(decryptString("414d4e4140")));
        MainActivity.getBinding(activity).switchButton.setOnClickListener(new listeners.MetadataClickListener(1,PlayerCallback.this,metadata));
        MainActivity.getBinding(activity).listButton.setOnClickListener(new ActionClickListener(2,PlayerCallback.this));
        // The seekbar is reset to 0 before its upper bound is set to the duration value read from
        // the metadata.
        MainActivity.getBinding(activity).seekbar.setValueFrom(0);
        MainActivity.getBinding(activity).seekbar.setValue(0);
        MainActivity.getBinding(activity).seekbar.setValueTo(metadata.بﺙذن(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c0623584e5a5c544f48")));
        MainActivity.getBinding(activity).seekbar.setLabelFormatter(new androidx.constraintlayout.core.state.ufeafufeb5u62aufedd(17));
        MainActivity.getBinding(activity).max.setText(com.bumptech.glide.u628ufe99u630u646.ﺕفات((int) metadata.بﺙذن(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c0623584e5a5c544f48"))));
        MainActivity.getBinding(activity).seekbar.ﻍبﺯﺫ.add(new ForwardingListener(PlayerCallback.this));
        MainActivity.getBinding(activity).seekbar.ﻕﺏﺭﺎ.add(new SheetActionListener(PlayerCallback.this));
        MainActivity.getBinding(activity).sheetLrcText.setText("");
        // Lyric lines come from splitting one metadata text field on a decoded separator.
        MainActivity.setLrcLines(activity,metadata.ﺵﺱﻭع(decryptString("6d46435f544f44030a41484441060a41585c4c4c5c5c062344534a5544514f52485f595852504d544f48")).split(decryptString("06")));
        // The lyric list scroll and the adapter selection both use the same index that picked the
        // playlist entry above.
        MainActivity.getBinding(activity).lrcRv.smoothScrollToPosition(BitmapCompressor.getInstance().quality);
        MainActivity.musicAdapter.setSelection(BitmapCompressor.getInstance().quality);
    }
}
