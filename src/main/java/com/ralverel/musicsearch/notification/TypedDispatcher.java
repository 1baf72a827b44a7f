/*
 * Packs several small, unrelated callbacks behind one class: a SHA-256 digest factory, Glide's
 * stream encoder, bitmap transcoder and byte-array converter, Gson object constructors, and
 * pass-through window-insets listeners. Each instance carries an integer type and an untyped
 * target. The constructor picks both, and the methods cast target to whatever they need, so an
 * instance is only usable for the behaviour its constructor set up. getInstance keeps one shared
 * instance created with type 0 and a null target, whose target NotificationHelper later reads as a
 * media session.
 */
package com.ralverel.musicsearch.notification;

import android.app.Fragment;

import androidx.core.view.OnApplyWindowInsetsListener;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.material.internal.ViewUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;

import com.google.gson.internal.ObjectConstructor;

public final class TypedDispatcher implements ObjectConstructor, Encoder, ResourceTranscoder, FactoryPools.Factory, OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener, ByteArrayLoader.Converter {
    public static TypedDispatcher instance;

    /**
     * Untyped payload: encode expects an ArrayPool, transcode a Resources, construct a Type,
     * String or Constructor depending on type, and toString with type 10 a RequestManagerFragment.
     * A wrong class shows up as a ClassCastException at first use.
     */
    public Object target;

    // Selects which of the merged behaviours the shared methods use
    public int type;

    /**
     * Type 7 with a null target, so only methods that ignore target, such as create, convert and
     * getDataClass, are usable.
     */
    public TypedDispatcher() {
        this.type = 7;
    }

    public static TypedDispatcher getInstance() {
        synchronized (TypedDispatcher.class) {
            if (instance == null) {
                // Type 0 selects the default branches, and target starts null, so it must be
                // assigned before NotificationHelper casts it to a media session.
                instance = new TypedDispatcher(0);
            }
        }
        return instance;
    }

    @Override
    public final java.lang.Object create() {
        // The type field is ignored: each call returns a new SHA-256 digest, and a
        // NoSuchAlgorithmException is rethrown unchecked.
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(android.view.View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
        // The switch has only a default branch, so insets come back unchanged for every type.
        switch (this.type) {
            default:
                return windowInsetsCompat;
        }
    }

    @Override
    public final java.lang.String toString() {
        switch (this.type) {
            // Type 10 appends the fragment held in target; any other type prints only the object
            // identity.
            case 10:
                return super.toString() + "{fragment=" + (com.bumptech.glide.manager.RequestManagerFragment) target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final boolean encode(java.lang.Object obj, java.io.File file, com.bumptech.glide.load.Options configHolder) {
        boolean z = false;
        java.io.InputStream inputStream = (java.io.InputStream) obj;
        // The buffer is borrowed from the pool in target and handed back in the finally block on
        // every path, including failure.
        byte[] bArr = (byte[]) ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) target).get(65536, byte[].class);
        java.io.OutputStream outputStream = null;
        try {
            try {
                outputStream = new java.io.FileOutputStream(file);
                while (true) {
                    // Only the bytes read are written, so a short last read leaves no stale buffer
                    // data in the file; a 100000-byte stream may arrive as 65536 and then 34464
                    // bytes before -1.
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(bArr, 0, read);
                }
                outputStream.close();
            } catch (java.io.IOException e) {
                // Failure is logged only at DEBUG level when that level is enabled, and is
                // reported by returning false. The input stream is left open here; only the file
                // stream is closed.
                if (android.util.Log.isLoggable("StreamEncoder", 3)) {
                    android.util.Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                if (outputStream == null) {
                    return z;
                }
                try {
                    outputStream.close();
                    return false;
                } catch (java.io.IOException unused) {
                    return false;
                }
            }
            return true;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (java.io.IOException unused2) {
                }
            }
            ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) target).put(bArr);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource transcode(com.bumptech.glide.load.engine.Resource resource, com.bumptech.glide.load.Options configHolder) {
        // A null resource yields null; otherwise the bitmap resource is wrapped lazily with the
        // Resources from target.
        android.content.res.Resources resources = (android.content.res.Resources) target;
        if (resource == null) {
            return null;
        }
        return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(resources, resource);
    }

    @Override
    public final java.lang.Object convert(byte[] bArr) {
        // ByteArrayInputStream wraps the array without copying, so later changes to bArr are
        // visible to readers.
        return new java.io.ByteArrayInputStream(bArr);
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(android.view.View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding paddingSnapshot) {
        return windowInsetsCompat;
    }

    @Override
    public final java.lang.Object construct() {
        switch (this.type) {
            case 17:
                // Type 17 needs a parameterized EnumSet type whose first argument is a Class. For
                // example, EnumSet<Color> yields an empty EnumSet of Color, while a raw type or a
                // non-class argument throws.
                java.lang.reflect.Type type = (java.lang.reflect.Type) target;
                if (type instanceof java.lang.reflect.ParameterizedType) {
                    java.lang.reflect.Type type2 = ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0];
                    if (type2 instanceof java.lang.Class) {
                        return java.util.EnumSet.noneOf((java.lang.Class) type2);
                    }
                    throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + ((java.lang.reflect.Type) target).toString());
                }
                throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + ((java.lang.reflect.Type) target).toString());
            case 18:
                // Type 18 stores an error message in target and fails with it on every call.
                throw new com.google.gson.JsonIOException((java.lang.String) target);
            default:
                try {
                    // Other types call the no-arg constructor held in target; a constructor that
                    // throws surfaces as its own cause, not as the reflection wrapper.
                    return ((java.lang.reflect.Constructor) target).newInstance(new java.lang.Object[0]);
                } catch (java.lang.InstantiationException e) {
                    throw new java.lang.RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString((java.lang.reflect.Constructor) target) + "' with no args", e);
                } catch (java.lang.reflect.InvocationTargetException e2) {
                    throw new java.lang.RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString((java.lang.reflect.Constructor) target) + "' with no args", e2.getCause());
                } catch (java.lang.IllegalAccessException e3) {
                    throw new java.lang.RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
        }
    }

    @Override
    public final java.lang.Class getDataClass() {
        // Matches convert, which produces an InputStream.
        return java.io.InputStream.class;
    }

    public TypedDispatcher(final int type, final java.lang.Object obj) {
        this.type = type;
        this.target = obj;
    }

    public TypedDispatcher(Fragment fragment) {
        // A fragment gets type 21 and is kept as target.
        this(21, fragment);
    }

    public TypedDispatcher(com.bumptech.glide.load.model.LazyHeaders.Builder headerMap) {
        // The header builder argument is not stored; only the type is set.
        this.type = 2;
    }

    public TypedDispatcher(android.content.res.Resources resources) {
        // Type 9 with Resources as target is the setup that transcode relies on.
        this.type = 9;
        this.target = resources;
    }

    public TypedDispatcher(final int type) {
        this.type = type;
        // Only type 4 gets a fresh ArrayDeque as target; every other type leaves target null.
        switch (this.type) {
            case 4:
                this.target = new java.util.ArrayDeque();
                break;
        }
    }
}
