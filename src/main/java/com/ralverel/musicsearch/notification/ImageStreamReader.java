/*
 * Bundles several unrelated helpers chosen by type, with data holding whatever that role needs.
 * When data is an InputStream, the stream methods read from it. Type 3 reports ByteBuffer to
 * Glide's ByteArrayLoader. Type 14 builds an EnumMap for Gson. Types 6 and 13 format a fragment or
 * a Field, type 7 owns a ConcurrentHashMap and type 19 an OkHttp connection pool. dataUrlToStream
 * parses base64 image data URLs on its own.
 */
package com.ralverel.musicsearch.notification;

import android.util.Base64;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import java.io.EOFException;

import com.google.gson.JsonIOException;


import com.google.gson.internal.ObjectConstructor;


/**
 * Shared helper whose behaviour depends on {@code type}; {@code data} holds the value that behaviour works on.
 */
public final class ImageStreamReader implements ByteArrayLoader.Converter, ObjectConstructor
{
    public int type;
    public Object data;
    public static ImageStreamReader instance;

    /**
     * Returns the number of bytes actually passed over, never more than n, or 0 for negative n.
     * When skip makes no progress, one byte is read to tell a stalled stream from its end. For
     * n=10 with skips of 4 then 0, that read brings the remaining count to 5 and the loop goes on.
     */
    public final long skip(final long n) throws IOException {
        if (n < 0L) {
            return 0L;
        }
        long n2 = n;
        while (n2 > 0L) {
        	final long skip = ((InputStream) this.data).skip(n2);
        	if (skip > 0L) {
                n2 -= skip;
            } else {
                if (((InputStream) this.data).read() == -1) {
                    break;
                }
                --n2;
            }
        }
        return n - n2;
    }

    /**
     * Gives the byte as 0 to 255 and turns end of stream into EOFException instead of -1.
     */
    public final short readByte() throws IOException {
        final int read = ((InputStream) this.data).read();
        if (read == -1) {
            throw new EOFException();
        }
        return (short)read;
    }

    /**
     * Loops until n bytes are in buffer or the stream ends. A short read returns its partial
     * count. EOFException comes only when nothing was read and the stream had ended, and n of 0
     * returns 0 without reading.
     */
    public final int readBytes(final byte[] buffer, final int n) throws IOException {
        int n2 = 0;
        int read = 0;
        while (n2 < n && (read = ((InputStream) this.data).read(buffer, n2, n - n2)) != -1) {
            n2 += read;
        }
        if (n2 == 0 && read == -1) {
            throw new EOFException();
        }
        return n2;
    }

    @Override
    public final Object convert(final byte[] array) {
        return ByteBuffer.wrap(array);
    }

    /**
     * Big-endian, since Java evaluates the left read first: bytes 0x12 then 0x34 give 0x1234, that
     * is 4660.
     */
    public final int readUnsignedShort() throws IOException {
        return this.readByte() << 8 | this.readByte();
    }

    public static ImageStreamReader getInstance() {
        synchronized (ImageStreamReader.class) {
            if (instance == null) instance = new ImageStreamReader(0);
            return ImageStreamReader.instance;
        }
    }

    @Override
    public final Class getDataClass() {
        switch (this.type) {
            case 3:
            	return ByteBuffer.class;
            default: return InputStream.class;
        }
    }

    @Override
    public final Object construct() {
        switch (this.type) {
            case 14:
                final Type mapType = (Type) this.data;
                if (!(mapType instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumMap type: " + ((Type)this.data).toString());
                }
                final Type keyType = ((ParameterizedType)mapType).getActualTypeArguments()[0];
                if (!(keyType instanceof Class)) {
                    throw new JsonIOException("Invalid EnumMap type: " + ((Type)this.data).toString());
                }
                return new EnumMap((Class)keyType);
            default: throw new JsonIOException((String) this.data);
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
	        case 6:
	            return super.toString() + "{fragment=" + (SupportRequestManagerFragment) this.data + "}";
	        case 13:
	            return ((Field)this.data).toString();
            default: return super.toString();
        }
    }

    /**
     * Needs the data:image prefix and ";base64" right before the first comma (character 44).
     * Everything after that comma is decoded with Base64 default flags.
     */
    public static ByteArrayInputStream dataUrlToStream(final String str) {
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        final int index = str.indexOf(44);
        if (index == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!str.substring(0, index).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        return new ByteArrayInputStream(Base64.decode(str.substring(index + 1), 0));
    }

    public ImageStreamReader() {
        super();
        type = 7;
        data = new ConcurrentHashMap();
    }

    public ImageStreamReader(final int type) {
        this.type = type;
        // Only types 7 and 19 set data here; every other type leaves it null.
        if (type != 7) {
            if (type != 19) {
                return;
            }
            // Same state as ImageStreamReader(TimeUnit.MINUTES)
            com.bumptech.glide.RuntimeChecks.checkNotNullParameter(TimeUnit.MINUTES, "timeUnit");
            this.data = new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES);
            return;
        }
        this.data = new ConcurrentHashMap();
    }

    public ImageStreamReader(final int type, final Object data) {
        this.type = type;
        this.data = data;
    }

    public ImageStreamReader(final MaterialButtonToggleGroup group) {
        this(9, group);
    }

    public ImageStreamReader(final TimeUnit unit) {
        this.type = 19;
        com.bumptech.glide.RuntimeChecks.checkNotNullParameter(unit, "timeUnit");
        // The pool keeps up to 5 idle connections, each for up to 5 units of the given time unit.
        this.data = new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, unit);
    }

    public ImageStreamReader(final okhttp3.internal.connection.RealConnectionPool data19) {
        this.type = 19;
        this.data = data19;
    }
}
