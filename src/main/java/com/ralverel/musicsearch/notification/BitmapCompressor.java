/*
 * Works in one of two modes set by the constructor. As a Glide transcoder it compresses a Bitmap
 * resource into bytes using format and quality. The shared instance from getInstance holds a list
 * in format and an index into it in quality, and CoverTarget uses that list and index to replace
 * one media item.
 */
package com.ralverel.musicsearch.notification;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class BitmapCompressor implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder
{
    public int quality;
    public static BitmapCompressor instance;
    public Object format;

	@Override
    public final Resource transcode(final Resource resource, final Options config) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat)this.format, this.quality, byteArrayOutputStream);
        // The source is released only after compress has copied its pixels into the stream, so the
        // returned bytes no longer depend on the bitmap.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    public static BitmapCompressor getInstance() {
        // Locks on ImageStreamReader.class, the same lock ImageStreamReader.getInstance takes, and
        // builds the instance in list mode.
        synchronized (ImageStreamReader.class) {
            if (instance == null) instance = new BitmapCompressor(0);
            return BitmapCompressor.instance;
        }
    }

    public BitmapCompressor(final int mode) {
        // Any mode other than 2 keeps a list in format and an index into it in quality
        if (mode != 2) {
            format = new ArrayList<>();
            quality = 0;
            return;
        }
        format = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    public BitmapCompressor() {}
}
